// Stand-in for Minecraft's GuiGraphicsExtractor (it keeps text, draws nothing), written for Wolfsworn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public final class GuiGraphicsExtractor {
	/** Host: the text lines drawn, in order. */
	public final List<String> lines = new ArrayList<>();

	public void text(Font font, Component text, int x, int y, int colour, boolean shadow) {
		text(font, text.getString(), x, y, colour, shadow);
	}

	public void text(Font font, String text, int x, int y, int colour, boolean shadow) {
		lines.add(text);
	}
}
