// Stand-in for Minecraft's LoreComponent (intermediary class_9290): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** LoreComponent(lines): comp_2400 = lines. */
public record class_9290(List<class_2561> comp_2400) {
    public class_9290 {
        comp_2400 = Collections.unmodifiableList(new ArrayList<>(comp_2400));
    }
}
