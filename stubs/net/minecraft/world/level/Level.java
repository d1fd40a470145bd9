// Stand-in for Minecraft's Level, written for Wolfsworn.
package net.minecraft.world.level;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public abstract class Level {
	public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
	public static final ResourceKey<Level> NETHER = dimension("the_nether");

	private static ResourceKey<Level> dimension(String path) {
		return new ResourceKey<>(Identifier.withDefaultNamespace("dimension"), Identifier.withDefaultNamespace(path));
	}

	public boolean isClientSide() {
		// Always false here, whereas Minecraft's client-side levels answer true.
		return false;
	}
}
