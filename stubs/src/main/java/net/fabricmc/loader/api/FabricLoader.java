// Stand-in for Fabric Loader's FabricLoader: the mod list is the fabric.mod.json found on the classpath.
package net.fabricmc.loader.api;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.Host;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    /**
     * Only the one mod described by Host.modJson is listed, whereas the real loader also lists
     * Minecraft, Java and Fabric Loader, so lookups of those ids give an empty Optional here.
     */
    private FabricLoader() {
        JsonObject json = Host.modJson();
        String id = json == null ? null : string(json, "id", null);
        if (id != null) {
            // A missing version becomes 0.0.0 here, whereas the real loader refuses a
            // fabric.mod.json that has no version.
            Mod mod = new Mod(id, string(json, "name", id), new ModVersion(string(json, "version", "0.0.0")));
            mods.put(id, mod);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            instance = new FabricLoader();
        }
        return instance;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public Collection<ModContainer> getAllMods() {
        return List.copyOf(mods.values());
    }

    private static String string(JsonObject json, String key, String fallback) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : fallback;
    }

    private record ModVersion(String getFriendlyString) implements Version {
    }

    private record Mod(String getId, String getName, Version getVersion) implements ModContainer, ModMetadata {
        @Override
        public ModMetadata getMetadata() {
            return this;
        }
    }
}
