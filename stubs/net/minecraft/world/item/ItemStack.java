// Stand-in for Minecraft's ItemStack, written for Wolfsworn.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	private final Item item;
	private final Map<DataComponentType<?>, Object> components;
	private int count;

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
		components = new HashMap<>(item.components);
	}

	public Item getItem() {
		return item;
	}

	public int getCount() {
		// This can be negative after shrink here, whereas Minecraft reports zero for an empty
		// stack.
		return count;
	}

	public void shrink(int amount) {
		count -= amount;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		return (T) components.get(type);
	}

	public <T> void set(DataComponentType<T> type, T value) {
		components.put(type, value);
	}

	public void remove(DataComponentType<?> type) {
		components.remove(type);
	}
}
