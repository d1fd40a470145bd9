package com.example.wolfsworn;

import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;

/**
 * The host's part for the tests. The loader starts the mod once in each test JVM (each test class forks its own), over a
 * config/ that holds no settings and one saved record, of the fallen wolf Ghost. Each World is a server with a player
 * at 0 64 0 holding a goat horn, and that player's tamed wolf Fang at 2 64 0.
 */
final class World {
	/**
	 * Both paths are relative to the working directory.
	 */
	static final Path CONFIG = Path.of("config", "wolfsworn.properties");
	static final Path STATE = Path.of("config", "wolfsworn-state.properties");
	static final String GHOST = "00000000-0000-0000-0000-00000000000a";

	static {
		try {
			Files.createDirectories(CONFIG.getParent());
			// With no settings file, the start writes the defaults.
			Files.deleteIfExists(CONFIG);
			// Ghost's owner is a random UUID of a player who never joins.
			Files.writeString(STATE, "wolf." + GHOST + ".owner=" + UUID.randomUUID() + "\nwolf." + GHOST + ".displayName=Ghost\nwolf." + GHOST + ".alive=false\n");
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		// This sits in a static block, so the mod initialises once per JVM, after the files above
		// are written.
		FabricLoader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
	}

	/**
	 * Field order matters: join needs overworld, horn needs player, and tamedWolf needs both.
	 */
	final MinecraftServer server = new MinecraftServer();
	final ServerLevel overworld = server.getLevel(Level.OVERWORLD);
	final ServerLevel nether = server.getLevel(Level.NETHER);
	final ServerPlayer player = join();
	/**
	 * Tests read the horn's components through this field after the mod changes them, and hand the
	 * stack to other players.
	 */
	final ItemStack horn = player.getInventory().getItem(0);
	final Wolf wolf = tamedWolf(player, "Fang");

	ServerPlayer join() {
		ServerPlayer joining = new ServerPlayer(overworld);
		joining.setPos(0, 64, 0);
		joining.getInventory().setItem(0, new ItemStack(Items.GOAT_HORN));
		server.getPlayerList().getPlayers().add(joining);
		return joining;
	}

	Wolf tamedWolf(ServerPlayer owner, String name) {
		Wolf tamed = EntityTypes.WOLF.create(overworld, EntitySpawnReason.SPAWN_ITEM_USE);
		tamed.tame(owner);
		tamed.setCustomName(Component.literal(name));
		tamed.setPos(2, 64, 0);
		overworld.addFreshEntity(tamed);
		return tamed;
	}

	/** What the user was told when sneak-using the held item on the target. */
	static String sneakUse(ServerPlayer user, Entity target) {
		// The chat is cleared first, so said returns only this interaction's reply, or "" if there
		// was none.
		user.chat.clear();
		// The player sneaks only for this one interaction; plain use blows the horn instead.
		user.sneaking = true;
		user.interactOn(target);
		user.sneaking = false;
		return said(user);
	}

	String bind() {
		return sneakUse(player, wolf);
	}

	/** Blows the held horn and runs the server until the horn has cooled down (140 ticks; the recall comes at 70). */
	String blow() {
		player.chat.clear();
		player.useItem();
		ticks(140);
		return said(player);
	}

	void ticks(int count) {
		for (int i = 0; i < count; i++) server.tick();
	}

	static String said(Player player) {
		return player.chat.isEmpty() ? "" : player.chat.getLast();
	}

	List<String> lore() {
		ItemLore lore = horn.get(DataComponents.LORE);
		return lore == null ? List.of() : lore.lines().stream().map(Component::getString).toList();
	}

	void givePearls(int count) {
		// Sets slot 1 rather than adding to it, so any pearls already there are replaced.
		player.getInventory().setItem(1, new ItemStack(WolfswornMod.WOLFBOUND_PEARL, count));
	}

	int pearls() {
		return player.getInventory().countItem(WolfswornMod.WOLFBOUND_PEARL);
	}

	/** The wolf that the horn is bound to now. */
	Wolf linkedWolf() {
		// Throws if the horn holds no link.
		String id = horn.get(DataComponents.CUSTOM_DATA).copyTag().getString("wolfsworn_linked_wolf").orElseThrow();
		return (Wolf) overworld.getEntityInAnyDimension(UUID.fromString(id));
	}

	static String record(Object wolfId, String field) {
		// Keys take the form "wolf.<uuid>.<field>"; an absent field gives null.
		return read(STATE).getProperty("wolf." + wolfId + "." + field);
	}

	static Properties read(Path path) {
		Properties properties = new Properties();
		try (InputStream input = Files.newInputStream(path)) {
			properties.load(input);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		return properties;
	}

	static Map<String, String> defaults() {
		Map<String, String> values = new LinkedHashMap<>();
		// Every setting at its default; tests compare whole maps against this.
		WolfswornMod.SETTINGS.forEach(setting -> values.put(setting.key(), setting.defaultValue()));
		return values;
	}

	/** Saves the defaults with the given keys and values over them. */
	static void settings(String... keysAndValues) {
		Map<String, String> values = defaults();
		// Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2) values.put(keysAndValues[i], keysAndValues[i + 1]);
		try {
			// A value that fails validation throws IllegalArgumentException and saves nothing.
			WolfswornMod.saveSettings(values);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	/** Mod Menu opens the settings screen in a 320x240 window, over a parent screen. */
	static Minecraft openSettings(boolean remoteServer) {
		// The last argument is true for a single-player game, hence the negation.
		Minecraft client = new Minecraft(320, 240, new ClientPacketListener(), !remoteServer);
		ModMenuApi modMenu = FabricLoader.getEntrypoints("modmenu", ModMenuApi.class).getFirst();
		client.setScreenAndShow(modMenu.getModConfigScreenFactory().create(new Screen(Component.literal("Mods")) {}));
		return client;
	}

	static EditBox firstBox(Screen screen) {
		// The first EditBox in render order; throws if the screen has none.
		return (EditBox) screen.renderables.stream().filter(widget -> widget instanceof EditBox).findFirst().orElseThrow();
	}
}
