// Stand-in for Minecraft's RegistryEntry (intermediary class_6880): only what the mod calls.
package net.minecraft;

public interface class_6880<T> {
    /** value() */
    T comp_349();

    /** of(value): a direct entry that belongs to no registry. */
    static <T> class_6880<T> method_40223(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T comp_349) implements class_6880<T> {
    }

    /** RegistryEntry.Reference: an entry registered under an id. */
    final class class_6883<T> implements class_6880<T> {
        private final class_2960 id;
        private final T value;

        public class_6883(class_2960 id, T value) {
            this.id = id;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public String toString() {
            return "Reference{" + id + "=" + value + "}";
        }
    }
}
