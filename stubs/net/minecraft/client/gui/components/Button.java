// Stand-in for Minecraft's Button, written for Wolfsworn.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public final class Button extends AbstractWidget {
	private final Component message;
	private final OnPress onPress;

	private Button(Component message, OnPress onPress) {
		this.message = message;
		this.onPress = onPress;
	}

	public static Builder builder(Component message, OnPress onPress) {
		return new Builder(message, onPress);
	}

	/** Host: a click; an inactive button ignores it. */
	public void onPress() {
		if (active) onPress.onPress(this);
	}

	@Override
	public String describe() {
		return "[" + message.getString() + "]" + (active ? "" : " (inactive)");
	}

	public interface OnPress {
		void onPress(Button button);
	}

	public record Builder(Component message, OnPress onPress) {
		/**
		 * Position and size are ignored in this stub, whereas Minecraft's builder sets the
		 * button's bounds from them.
		 */
		public Builder bounds(int x, int y, int width, int height) {
			return this;
		}

		public Button build() {
			return new Button(message, onPress);
		}
	}
}
