// Stand-in for Minecraft's RegistryAccess, written for Wolfsworn.
package net.minecraft.core;

import java.util.Objects;
import net.minecraft.resources.ResourceKey;

public final class RegistryAccess {
	@SuppressWarnings("unchecked")
	public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) {
		// Missing keys throw NullPointerException, unlike Minecraft's IllegalStateException.
		return (Registry<T>) Objects.requireNonNull(Registry.ALL.get(key), "No registry " + key);
	}
}
