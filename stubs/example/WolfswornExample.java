// The start: plays the host's part (Fabric Loader, a Minecraft server, a player and the Mod Menu screen) over the mod's jobs once.
// It is part of the stand-in host in stubs/, not of the mod, and is not packed into the mod's jar.
package example;

import com.terraformersmc.modmenu.api.ModMenuApi;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;

public final class WolfswornExample {
	public static void main(String[] args) throws Exception {
		FabricLoader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		ModMenuApi modMenu = FabricLoader.getEntrypoints("modmenu", ModMenuApi.class).getFirst();
		Item pearl = BuiltInRegistries.ITEM.get(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("wolfsworn", "wolfbound_pearl"))).orElseThrow().value();

		MinecraftServer server = new MinecraftServer();
		server.start();
		ServerLevel overworld = server.getLevel(Level.OVERWORLD);
		ServerPlayer player = new ServerPlayer(overworld);
		server.getPlayerList().getPlayers().add(player);
		ItemStack horn = new ItemStack(Items.GOAT_HORN);
		player.getInventory().setItem(0, horn);
		Wolf wolf = EntityTypes.WOLF.create(overworld, EntitySpawnReason.SPAWN_ITEM_USE);
		wolf.tame(player);
		wolf.setCustomName(Component.literal("Fang"));
		player.setPos(0, 64, 0);
		wolf.setPos(2, 64, 0);
		overworld.addFreshEntity(wolf);

		player.sneaking = true;
		player.interactOn(wolf);
		player.sneaking = false;
		show("The player sneaks and uses the goat horn on Fang", player, horn, pearl, wolf);

		player.teleportTo(300, 70, -120);
		player.useItem();
		int ticks = 0;
		while (wolf.getX() != player.getX() + 1 && ticks < 400) {
			server.tick();
			ticks++;
		}
		show("The player walks to 300 70 -120 and blows the horn; " + ticks + " ticks later", player, horn, pearl, wolf);

		wolf.kill();
		show("Fang is killed", player, horn, pearl, wolf);

		player.getInventory().setItem(1, new ItemStack(pearl));
		while (player.getCooldowns().isOnCooldown(horn)) server.tick();
		player.useItem();
		for (int i = 0; i < 200; i++) server.tick();
		UUID linked = UUID.fromString(horn.get(DataComponents.CUSTOM_DATA).copyTag().getString("wolfsworn_linked_wolf").orElseThrow());
		show("The player gets a Wolfbound Pearl and blows the horn again", player, horn, pearl, overworld.getEntity(linked));

		Minecraft client = new Minecraft(320, 240, new ClientPacketListener(), true);
		Screen modList = new Screen(Component.literal("Mods")) {};
		client.setScreenAndShow(modMenu.getModConfigScreenFactory().create(modList));
		Screen screen = client.screen;
		show("Mod Menu opens the settings screen (320x240, single-player)", screen);
		EditBox box = (EditBox) screen.renderables.stream().filter(widget -> widget instanceof EditBox).findFirst().orElseThrow();
		box.type("soon");
		screen.press("Save");
		show("The player types \"soon\" into the first number box and presses Save", screen);
		box.type("120");
		screen.press("Save");
		show("The player types 120 and presses Save", screen);
		System.out.println("== config/wolfsworn.properties");
		System.out.print(Files.readString(Path.of("config", "wolfsworn.properties")));
		screen.press("Done");
		System.out.println("== Done" + (client.screen == modList ? ": back on the Mods screen" : ""));
	}

	private static void show(String step, ServerPlayer player, ItemStack horn, Item pearl, Entity wolf) {
		System.out.println("== " + step);
		player.chat.forEach(line -> System.out.println("  chat: " + line));
		player.chat.clear();
		Component name = horn.get(DataComponents.CUSTOM_NAME);
		System.out.println("  horn: " + (name == null ? "Goat Horn" : name.getString()));
		ItemLore lore = horn.get(DataComponents.LORE);
		if (lore != null) lore.lines().forEach(line -> System.out.println("    " + line.getString()));
		System.out.println("  pearls: " + player.getInventory().countItem(pearl));
		System.out.printf("  player at %.0f %.0f %.0f; ", player.getX(), player.getY(), player.getZ());
		boolean standing = wolf != null && ((ServerLevel) wolf.level()).getEntity(wolf.getUUID()) == wolf;
		System.out.println(standing ? String.format("wolf %s at %.0f %.0f %.0f", wolf.getCustomName().getString(), wolf.getX(), wolf.getY(), wolf.getZ()) : "no wolf stands");
	}

	private static void show(String step, Screen screen) {
		System.out.println("== " + step);
		screen.shown().forEach(line -> System.out.println("  | " + line));
	}
}
