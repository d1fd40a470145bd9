// Stand-in for Fabric Loader's entrypoint lookup, written for Wolfsworn.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
	/** Creates the classes that fabric.mod.json names under entrypoints.KEY, as the loader does at start-up. */
	public static <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		try (InputStreamReader reader = new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
			for (var name : json.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
				entrypoints.add(Class.forName(name.getAsString()).asSubclass(type).getDeclaredConstructor().newInstance());
			}
		} catch (Exception exception) {
			throw new IllegalStateException("Could not load entrypoint " + key, exception);
		}
		return entrypoints;
	}
}
