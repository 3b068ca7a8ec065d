// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_634 {
    public final List<class_640> playerList = new ArrayList<>();
    public final List<String> sentCommands = new ArrayList<>();

    public class_634() {
    }

    public Collection<class_640> method_2880() {
        return playerList;
    }

    public void method_45730(String command) {
        sentCommands.add(command);
    }
}
