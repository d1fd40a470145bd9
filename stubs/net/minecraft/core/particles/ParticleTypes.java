// Stand-in for Minecraft's ParticleTypes (nothing is drawn), written for Wolfsworn.
package net.minecraft.core.particles;

public enum ParticleTypes {
	ENCHANT, PORTAL, SOUL
}
