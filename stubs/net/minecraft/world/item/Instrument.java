// Stand-in for Minecraft's Instrument, written for Wolfsworn.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

/** useDuration is in seconds. */
public record Instrument(Holder<SoundEvent> soundEvent, float useDuration) {
}
