/*
 * Checks what mod start-up alone leaves: every default in the settings file, the Wolfbound Pearl
 * registered and added to the ingredients tab, and a saved record that a later bind keeps.
 */
package com.example.wolfsworn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.Test;

class StartupTest {
	@Test
	void startUpRegistersThePearlWritesEverySettingAndKeepsSavedRecords() {
		// World's static block deletes the settings file before start-up, so these defaults must
		// have been written by the mod.
		assertEquals(World.defaults(), World.read(World.CONFIG));
		Item pearl = BuiltInRegistries.ITEM.get(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("wolfsworn", "wolfbound_pearl"))).orElseThrow().value();
		assertSame(WolfswornMod.WOLFBOUND_PEARL, pearl);
		List<Item> ingredients = new ArrayList<>();
		CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("ingredients"))).invoker().modifyOutput(ingredients::add);
		// The tab's listeners add the pearl and nothing else.
		assertEquals(List.of(pearl), ingredients);

		World world = new World();
		world.bind();
		assertEquals("Ghost", World.record(World.GHOST, "displayName"));
		assertEquals("Fang", World.record(world.wolf.getUUID(), "displayName"));
	}
}
