// Stand-in for Minecraft's EntitySpawnReason, written for Wolfsworn.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
	SPAWN_ITEM_USE
}
