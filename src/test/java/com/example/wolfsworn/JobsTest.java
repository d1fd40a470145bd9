/*
 * Drives each job of the mod through World as the game would: binding a goat horn to a tamed wolf
 * by sneak-using it, recalling the wolf across dimensions, restoring a fallen wolf for a Wolfbound
 * Pearl, and migrating old horn data while the saved wolf records follow the wolf. It also covers
 * fixing the settings file when a server starts and editing settings on the Mod Menu screen. Each
 * test builds a fresh World and checks chat lines, horn components, the state file or the config
 * file.
 */
package com.example.wolfsworn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.wolfsworn.client.WolfConfigScreen;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.animal.wolf.WolfVariant;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** One test a job, driven as the game drives the mod. */
class JobsTest {
	/**
	 * The settings file outlives a test, so saving the defaults here keeps a changed value from
	 * leaking into the next test.
	 */
	@AfterEach
	void restoreDefaults() {
		World.settings();
	}

	@Test
	void sneakUsingTheHornOnYourWolfBindsIt() {
		World world = new World();
		assertEquals("Horn bound to Fang.", world.bind());
		assertEquals("Horn of Recall", world.horn.get(DataComponents.CUSTOM_NAME).getString());
		assertEquals(Boolean.TRUE, world.horn.get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
		assertEquals(List.of("Bound to: Fang", "Status: Alive", "Sneak-use your bound wolf to unbind"), world.lore());
		// No tick has run since the bind, so the owner record keyed by Fang's UUID must be written
		// during the bind itself.
		assertEquals(world.player.getUUID().toString(), World.record(world.wolf.getUUID(), "owner"));
		assertEquals(Set.of("wolfsworn:wolfsworn/bound"), world.player.getAdvancements().awarded);
	}

	@Test
	void theHornRecallsTheWolfFromAnotherDimension() {
		World world = new World();
		world.bind();
		world.wolf.teleportTo(world.nether, 8, 64, 8, Set.of(), 0, 0, false);
		world.player.teleportTo(100, 70, -40);
		world.blow();
		assertSame(world.overworld, world.wolf.level());
		// Fang lands one block east of the player: x 100 + 1 = 101, with the player's y and z.
		assertEquals(List.of(101.0, 70.0, -40.0), List.of(world.wolf.getX(), world.wolf.getY(), world.wolf.getZ()));
		assertEquals("minecraft:overworld", World.record(world.wolf.getUUID(), "dimension"));
	}

	@Test
	void aFallenWolfIsRestoredForAPearl() {
		World world = new World();
		Holder<WolfVariant> black = BuiltInRegistries.WOLF_VARIANT.get(ResourceKey.create(Registries.WOLF_VARIANT, Identifier.withDefaultNamespace("black"))).orElseThrow();
		world.wolf.setComponent(DataComponents.WOLF_VARIANT, black);
		world.bind();
		world.wolf.kill();
		assertEquals("Fang has fallen. The Horn of Recall can restore them.", World.said(world.player));
		assertEquals("Status: Fallen", world.lore().get(1));

		world.givePearls(1);
		assertEquals("Fang has returned.", world.blow());
		Wolf restored = world.linkedWolf();
		// The restored wolf is a new entity, so the horn's wolfsworn_linked_wolf, which linkedWolf
		// reads, must now hold the new UUID.
		assertNotEquals(world.wolf.getUUID(), restored.getUUID());
		assertEquals("Fang", restored.getCustomName().getString());
		assertSame(black, restored.get(DataComponents.WOLF_VARIANT));
		assertSame(world.player, restored.getOwner());
		assertEquals(20.0F, restored.getHealth());
		// It stands one block east of the player at x 0, as after a recall.
		assertEquals(1.0, restored.getX());
		assertEquals(0, world.pearls());
		assertEquals("Status: Alive", world.lore().get(1));
		assertTrue(world.player.getAdvancements().awarded.contains("wolfsworn:never_truly_gone/revived"));
	}

	@Test
	void legacyHornsMigrateAndHornsAndRecordsFollowTheWolf() {
		World world = new World();
		CompoundTag legacy = new CompoundTag();
		legacy.putString("hornwolf_linked_wolf", world.wolf.getUUID().toString());
		CustomData.set(DataComponents.CUSTOM_DATA, world.horn, legacy);
		// A second player joins, and their horn gets the same legacy data, naming a wolf they do
		// not own.
		ItemStack strangersHorn = world.join().getInventory().getItem(0);
		CustomData.set(DataComponents.CUSTOM_DATA, strangersHorn, legacy);
		// Renaming and moving Fang before the ticks leaves only the periodic update to carry the
		// new name and x into the lore and the record.
		world.wolf.setCustomName(Component.literal("Ash"));
		world.wolf.setPos(40, 64, 8);
		world.ticks(20);
		assertEquals(List.of("Bound to: Ash", "Status: Alive"), world.lore().subList(0, 2));
		assertEquals(Optional.of(world.player.getUUID().toString()), world.horn.get(DataComponents.CUSTOM_DATA).copyTag().getString("wolfsworn_owner"));
		assertEquals("40.0", World.record(world.wolf.getUUID(), "x"));
		assertEquals("minecraft:pale", World.record(world.wolf.getUUID(), "variant"));
		assertEquals(world.player.getUUID().toString(), World.record(world.wolf.getUUID(), "owner"));
		// The stranger does not own Fang, so their horn gains no owner.
		assertTrue(strangersHorn.get(DataComponents.CUSTOM_DATA).copyTag().getString("wolfsworn_owner").isEmpty());

		world.wolf.setPos(-20, 64, 8);
		// x -20 lies in chunk floor(-20 / 16) = -2, so unloading that chunk must write the new x
		// with no tick in between.
		world.overworld.unloadChunk(-2, 0);
		assertEquals("-20.0", World.record(world.wolf.getUUID(), "x"));
	}

	@Test
	void settingsAreReadClampedMigratedAndRewrittenWhenAServerStarts() throws IOException {
		Files.writeString(World.CONFIG, "recallCooldownSeconds=99999\nresurrectionHealthPercent=0\nresurrectionCooldownSeconds=soon\nresurrectionRequiresBone=false\nresurrectionBoneCost=7\n");
		new World().server.start();
		Map<String, String> expected = World.defaults();
		// 99999 is clamped to the maximum 3600 and 0 to the minimum 1, soon falls back to its
		// default, and the two Bone keys reappear under their Pearl names; since the map equals
		// the whole file, no old key is left.
		expected.putAll(Map.of("recallCooldownSeconds", "3600", "resurrectionHealthPercent", "1", "resurrectionRequiresPearl", "false", "resurrectionPearlCost", "7"));
		assertEquals(expected, World.read(World.CONFIG));
		assertEquals(expected, WolfswornMod.editableSettings());
	}

	@Test
	void theModMenuScreenEditsAndSavesSettings() {
		Minecraft client = World.openSettings(false);
		Screen screen = client.screen;
		assertTrue(screen.shown().containsAll(List.of("Wolfsworn settings", "[Resurrection enabled: ON]", "[300] Range: 0–86400. Default: 300", "[<] (inactive)", "[>]")));
		screen.press("Resurrection enabled: ON");
		World.firstBox(screen).type("soon");
		screen.press("Save");
		// The non-number is refused, with the field's label, as the screen's last line.
		assertEquals("Resurrection cooldown (seconds) needs a whole number", screen.shown().getLast());
		World.firstBox(screen).type("45");
		screen.press("Save");
		assertEquals("Saved and applied.", screen.shown().getLast());
		assertEquals("45", World.read(World.CONFIG).get("resurrectionCooldownSeconds"));
		assertEquals("false", World.read(World.CONFIG).get("resurrectionEnabled"));
		screen.press("Done");
		assertNotNull(client.screen);
		// Done leaves the settings screen for another one, the parent screen that openSettings
		// passed in.
		assertFalse(client.screen instanceof WolfConfigScreen);
	}
}
