// Stand-in for Minecraft's Font (every character 5 pixels wide), written for Wolfsworn.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public final class Font {
	public int width(Component text) {
		return text.getString().length() * 5;
	}

	public String plainSubstrByWidth(String text, int width) {
		return text.substring(0, Math.min(text.length(), width / 5));
	}
}
