// Stand-in for Fabric API's PacketSender: only a type here, the mod calls nothing on it.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
