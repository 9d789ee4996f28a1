// Stand-in for Minecraft's CommandRegistryAccess: handed to command registration, unused by MitaFen.
package net.minecraft;

public class class_7157 {
}
