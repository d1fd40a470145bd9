// Stand-in for Minecraft's Relative (teleport flags), written for Wolfsworn.
package net.minecraft.world.entity;

public enum Relative {
}
