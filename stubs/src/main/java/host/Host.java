// Stand-in host harness: starts the mod from its fabric.mod.json and fires the join event.
package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_310;

public final class Host {
    private static boolean started;
    private static boolean modJsonRead;
    private static JsonObject modJson;

    private Host() {
    }

    // Once per JVM: runs every "main" entrypoint's onInitialize, then every "client" one's onInitializeClient.
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        JsonObject json = modJson();
        if (json == null) {
            throw new IllegalStateException("No fabric.mod.json on the classpath");
        }
        for (String name : entrypoints(json, "main")) {
            ((ModInitializer) instantiate(name)).onInitialize();
        }
        for (String name : entrypoints(json, "client")) {
            ((ClientModInitializer) instantiate(name)).onInitializeClient();
        }
    }

    // Fires ClientPlayConnectionEvents.JOIN as the game does once the client joined a server.
    public static void join() {
        class_310 client = class_310.method_1551();
        PacketSender sender = new PacketSender() {
        };
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.method_1562(), sender, client);
    }

    // The first fabric.mod.json on the context class loader's classpath, parsed; null if there is none.
    public static synchronized JsonObject modJson() {
        if (!modJsonRead) {
            modJsonRead = true;
            try {
                Enumeration<URL> urls = loader().getResources("fabric.mod.json");
                // Only the first fabric.mod.json found is parsed, so the entrypoints of any other
                // mod on the classpath never run, whereas Fabric Loader starts every mod it finds.
                if (urls.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        modJson = JsonParser.parseReader(reader).getAsJsonObject();
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read fabric.mod.json", e);
            }
        }
        return modJson;
    }

    private static java.util.List<String> entrypoints(JsonObject json, String kind) {
        java.util.List<String> names = new java.util.ArrayList<>();
        JsonObject all = json.getAsJsonObject("entrypoints");
        if (all == null || !all.has(kind)) {
            return names;
        }
        JsonArray list = all.getAsJsonArray(kind);
        for (JsonElement e : list) {
            // An entry is either "pkg.Class" or {"value": "pkg.Class", ...}.
            names.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
        }
        return names;
    }

    private static Object instantiate(String className) {
        try {
            // Each entrypoint is built with its no-argument constructor. Fabric's default adapter
            // also accepts Class::field and Class::method values, which this code cannot load.
            return Class.forName(className, true, loader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : Host.class.getClassLoader();
    }
}
