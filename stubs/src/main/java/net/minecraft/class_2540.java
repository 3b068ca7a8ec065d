// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): only what the mod calls, over a netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Wraps a netty ByteBuf instead of extending it as the game's buffer does, so it cannot be passed
 * where a ByteBuf is expected.
 */
public class class_2540 {
    private static final int MAX_STRING_LENGTH = 32767;

    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    // writeVarInt: 7 bits per byte, low bits first, high bit set while more bytes follow.
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    // readVarInt
    public int method_10816() {
        int value = 0;
        for (int i = 0; i < 5; i++) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    // writeString
    public class_2540 method_10814(String value) {
        if (value.length() > MAX_STRING_LENGTH) {
            // The game throws netty's EncoderException for an oversized string; this stub throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > MAX_STRING_LENGTH * 3) {
            throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + MAX_STRING_LENGTH * 3 + ")");
        }
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    // readString
    public String method_19772() {
        int length = method_10816();
        if (length < 0 || length > MAX_STRING_LENGTH * 3) {
            // The game throws netty's DecoderException for these read checks; here they are
            // IllegalStateException.
            throw new IllegalStateException("The received encoded string buffer length is invalid: " + length);
        }
        if (length > buf.readableBytes()) {
            throw new IllegalStateException("Not enough bytes in buffer, expected " + length + ", but got " + buf.readableBytes());
        }
        String value = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (value.length() > MAX_STRING_LENGTH) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + value.length() + " > " + MAX_STRING_LENGTH + ")");
        }
        return value;
    }

    // writeEnumConstant: the ordinal as a var-int.
    public class_2540 method_10817(Enum<?> value) {
        return method_10804(value.ordinal());
    }

    // readEnumConstant
    public <T extends Enum<T>> T method_10818(Class<T> type) {
        return type.getEnumConstants()[method_10816()];
    }

    // writeUuid
    public class_2540 method_10797(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    // readUuid
    public UUID method_10790() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    // writeBlockPos
    public class_2540 method_10807(class_2338 pos) {
        buf.writeLong(pos.method_10063());
        return this;
    }

    // readBlockPos
    public class_2338 method_10811() {
        return class_2338.method_10092(buf.readLong());
    }

    // writeDouble
    public class_2540 method_52940(double value) {
        buf.writeDouble(value);
        return this;
    }

    // writeFloat
    public class_2540 method_52941(float value) {
        buf.writeFloat(value);
        return this;
    }

    // writeBoolean
    public class_2540 method_52964(boolean value) {
        buf.writeBoolean(value);
        return this;
    }

    // writeLong
    public class_2540 method_52974(long value) {
        buf.writeLong(value);
        return this;
    }

    // writeInt
    public class_2540 method_53002(int value) {
        buf.writeInt(value);
        return this;
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public double readDouble() {
        return buf.readDouble();
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public int readInt() {
        return buf.readInt();
    }

    public long readLong() {
        return buf.readLong();
    }

    public int readableBytes() {
        return buf.readableBytes();
    }
}
