// Stand-in for Minecraft's SoundEvents (nothing is played), written for Wolfsworn.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final SoundEvent PLAYER_LEVELUP = of("entity.player.levelup");
	public static final SoundEvent ENDERMAN_TELEPORT = of("entity.enderman.teleport");
	public static final SoundEvent EVOKER_PREPARE_SUMMON = of("entity.evoker.prepare_summon");

	private static SoundEvent of(String path) {
		return new SoundEvent(Identifier.withDefaultNamespace(path));
	}
}
