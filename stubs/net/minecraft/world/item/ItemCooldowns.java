// Stand-in for Minecraft's ItemCooldowns, written for Wolfsworn.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public final class ItemCooldowns {
	/**
	 * Keyed by item; Minecraft keys by cooldown group.
	 */
	private final Map<Item, Integer> ticksLeft = new HashMap<>();

	public boolean isOnCooldown(ItemStack stack) {
		return ticksLeft.containsKey(stack.getItem());
	}

	public void addCooldown(ItemStack stack, int ticks) {
		ticksLeft.put(stack.getItem(), ticks);
	}

	/** Host: one tick passes. */
	public void tick() {
		ticksLeft.replaceAll((item, ticks) -> ticks - 1);
		ticksLeft.values().removeIf(ticks -> ticks <= 0);
	}
}
