// Stand-in for Minecraft's EditBox, written for Wolfsworn.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public final class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;
	private boolean editable = true;
	private Consumer<String> responder = value -> {};
	private Tooltip tooltip;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/** Cut to the maximum length, then the responder is told. */
	public void setValue(String value) {
		this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
		responder.accept(this.value);
	}

	public void setResponder(Consumer<String> responder) {
		this.responder = responder;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setTooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
	}

	/** Host: the player replaces the text by typing; a box that is not editable ignores it. */
	public void type(String text) {
		if (editable) setValue(text);
	}

	@Override
	public String describe() {
		return "[" + value + "]" + (editable ? "" : " (read-only)") + (tooltip == null ? "" : " " + tooltip.message().getString());
	}
}
