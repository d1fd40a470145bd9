// Stand-in for Minecraft's ServerAdvancementManager, written for Wolfsworn.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public final class ServerAdvancementManager {
	/** Reads data/NAMESPACE/advancement/PATH.json from the classpath; null when there is none. */
	public AdvancementHolder get(Identifier id) {
		// Each call reads the file afresh, whereas Minecraft returns advancements loaded once with
		// the data packs.
		InputStream input = getClass().getResourceAsStream("/data/" + id.namespace() + "/advancement/" + id.path() + ".json");
		if (input == null) return null;
		try (InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
			return new AdvancementHolder(id, JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("criteria").keySet());
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
