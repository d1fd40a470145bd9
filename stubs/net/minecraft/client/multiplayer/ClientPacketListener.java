// Stand-in for Minecraft's ClientPacketListener (a connection to a server), written for Wolfsworn.
package net.minecraft.client.multiplayer;

public final class ClientPacketListener {
}
