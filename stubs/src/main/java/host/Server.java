// Stand-in server end: sends payloads to the client's receivers and collects what the client sends.
package host;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class Server {
    private static final List<class_8710> RECEIVED = new ArrayList<>();

    private Server() {
    }

    // Encodes payload with its S2C codec, decodes it again and hands the copy to the client's receiver.
    public static void send(class_8710 payload) {
        class_8710.class_9154<? extends class_8710> id = payload.method_56479();
        class_9139<? super class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().get(id);
        if (codec == null) {
            throw new IllegalStateException("No S2C codec registered for " + id);
        }
        @SuppressWarnings("unchecked")
        ClientPlayNetworking.PlayPayloadHandler<class_8710> receiver =
                (ClientPlayNetworking.PlayPayloadHandler<class_8710>) ClientPlayNetworking.getReceiver(id);
        if (receiver == null) {
            throw new IllegalStateException("No client receiver registered for " + id);
        }
        receiver.receive(roundTrip(codec, payload), class_310::method_1551);
    }

    // Writes payload into a fresh buffer and reads it back; like the game, bytes left over are an error.
    public static class_8710 roundTrip(class_9139<? super class_9129, class_8710> codec, class_8710 payload) {
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        class_8710 decoded = codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + payload.method_56479() + " was larger than expected, found "
                    + buf.readableBytes() + " bytes extra");
        }
        return decoded;
    }

    // What the client sent (decoded), in order; the list is live.
    public static List<class_8710> received() {
        return RECEIVED;
    }

    // The chat commands the client sent; the network handler's list.
    public static List<String> commands() {
        return handler().sentCommands;
    }

    // Fills the tab list with offline-mode players of these names.
    public static void setPlayers(String... names) {
        List<class_640> list = handler().playerList;
        list.clear();
        for (String name : names) {
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            list.add(new class_640(new GameProfile(id, name)));
        }
    }

    public static void clear() {
        RECEIVED.clear();
        commands().clear();
    }

    private static class_634 handler() {
        return class_310.method_1551().method_1562();
    }
}
