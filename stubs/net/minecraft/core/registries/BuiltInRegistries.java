// Stand-in for Minecraft's BuiltInRegistries, written for Wolfsworn.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.wolf.WolfVariant;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
	public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
	public static final Registry<WolfVariant> WOLF_VARIANT = new Registry<>(Registries.WOLF_VARIANT);

	static {
		// Only these four variants exist in this stub, whereas Minecraft has more.
		for (String variant : new String[] {"pale", "ashen", "black", "rusty"}) {
			Registry.register(WOLF_VARIANT, ResourceKey.create(Registries.WOLF_VARIANT, Identifier.withDefaultNamespace(variant)), new WolfVariant());
		}
	}
}
