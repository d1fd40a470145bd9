// Stand-in for Minecraft's ServerLevel (entities by UUID and chunk, no terrain), written for Wolfsworn.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final ResourceKey<Level> dimension;
	private final Map<UUID, Entity> entities = new LinkedHashMap<>();
	private final Map<List<Integer>, List<Entity>> unloadedChunks = new HashMap<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		this.server = server;
		this.dimension = dimension;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public RegistryAccess registryAccess() {
		return new RegistryAccess();
	}

	public Entity getEntity(UUID id) {
		return entities.get(id);
	}

	public Entity getEntityInAnyDimension(UUID id) {
		for (ServerLevel level : server.getAllLevels()) {
			if (level.getEntity(id) != null) return level.getEntity(id);
		}
		return null;
	}

	/** Adds the entity to this level and runs ENTITY_LOAD; false when one with its UUID is already here. */
	public boolean addFreshEntity(Entity entity) {
		if (entities.putIfAbsent(entity.getUUID(), entity) != null) return false;
		entity.setLevel(this);
		ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
		return true;
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity.getUUID());
	}

	/** Host: the chunk unloads; its entities run ENTITY_UNLOAD and are kept aside until getChunk loads it. */
	public void unloadChunk(int chunkX, int chunkZ) {
		List<Entity> kept = unloadedChunks.computeIfAbsent(List.of(chunkX, chunkZ), key -> new ArrayList<>());
		for (Entity entity : List.copyOf(entities.values())) {
			if (List.of(chunkX, chunkZ).equals(chunkOf(entity))) {
				removeEntity(entity);
				kept.add(entity);
				ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
			}
		}
	}

	public void getChunk(int chunkX, int chunkZ) {
		List<Entity> kept = unloadedChunks.remove(List.of(chunkX, chunkZ));
		if (kept != null) kept.forEach(this::addFreshEntity);
	}

	private static List<Integer> chunkOf(Entity entity) {
		return List.of((int) Math.floor(entity.getX()) >> 4, (int) Math.floor(entity.getZ()) >> 4);
	}

	/**
	 * Does nothing here, whereas Minecraft sends the particles to nearby players.
	 */
	public void sendParticles(ParticleTypes type, double x, double y, double z, int count, double xSpread, double ySpread, double zSpread, double speed) {
	}
}
