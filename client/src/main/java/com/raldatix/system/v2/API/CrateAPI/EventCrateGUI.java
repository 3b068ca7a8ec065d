/*
 * Empty placeholder class with no fields or methods.
 */
package com.raldatix.system.v2.API.CrateAPI;

public class EventCrateGUI {
}
