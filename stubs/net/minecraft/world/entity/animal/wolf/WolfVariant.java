// Stand-in for Minecraft's WolfVariant (no textures), written for Wolfsworn.
package net.minecraft.world.entity.animal.wolf;

public final class WolfVariant {
}
