// Stand-in for Minecraft's AbstractWidget, written for Wolfsworn.
package net.minecraft.client.gui.components;

public abstract class AbstractWidget {
	public boolean active = true;

	/** Host: the widget's text as the screen shows it. */
	public abstract String describe();
}
