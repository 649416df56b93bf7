// Stand-in for Minecraft's block sound groups.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11544 = new class_2498();
}
