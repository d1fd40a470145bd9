// Stand-in for Minecraft's Items, written for Wolfsworn.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.component.InstrumentComponent;

public final class Items {
	public static final Item AIR = new Item(new Item.Properties());
	/** Sounds "Ponder" for 7 seconds. */
	public static final Item GOAT_HORN = new Item(new Item.Properties().component(DataComponents.INSTRUMENT, new InstrumentComponent(
		Holder.direct(new Instrument(Holder.direct(new SoundEvent(Identifier.withDefaultNamespace("item.goat_horn.sound.0"))), 7.0F)))));
}
