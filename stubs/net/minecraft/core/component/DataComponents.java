// Stand-in for Minecraft's DataComponents, written for Wolfsworn.
package net.minecraft.core.component;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.animal.wolf.WolfVariant;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.InstrumentComponent;
import net.minecraft.world.item.component.ItemLore;

public final class DataComponents {
	public static final DataComponentType<InstrumentComponent> INSTRUMENT = new DataComponentType<>();
	public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>();
	public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = new DataComponentType<>();
	public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>();
	public static final DataComponentType<ItemLore> LORE = new DataComponentType<>();
	public static final DataComponentType<Holder<WolfVariant>> WOLF_VARIANT = new DataComponentType<>();
}
