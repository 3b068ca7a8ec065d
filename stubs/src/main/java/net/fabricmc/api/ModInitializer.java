// Stand-in for Fabric Loader's ModInitializer: only what the mod calls.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
