// Stand-in for Minecraft's Inventory, written for Wolfsworn.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Inventory {
	/**
	 * Only the 36 main slots exist here, whereas Minecraft's inventory also holds armour and
	 * offhand slots.
	 */
	private final ItemStack[] items = new ItemStack[36];
	public int selected;

	public Inventory() {
		Arrays.fill(items, ItemStack.EMPTY);
	}

	public int getContainerSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack stack) {
		items[slot] = stack;
	}

	public void removeItem(int slot, int count) {
		items[slot].shrink(count);
		if (items[slot].getCount() <= 0) items[slot] = ItemStack.EMPTY;
	}

	/** No client to send the change to here. */
	public void setChanged() {
	}

	public int countItem(Item item) {
		return Arrays.stream(items).filter(stack -> stack.getItem() == item).mapToInt(ItemStack::getCount).sum();
	}
}
