// Stand-in for Minecraft's BlockPos (intermediary class_2338): only what the mod calls.
package net.minecraft;

public class class_2338 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    // Packed layout as in the game: x in the top 26 bits, z in the next 26, y in the low 12.
    private static final int BITS_X = 26;
    private static final int BITS_Z = 26;
    private static final int BITS_Y = 12;
    private static final int SHIFT_Z = BITS_Y;
    private static final int SHIFT_X = BITS_Y + BITS_Z;

    private final int x;
    private final int y;
    private final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // asLong
    public long method_10063() {
        return ((long) x & ((1L << BITS_X) - 1)) << SHIFT_X
                | ((long) z & ((1L << BITS_Z) - 1)) << SHIFT_Z
                | ((long) y & ((1L << BITS_Y) - 1));
    }

    // fromLong
    public static class_2338 method_10092(long packed) {
        int x = (int) (packed >> SHIFT_X);
        int y = (int) (packed << (64 - BITS_Y) >> (64 - BITS_Y));
        int z = (int) (packed << (64 - SHIFT_X) >> (64 - BITS_Z));
        return new class_2338(x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "class_2338{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
