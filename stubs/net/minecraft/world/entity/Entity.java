// Stand-in for Minecraft's Entity (no physics, no AI), written for Wolfsworn.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class Entity {
	private final UUID uuid = UUID.randomUUID();
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();
	private Level level;
	private double x, y, z;
	private Component customName;

	public Entity(Level level) {
		this.level = level;
	}

	public UUID getUUID() {
		return uuid;
	}

	public Level level() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void teleportTo(double x, double y, double z) {
		setPos(x, y, z);
	}

	/** Moves the entity, into another level too; true when it arrived. */
	public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<Relative> relatives, float yaw, float pitch, boolean resetCamera) {
		// Ignores relatives, yaw, pitch and resetCamera, which Minecraft applies; here the same
		// object changes level, while Minecraft puts a new copy into the target level.
		setPos(x, y, z);
		if (target == level) return true;
		((ServerLevel) level).removeEntity(this);
		return target.addFreshEntity(this);
	}

	public boolean hasCustomName() {
		return customName != null;
	}

	public Component getCustomName() {
		return customName;
	}

	public void setCustomName(Component name) {
		customName = name;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		return (T) components.get(type);
	}

	public <T> void setComponent(DataComponentType<T> type, T value) {
		components.put(type, value);
	}
}
