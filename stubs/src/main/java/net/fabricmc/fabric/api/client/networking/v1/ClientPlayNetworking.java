// Stand-in for Fabric API's ClientPlayNetworking: receivers per payload id; send goes to host.Server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import host.Server;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    // Keeps handler for id, replacing an earlier one.
    public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id, handler);
        return true;
    }

    // The handler registered for id, or null.
    @SuppressWarnings("unchecked")
    public static synchronized <T extends class_8710> PlayPayloadHandler<T> getReceiver(class_8710.class_9154<T> id) {
        return (PlayPayloadHandler<T>) RECEIVERS.get(id);
    }

    // Encodes with the C2S codec, decodes again and hands the copy to host.Server.
    public static void send(class_8710 payload) {
        class_8710.class_9154<? extends class_8710> id = payload.method_56479();
        class_9139<? super class_9129, class_8710> codec = PayloadTypeRegistry.playC2S().get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + id + " is not registered for play C2S");
        }
        Server.received().add(Server.roundTrip(codec, payload));
    }

    public static boolean canSend(class_8710.class_9154<?> id) {
        return PayloadTypeRegistry.playC2S().get(id) != null;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}
