// Stand-in for Minecraft's Registry, written for Wolfsworn.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
	static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();
	private final Map<ResourceKey<T>, Holder<T>> entries = new LinkedHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		ALL.put(key, this);
	}

	public static <T> T register(Registry<T> registry, ResourceKey<T> key, T value) {
		// A key registered twice replaces the earlier entry here, whereas Minecraft's registry
		// rejects duplicate keys.
		registry.entries.put(key, new Holder<>(key, value));
		return value;
	}

	public Optional<Holder<T>> get(ResourceKey<T> key) {
		return Optional.ofNullable(entries.get(key));
	}

	public Optional<Holder<T>> getAny() {
		return entries.values().stream().findFirst();
	}
}
