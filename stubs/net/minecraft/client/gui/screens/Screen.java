// Stand-in for Minecraft's Screen, written for Wolfsworn.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	/** Host: the widgets, in the order added. */
	public final List<AbstractWidget> renderables = new ArrayList<>();

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = new Font();
		this.width = width;
		this.height = height;
		rebuildWidgets();
	}

	protected void init() {
	}

	protected void rebuildWidgets() {
		renderables.clear();
		init();
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		renderables.add(widget);
		return widget;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		// Each widget's describe text is drawn at 0,0 in this stub, whereas Minecraft renders the
		// widgets themselves.
		renderables.forEach(widget -> graphics.text(font, widget.describe(), 0, 0, -1, false));
	}

	/** Host: the text the screen draws, in order. */
	public List<String> shown() {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		extractRenderState(graphics, 0, 0, 0);
		return graphics.lines;
	}

	/** Host: a click on the button with that label. */
	public void press(String label) {
		for (AbstractWidget widget : List.copyOf(renderables)) {
			if (widget instanceof Button button && button.describe().startsWith("[" + label + "]")) button.onPress();
		}
	}

	public void onClose() {
		minecraft.setScreenAndShow(null);
	}
}
