/*
 * Joins a world and checks that the first VersionHandshakePayload sent carries the same version
 * string the loader reads from the slimes-adventure mod metadata, so the two cannot drift apart.
 */
package com.raldatix.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.raldatix.system.COMMON.network.VersionHandshakePayload;

import host.Host;
import net.fabricmc.loader.api.FabricLoader;

class StartTest extends GameTest {

    @Test
    void joiningSendsTheVersionFromFabricModJson() {
        String version = FabricLoader.getInstance().getModContainer("slimes-adventure").orElseThrow()
                .getMetadata().getVersion().getFriendlyString();

        Host.join();

        assertEquals(version, sent(VersionHandshakePayload.class).get(0).clientVersion());
    }
}
