// Stand-in host harness: example start that initializes the mod, joins and prints what the client sent.
package host;

import net.minecraft.class_8710;

public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        Host.start();
        Host.join();
        for (class_8710 payload : Server.received()) {
            System.out.println(payload);
        }
        for (String command : Server.commands()) {
            System.out.println(command);
        }
    }
}
