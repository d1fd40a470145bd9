// Stand-in for Minecraft's client (no window, no rendering), written for Wolfsworn.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class Minecraft {
	private final int width;
	private final int height;
	private final ClientPacketListener connection;
	private final boolean singleplayer;
	/** Host: the screen on show, or null. */
	public Screen screen;

	/** Host: a window of the size given; connection is null outside a world; singleplayer when this game runs the server. */
	public Minecraft(int width, int height, ClientPacketListener connection, boolean singleplayer) {
		this.width = width;
		this.height = height;
		this.connection = connection;
		this.singleplayer = singleplayer;
	}

	public ClientPacketListener getConnection() {
		return connection;
	}

	public boolean hasSingleplayerServer() {
		return singleplayer;
	}

	public void setScreenAndShow(Screen screen) {
		this.screen = screen;
		if (screen != null) screen.init(this, width, height);
	}
}
