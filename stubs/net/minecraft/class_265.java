// Stand-in for Minecraft's voxel shape: nothing here collides or renders.
package net.minecraft;

public class class_265 {}
