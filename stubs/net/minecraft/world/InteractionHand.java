// Stand-in for Minecraft's InteractionHand, written for Wolfsworn.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND
}
