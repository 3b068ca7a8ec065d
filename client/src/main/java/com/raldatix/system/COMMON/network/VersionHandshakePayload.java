/*
 * Carries one clientVersion string as a payload with the id raldatix:version_handshake. CODEC
 * encodes it with the private write method and decodes it through the buffer constructor, so both
 * peers must agree on this one-field layout.
 */
package com.raldatix.system.COMMON.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record VersionHandshakePayload(String clientVersion) implements class_8710 {
    public static final class_8710.class_9154<VersionHandshakePayload> PACKET_ID =
            new class_8710.class_9154<>(class_2960.method_60655("raldatix", "version_handshake"));
    public static final class_9139<class_2540, VersionHandshakePayload> CODEC =
            class_8710.method_56484(VersionHandshakePayload::write, VersionHandshakePayload::new);

    public VersionHandshakePayload(class_2540 buf) {
        this(buf.method_19772());
    }

    /**
     * Private, and reachable only through the method reference in CODEC.
     */
    private void write(class_2540 buf) {
        buf.method_10814(clientVersion);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PACKET_ID;
    }
}
