// Stand-in for Minecraft's Wolf (no AI), written for Wolfsworn.
package net.minecraft.world.entity.animal.wolf;

import java.util.UUID;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Wolf extends LivingEntity {
	private UUID ownerId;

	public Wolf(Level level) {
		super(level);
		setComponent(DataComponents.WOLF_VARIANT, BuiltInRegistries.WOLF_VARIANT.getAny().orElseThrow());
	}

	public boolean isTame() {
		return ownerId != null;
	}

	public void tame(Player player) {
		ownerId = player.getUUID();
	}

	/** The owning player while that player is on the server. */
	public LivingEntity getOwner() {
		return ownerId == null ? null : ((ServerLevel) level()).getServer().getPlayerList().getPlayer(ownerId);
	}

	@Override
	public float getMaxHealth() {
		return isTame() ? 40.0F : 8.0F;
	}
}
