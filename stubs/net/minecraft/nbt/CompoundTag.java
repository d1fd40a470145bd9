// Stand-in for Minecraft's CompoundTag (string entries only), written for Wolfsworn.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class CompoundTag {
	private final Map<String, String> entries = new LinkedHashMap<>();

	public void putString(String key, String value) {
		entries.put(key, value);
	}

	public void remove(String key) {
		entries.remove(key);
	}

	public Optional<String> getString(String key) {
		return Optional.ofNullable(entries.get(key));
	}

	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		copy.entries.putAll(entries);
		return copy;
	}
}
