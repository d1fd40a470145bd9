/*
 * Covers the refusals and branches the jobs rest on: binding a wolf the player does not own, a
 * second bind on either side, and unbinding. It also covers when a recall lands and when it is
 * refused, the cross-dimension switch and an unloaded wolf, what restoring a fallen wolf needs,
 * refused saves, and the remote read-only and paged settings screen.
 */
package com.example.wolfsworn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules, refusals and branches that the jobs rest on. */
class RulesTest {
	/**
	 * Saving the defaults undoes any switch a test turned off in the shared settings file.
	 */
	@AfterEach
	void restoreDefaults() {
		World.settings();
	}

	@Test
	void bindingRefusesOthersWolvesAndSecondBindsAndUnbindsTheSameWolf() {
		World world = new World();
		assertEquals("You can only bind a horn to a wolf you own.", World.sneakUse(world.join(), world.wolf));
		world.bind();
		assertEquals("This Horn of Recall is already bound. Unbind it from its wolf first.", World.sneakUse(world.player, world.tamedWolf(world.player, "Rex")));
		world.player.getInventory().setItem(1, new ItemStack(Items.GOAT_HORN));
		world.player.getInventory().selected = 1;
		// A second goat horn in slot 1 is refused as well, because Fang already has a bound horn.
		assertEquals("That wolf already has a Horn of Recall bound to it.", world.bind());
		world.player.getInventory().selected = 0;
		assertEquals("Horn of Recall unbound from Fang.", world.bind());
		// Unbinding removes the name, lore and glint override rather than leaving old values
		// behind.
		assertNull(world.horn.get(DataComponents.CUSTOM_NAME));
		assertNull(world.horn.get(DataComponents.LORE));
		assertNull(world.horn.get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
	}

	@Test
	void recallWaitsForTheHornAndRefusesWhileRechargingOrForAnotherPlayer() {
		World world = new World();
		world.bind();
		world.player.teleportTo(30, 64, 30);
		world.player.useItem();
		world.ticks(69);
		assertEquals(2.0, world.wolf.getX());
		// At 69 ticks Fang is still at its spawn x 2; by 140 it is at 31, one block east of the
		// player at 30.
		world.ticks(71);
		assertEquals(31.0, world.wolf.getX());

		world.player.teleportTo(-30, 64, 30);
		// The recall cooldown outlasts the 140 ticks already run, so this blow is refused and Fang
		// stays put.
		assertTrue(world.blow().matches("Horn of Recall is recharging for \\d+s\\."));
		assertEquals(31.0, world.wolf.getX());

		ServerPlayer stranger = world.join();
		stranger.getInventory().setItem(0, world.horn);
		stranger.useItem();
		assertEquals("This Horn of Recall is bound to another player's wolf.", World.said(stranger));
	}

	@Test
	void recallAcrossDimensionsCanBeSwitchedOffAndLoadsAnUnloadedWolf() {
		World world = new World();
		world.bind();
		world.wolf.teleportTo(world.nether, 8, 64, 8, Set.of(), 0, 0, false);
		World.settings("crossDimensionalRecall", "false");
		assertEquals("Cross-dimensional recall is disabled in Wolfsworn's config.", world.blow());
		assertSame(world.nether, world.wolf.level());

		World.settings();
		// Chunk 0 0 holds Fang at 8 64 8, yet the recall still brings the wolf to x 1, beside the
		// player at 0.
		world.nether.unloadChunk(0, 0);
		world.blow();
		assertSame(world.overworld, world.wolf.level());
		assertEquals(1.0, world.wolf.getX());
	}

	@Test
	void restoringNeedsResurrectionOnEnoughPearlsAndARestedBond() {
		World world = new World();
		world.bind();
		world.wolf.kill();
		World.settings("resurrectionEnabled", "false");
		assertEquals("Wolf resurrection is disabled in Wolfsworn's config.", world.blow());

		// Each World.settings call starts from the defaults, so this call also turns resurrection
		// back on.
		World.settings("resurrectionPearlCost", "2");
		world.givePearls(1);
		assertEquals("Restoring a fallen wolf requires 2 Wolfbound Pearls.", world.blow());
		assertEquals(1, world.pearls());
		world.player.creative = true;
		assertEquals("Fang has returned.", world.blow());
		// In creative mode the restore goes through with too few pearls and takes none.
		assertEquals(1, world.pearls());

		world.linkedWolf().kill();
		// Killing the restored wolf at once shows that the bond is still resting from the last
		// restore.
		assertTrue(world.blow().startsWith("The bond needs "));
	}

	@Test
	void saveSettingsRefusesMissingAndMalformedValues() {
		assertEquals("Missing Resurrection enabled", refused("resurrectionEnabled", null));
		assertEquals("Recall across dimensions must be true or false", refused("crossDimensionalRecall", "yes"));
		assertEquals("Recall cooldown (seconds) needs a whole number", refused("recallCooldownSeconds", "ten"));
		assertEquals("Revived health (%): 1 to 100", refused("resurrectionHealthPercent", "0"));
		// The refused saves leave the file at its defaults.
		assertEquals(World.defaults(), World.read(World.CONFIG));
	}

	/**
	 * Starts from every default so that only the given key is wrong, and returns the refusal's
	 * message.
	 */
	private static String refused(String key, String value) {
		Map<String, String> values = World.defaults();
		values.put(key, value);
		return assertThrows(IllegalArgumentException.class, () -> WolfswornMod.saveSettings(values)).getMessage();
	}

	@Test
	void theScreenIsReadOnlyOnARemoteServerAndPagesResetsAndSaves() {
		List<String> remote = World.openSettings(true).screen.shown();
		assertTrue(remote.containsAll(List.of("[Resurrection enabled: ON] (inactive)", "[300] (read-only) Range: 0–86400. Default: 300", "[Reset] (inactive)", "[Save] (inactive)")));
		assertTrue(remote.getLast().startsWith("Server owner controls these settings."));

		World.settings("resurrectionPearlCost", "5");
		Screen screen = World.openSettings(false).screen;
		screen.press(">");
		// One press of > reaches a page where > is inactive, so the settings span two pages; the
		// pearl cost saved as 5 shows here with its range and its default of 1.
		assertTrue(screen.shown().containsAll(List.of("[Require Wolfbound Pearls: ON]", "[5] Range: 0–64. Default: 1", "[<]", "[>] (inactive)")));
		screen.press("Reset");
		screen.press("Save");
		assertEquals("Saved and applied.", screen.shown().getLast());
		assertEquals(World.defaults(), World.read(World.CONFIG));
	}
}
