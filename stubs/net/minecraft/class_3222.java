// Stand-in for Minecraft's server player; it joins its world's player list.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, String name) {
        super(world, name);
        world.players.add(this);
    }
}
