// Stand-in for Minecraft's SoundEvents (intermediary class_3417): only the constants the mod uses.
package net.minecraft;

public final class class_3417 {
    /**
     * Built as direct entries, not registry references as in the game.
     */
    public static final class_6880<class_3414> field_15015 = class_6880.method_40223(of("ui.button.click"));
    public static final class_6880<class_3414> field_14622 = class_6880.method_40223(of("block.note_block.pling"));
    public static final class_3414 field_14709 = of("entity.player.levelup");
    public static final class_3414 field_14833 = of("entity.villager.no");
    public static final class_3414 field_14879 = of("entity.enderman.teleport");
    public static final class_3414 field_15195 = of("ui.toast.challenge_complete");

    private class_3417() {
    }

    private static class_3414 of(String path) {
        return class_3414.method_47908(class_2960.method_60655("minecraft", path));
    }
}
