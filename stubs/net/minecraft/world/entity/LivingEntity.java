// Stand-in for Minecraft's LivingEntity, written for Wolfsworn.
package net.minecraft.world.entity;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
	private float health;

	public LivingEntity(Level level) {
		super(level);
		health = getMaxHealth();
	}

	public float getMaxHealth() {
		// Fixed at 20 in this stub; Minecraft reads the max health attribute.
		return 20.0F;
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.clamp(health, 0.0F, getMaxHealth());
	}

	public boolean isDeadOrDying() {
		return health <= 0.0F;
	}

	/** Host: the entity dies; it leaves its level and AFTER_DEATH runs. */
	public void kill() {
		setHealth(0.0F);
		((ServerLevel) level()).removeEntity(this);
		ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, new DamageSource());
	}
}
