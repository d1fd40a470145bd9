// Stand-in for Minecraft's InteractionResult, written for Wolfsworn.
package net.minecraft.world;

public enum InteractionResult {
	PASS, SUCCESS
}
