/*
 * Provides an init method, called by NPCAPI.init, whose body is empty.
 */
package com.raldatix.system.API.NPCAPI;

public class NPCHandler {
    public void init() {
    }
}
