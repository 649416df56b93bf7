// Stand-in for Minecraft's sound events: each constant is its own sound.
package net.minecraft;

public class class_3417 {
    public static final class_3417 field_37364 = new class_3417();
    public static final class_3417 field_14833 = new class_3417();
    public static final class_3417 field_14709 = new class_3417();
}
