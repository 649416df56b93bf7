// Stand-in for Minecraft's command registry access.
package net.minecraft;

public interface class_7157 {}
