// Stand-in for Minecraft's SoundEvent, written for Wolfsworn.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
