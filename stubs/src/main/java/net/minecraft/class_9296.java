// Stand-in for Minecraft's ProfileComponent (intermediary class_9296): only what the mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.PropertyMap;
import java.util.Optional;
import java.util.UUID;

/** ProfileComponent(name, id, properties). */
public record class_9296(Optional<String> comp_2410, Optional<UUID> comp_2411, PropertyMap comp_2412) {
    public class_9296(GameProfile profile) {
        this(Optional.ofNullable(profile.getName()), Optional.ofNullable(profile.getId()), profile.getProperties());
    }
}
