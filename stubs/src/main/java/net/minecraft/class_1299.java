// Stand-in for Minecraft's EntityType (intermediary class_1299): a factory plus spawn group and size.
package net.minecraft;

public class class_1299<T extends class_1297> {
    // PLAYER: players are not made through the factory.
    public static final class_1299<class_1657> field_6097 =
            class_1299.class_1300.<class_1657>method_5902(class_1311.field_17715).method_17687(0.6F, 1.8F).build();

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final float width;
    private final float height;

    private class_1299(class_4049<T> factory, class_1311 spawnGroup, float width, float height) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.width = width;
        this.height = height;
    }

    // create(World): a new entity from the factory, or null if the type has none.
    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    // Stand-in for EntityType.Builder.
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6F;
        private float height = 1.8F;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        // create(factory, spawnGroup)
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        // create(spawnGroup): a type without a factory.
        public static <T extends class_1297> class_1300<T> method_5902(class_1311 spawnGroup) {
            return new class_1300<>((type, world) -> null, spawnGroup);
        }

        // dimensions(width, height)
        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        // build(): the unobfuscated no-arg form the mod calls.
        public class_1299<T> build() {
            return new class_1299<>(factory, spawnGroup, width, height);
        }
    }
}
