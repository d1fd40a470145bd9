// Stand-in for Minecraft's Item, written for Wolfsworn.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;

public class Item {
	final Map<DataComponentType<?>, Object> components;

	public Item(Properties properties) {
		components = properties.components;
	}

	public static class Properties {
		private final Map<DataComponentType<?>, Object> components = new HashMap<>();

		public Properties setId(ResourceKey<Item> id) {
			return this;
		}

		/** A component that every new stack of the item starts with. */
		public <T> Properties component(DataComponentType<T> type, T value) {
			components.put(type, value);
			return this;
		}
	}
}
