// Stand-in for Minecraft's text formatting colours.
package net.minecraft;

public enum class_124 { field_1065, field_1061 }
