// Stand-in for Minecraft's particle types: each constant is its own particle type.
package net.minecraft;

public class class_2398 {
    public static final class_2398 field_23114 = new class_2398();
}
