// Stand-in for Minecraft's entity types, written for Wolfsworn.
package net.minecraft.world.entity;

import java.util.function.Function;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.level.Level;

public record EntityTypes<T extends Entity>(Function<Level, T> factory) {
	public static final EntityTypes<Wolf> WOLF = new EntityTypes<>(Wolf::new);

	/** A new entity of this type in the level, not yet added to it. */
	public T create(Level level, EntitySpawnReason reason) {
		return factory.apply(level);
	}
}
