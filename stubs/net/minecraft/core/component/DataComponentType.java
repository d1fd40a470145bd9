// Stand-in for Minecraft's DataComponentType, written for Wolfsworn.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
