// Stand-in for Minecraft's PlayerList, written for Wolfsworn.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerList {
	private final List<ServerPlayer> players = new ArrayList<>();

	public ServerPlayer getPlayer(UUID id) {
		return players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
	}

	/** The live list: the host adds a joining player to it. */
	public List<ServerPlayer> getPlayers() {
		return players;
	}
}
