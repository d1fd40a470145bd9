// Stand-in for Minecraft's MinecraftServer (no network, no world generation), written for Wolfsworn.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList();
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();

	public MinecraftServer() {
		// Only these two dimensions exist here, whereas Minecraft also has the End.
		levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
		levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
	}

	/** Host: the server starts. */
	public void start() {
		// Only SERVER_STARTING runs here, whereas a real start also fires SERVER_STARTED
		// afterwards.
		ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
	}

	/** Host: one server tick; item cooldowns count down, then END_SERVER_TICK runs. */
	public void tick() {
		playerList.getPlayers().forEach(player -> player.getCooldowns().tick());
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public Iterable<ServerLevel> getAllLevels() {
		return levels.values();
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public ServerAdvancementManager getAdvancements() {
		return advancements;
	}
}
