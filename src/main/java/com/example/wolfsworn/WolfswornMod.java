/*
 * Binds a goat horn to a tamed wolf, then uses that horn to teleport the wolf to its owner or,
 * once the wolf has died, to spawn a tamed replacement that may cost Wolfbound Pearls.
 * onInitialize registers the pearl item and wires server events. Sneak-using a horn on a wolf
 * writes link data into the horn's custom data. Using the horn queues a PendingSummon, which
 * onServerTick counts down and hands to performRecall. Entity load, unload and death events keep
 * the shared WOLF_STATES records current, and saveState writes them to a properties file after
 * each change, while loadConfig reads settings from a second file into the volatile CONFIG.
 */
package com.example.wolfsworn;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.InstrumentComponent;
import net.minecraft.world.item.component.ItemLore;

public class WolfswornMod implements ModInitializer {
	private static final String MOD_ID = "wolfsworn";
	/**
	 * Keys inside the horn's custom data; every value is stored as a string, including UUIDs and
	 * the millisecond timestamps under the two cooldown keys.
	 */
	private static final String LINKED_WOLF_KEY = "wolfsworn_linked_wolf";
	/**
	 * getLinkedWolfId reads this key only when LINKED_WOLF_KEY is empty, and binding or unbinding
	 * a horn always removes it.
	 */
	private static final String LEGACY_LINKED_WOLF_KEY = "hornwolf_linked_wolf";
	private static final String OWNER_KEY = "wolfsworn_owner";
	private static final String WOLF_NAME_KEY = "wolfsworn_wolf_name";
	private static final String STATUS_KEY = "wolfsworn_status";
	private static final String LAST_RECALL_KEY = "wolfsworn_last_recall_ms";
	private static final String LAST_REVIVE_KEY = "wolfsworn_last_revive_ms";
	private static final String BOUND_MARKER_KEY = "wolfsworn_bound";
	private static final String REVIVED_MARKER_KEY = "wolfsworn_revived";

	private static final Path CONFIG_DIR = Path.of("config");
	private static final Path CONFIG_PATH = CONFIG_DIR.resolve("wolfsworn.properties");
	private static final Path STATE_PATH = CONFIG_DIR.resolve("wolfsworn-state.properties");
	/**
	 * Recalls waiting out their horn delay, in insertion order; onServerTick drains the list, and
	 * handleHornUse keeps at most one entry per player and wolf pair.
	 */
	private static final List<PendingSummon> PENDING_SUMMONS = new ArrayList<>();
	/**
	 * One record per tracked wolf, keyed by wolf UUID; each change is followed by saveState, which
	 * rewrites the whole map to STATE_PATH.
	 */
	private static final Map<UUID, WolfState> WOLF_STATES = new HashMap<>();
	/**
	 * loadConfig swaps in a whole new Config instead of editing fields, so a reader sees either
	 * the old settings or the new ones, never a mix.
	 */
	private static volatile Config CONFIG = new Config();
	public static Item WOLFBOUND_PEARL;
	/**
	 * Counts server ticks between inventory syncs and is reset to 0 each time it reaches 20.
	 */
	private static int syncTicker;

	@Override
	public void onInitialize() {
		ResourceKey<Item> pearlKey = ResourceKey.create(
			Registries.ITEM,
			Identifier.fromNamespaceAndPath(MOD_ID, "wolfbound_pearl")
		);
		WOLFBOUND_PEARL = Registry.register(
			BuiltInRegistries.ITEM,
			pearlKey,
			new Item(new Item.Properties().setId(pearlKey))
		);
		CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(
			Registries.CREATIVE_MODE_TAB,
			Identifier.fromNamespaceAndPath("minecraft", "ingredients")
		)).register(output -> output.accept(WOLFBOUND_PEARL));

		// State is read only once, at mod start, while onServerStarting reads the config again at
		// each server start.
		loadConfig();
		loadState();
		ServerLifecycleEvents.SERVER_STARTING.register(WolfswornMod::onServerStarting);
		ServerTickEvents.END_SERVER_TICK.register(WolfswornMod::onServerTick);
		// Both handlers receive the held stack itself, so their tag edits land directly on the
		// horn in the player's hand.
		UseItemCallback.EVENT.register((player, level, hand) ->
			handleHornUse(player, level.isClientSide(), player.getItemInHand(hand))
		);
		UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) ->
			handleWolfInteraction(player, level.isClientSide(), player.getItemInHand(hand), entity)
		);
		ServerEntityEvents.ENTITY_LOAD.register(WolfswornMod::onEntityLoad);
		ServerEntityEvents.ENTITY_UNLOAD.register(WolfswornMod::onEntityUnload);
		ServerLivingEntityEvents.AFTER_DEATH.register(WolfswornMod::onLivingDeath);
		System.out.println("[Wolfsworn] 1.1.4 initialized");
	}

	/**
	 * Only a sneaking player using a goat horn on a tamed wolf gets past the first check; every
	 * other case returns PASS so normal interaction goes on. Ownership is tested by comparing the
	 * wolf's owner object with the player by reference.
	 */
	private static InteractionResult handleWolfInteraction(Player player, boolean isClient, ItemStack stack, Entity target) {
		if (!player.isSecondaryUseActive()
			|| stack.getItem() != Items.GOAT_HORN
			|| !(target instanceof Wolf wolf)
			|| !wolf.isTame()) {
			return InteractionResult.PASS;
		}
		// SUCCESS on the client claims the interaction there; binding, saving and messages happen
		// only on the server.
		if (isClient) return InteractionResult.SUCCESS;
		if (wolf.getOwner() != player) {
			player.sendSystemMessage(Component.literal("You can only bind a horn to a wolf you own."));
			return InteractionResult.SUCCESS;
		}

		// A horn that is already linked acts as a toggle: used on its own wolf it unbinds, and on
		// any other wolf it is refused, so a horn never holds two links.
		UUID linkedId = getLinkedWolfId(stack);
		if (linkedId != null) {
			if (linkedId.equals(wolf.getUUID())) {
				unbindHorn(stack);
				player.getInventory().setChanged();
				player.sendSystemMessage(Component.literal("Horn of Recall unbound from " + wolfDisplayName(wolf) + "."));
			} else {
				player.sendSystemMessage(Component.literal("This Horn of Recall is already bound. Unbind it from its wolf first."));
			}
			return InteractionResult.SUCCESS;
		}

		// Only this player's inventory is scanned, and the held stack is skipped by reference so
		// it does not count against itself.
		if (hasOtherHornForWolf(player, wolf.getUUID(), stack)) {
			player.sendSystemMessage(Component.literal("That wolf already has a Horn of Recall bound to it."));
			return InteractionResult.SUCCESS;
		}

		ServerLevel level = (ServerLevel) wolf.level();
		// The record is stored and saved before the horn is written, so the horn's name comes from
		// the same snapshot as the record.
		WolfState state = snapshot(wolf, level, player.getUUID(), true);
		WOLF_STATES.put(wolf.getUUID(), state);
		saveState();
		bindHorn(stack, wolf.getUUID(), player.getUUID(), state.displayName(), "Alive", true);
		player.getInventory().setChanged();
		if (player instanceof ServerPlayer serverPlayer) awardAdvancement(serverPlayer, "wolfsworn", "bound");
		level.sendParticles(ParticleTypes.ENCHANT, wolf.getX(), wolf.getY() + 0.6, wolf.getZ(), 20, 0.55, 0.45, 0.55, 0.15);
		player.playSound(SoundEvents.PLAYER_LEVELUP, 0.65F, 1.35F);
		player.sendSystemMessage(Component.literal("Horn bound to " + state.displayName() + "."));
		return InteractionResult.SUCCESS;
	}

	/**
	 * Each path that queues a recall still returns PASS, so the normal horn use goes on (its sound
	 * and item cooldown) while the recall waits in PENDING_SUMMONS. Client-side calls and horns
	 * with no link do nothing here.
	 */
	private static InteractionResult handleHornUse(Player player, boolean isClient, ItemStack stack) {
		if (stack.getItem() != Items.GOAT_HORN) return InteractionResult.PASS;
		if (isClient) return InteractionResult.PASS;

		UUID wolfId = getLinkedWolfId(stack);
		if (wolfId == null) return InteractionResult.PASS;

		UUID ownerId = getOwnerId(stack);
		// A horn with no owner key passes this check; performRecall later decides whether this
		// player may claim it.
		if (ownerId != null && !ownerId.equals(player.getUUID())) {
			player.sendSystemMessage(Component.literal("This Horn of Recall is bound to another player's wolf."));
			return InteractionResult.SUCCESS;
		}

		InstrumentComponent instrumentComponent = stack.get(DataComponents.INSTRUMENT);
		if (instrumentComponent == null) return InteractionResult.PASS;
		// While the horn's own item cooldown runs, no recall is queued.
		if (player.getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;

		// Uses made before the first summon fires do not stack up more recalls for the same wolf.
		boolean alreadyPending = PENDING_SUMMONS.stream().anyMatch(p ->
			p.playerId.equals(player.getUUID()) && p.wolfId.equals(wolfId));
		if (alreadyPending) return InteractionResult.PASS;

		Instrument instrument = instrumentComponent.instrument().value();
		int delay = recallDelayTicks(instrument);
		PENDING_SUMMONS.add(new PendingSummon(delay, player.getUUID(), wolfId, stack));
		return InteractionResult.PASS;
	}

	/**
	 * Each listed horn sound gets a fixed delay in ticks. Any other instrument converts its use
	 * duration in seconds to ticks at 20 per second, rounded up and at least 1: a useDuration of
	 * 3.5 gives ceil(70.0) = 70, and 0.01 gives ceil(0.2) = 1.
	 */
	private static int recallDelayTicks(Instrument instrument) {
		String sound = instrument.soundEvent().value().location().toString();
		return switch (sound) {
			case "minecraft:item.goat_horn.sound.0" -> 70;
			case "minecraft:item.goat_horn.sound.1" -> 50;
			case "minecraft:item.goat_horn.sound.2" -> 130;
			case "minecraft:item.goat_horn.sound.3" -> 90;
			case "minecraft:item.goat_horn.sound.4", "minecraft:item.goat_horn.sound.5" -> 150;
			case "minecraft:item.goat_horn.sound.6" -> 149;
			case "minecraft:item.goat_horn.sound.7" -> 113;
			default -> Math.max(1, (int) Math.ceil(instrument.useDuration() * 20.0F));
		};
	}

	/**
	 * Runs only after the delay, so it checks everything again. The player must still be online,
	 * and the horn must still link to the same wolf, since it may have been unbound or rebound in
	 * the meantime. It then either teleports a living wolf, explains why it cannot, or hands a
	 * fallen wolf to resurrectWolf.
	 */
	private static void performRecall(MinecraftServer server, UUID playerId, UUID wolfId, ItemStack horn) {
		ServerPlayer player = server.getPlayerList().getPlayer(playerId);
		if (player == null) return;

		UUID linkedId = getLinkedWolfId(horn);
		if (linkedId == null || !linkedId.equals(wolfId)) return;

		ServerLevel level = player.level();
		Entity entity = level.getEntityInAnyDimension(wolfId);
		WolfState state = WOLF_STATES.get(wolfId);
		UUID ownerId = getOwnerId(horn);
		if (ownerId != null && !ownerId.equals(playerId)) {
			player.sendSystemMessage(Component.literal("This Horn of Recall is bound to another player's wolf."));
			return;
		}
		// A horn with no owner key is claimed only if the saved record names this player or the
		// loaded wolf belongs to this player. The owner key is then written, so later uses pass
		// the check above at once.
		if (ownerId == null) {
			boolean owned = state != null && playerId.equals(state.ownerId);
			if (!owned && entity instanceof Wolf ownedWolf && ownedWolf.getOwner() == player) owned = true;
			if (!owned) {
				player.sendSystemMessage(Component.literal("This legacy horn needs its original wolf loaded once before Wolfsworn can securely migrate it."));
				return;
			}
			setTagString(horn, OWNER_KEY, playerId.toString());
		}
		// The record says alive but no entity was found, so the chunk at the last saved position
		// is loaded before a second lookup. The shift by 4 turns a block coordinate into a chunk
		// coordinate: x = -0.5 floors to -1 and gives chunk -1, while a plain int cast would give
		// 0 and the wrong chunk.
		if (entity == null && state != null && state.alive) {
			ServerLevel targetLevel = findLevel(server, state.dimension);
			if (targetLevel != null) {
				targetLevel.getChunk(floorToBlock(state.x) >> 4, floorToBlock(state.z) >> 4);
				entity = level.getEntityInAnyDimension(wolfId);
			}
		}
		if (entity instanceof Wolf liveWolf && !liveWolf.isDeadOrDying()) {
			recallLivingWolf(player, level, horn, liveWolf, state);
			return;
		}

		// A wolf that is still present but dying counts as gone and falls through to resurrection;
		// any other entity holding this UUID ends the recall.
		if (entity instanceof Wolf deadWolf && deadWolf.isDeadOrDying()) entity = null;
		if (entity != null) {
			player.sendSystemMessage(Component.literal("The bound companion could not be recalled."));
			return;
		}
		if (state == null) {
			player.sendSystemMessage(Component.literal("Wolfsworn has no saved record for this legacy horn yet. Load the original wolf once, then try again."));
			return;
		}
		// Only a record marked not alive reaches resurrectWolf; a wolf marked alive that still
		// cannot be found just gets its horn display refreshed.
		if (state.alive) {
			refreshHornDisplay(horn, state.displayName(), "Alive");
			player.sendSystemMessage(Component.literal(state.displayName() + " is alive, but could not be located yet. Try the horn again nearby or after the area loads."));
			return;
		}
		resurrectWolf(player, level, horn, wolfId, state);
	}

	/**
	 * The recall cooldown is read from a timestamp stored on the horn itself, not from the player.
	 * The wolf lands one block along +X from the player.
	 */
	private static void recallLivingWolf(ServerPlayer player, ServerLevel level, ItemStack horn, Wolf wolf, WolfState oldState) {
		// With cross-dimensional recall off, the recall is refused only when the wolf is in a
		// different level from the player.
		if (!CONFIG.crossDimensionalRecall && wolf.level() != level) {
			player.sendSystemMessage(Component.literal("Cross-dimensional recall is disabled in Wolfsworn's config."));
			return;
		}
		long now = System.currentTimeMillis();
		long last = getTagLong(horn, LAST_RECALL_KEY);
		long remaining = cooldownRemaining(last, CONFIG.recallCooldownSeconds, now);
		if (remaining > 0L) {
			player.sendSystemMessage(Component.literal("Horn of Recall is recharging for " + remaining + "s."));
			return;
		}
		UUID ownerId = getOwnerId(horn);
		// Repeats the owner check from performRecall and returns silently on a mismatch.
		if (ownerId != null && !ownerId.equals(player.getUUID())) return;

		boolean teleported;
		// The same-level teleportTo returns nothing and is taken as success; only the cross-level
		// overload reports whether the move happened.
		if (wolf.level() == level) {
			wolf.teleportTo(player.getX() + 1.0, player.getY(), player.getZ());
			teleported = true;
		} else {
			teleported = wolf.teleportTo(level, player.getX() + 1.0, player.getY(), player.getZ(), Set.of(), 0.0F, 0.0F, false);
		}
		if (!teleported) {
			player.sendSystemMessage(Component.literal("The horn could not find a safe path for your wolf."));
			return;
		}
		// The record is refreshed after the teleport, so it saves the new position and dimension.
		// The recall timestamp is written only on success, so a failed attempt starts no cooldown.
		String wolfName = wolfDisplayName(wolf);
		WolfState newState = snapshot(wolf, level, player.getUUID(), true);
		WOLF_STATES.put(wolf.getUUID(), newState);
		saveState();
		setTagString(horn, LAST_RECALL_KEY, Long.toString(now));
		refreshHornDisplay(horn, wolfName, "Alive");
		player.getInventory().setChanged();
		level.sendParticles(ParticleTypes.PORTAL, wolf.getX(), wolf.getY() + 0.5, wolf.getZ(), 32, 0.65, 0.5, 0.65, 0.2);
		level.sendParticles(ParticleTypes.SOUL, wolf.getX(), wolf.getY() + 0.7, wolf.getZ(), 8, 0.4, 0.35, 0.4, 0.04);
		player.playSound(SoundEvents.ENDERMAN_TELEPORT, 1.0F, 1.0F);
	}

	/**
	 * Checks run in order: resurrection enabled, the revive cooldown stamped on the horn, then the
	 * pearl count. Players with infinite materials skip both the count and the payment. Pearls are
	 * taken only after addFreshEntity succeeds, so a failed spawn costs nothing.
	 */
	private static void resurrectWolf(ServerPlayer player, ServerLevel level, ItemStack horn, UUID oldWolfId, WolfState oldState) {
		if (!CONFIG.resurrectionEnabled) {
			player.sendSystemMessage(Component.literal("Wolf resurrection is disabled in Wolfsworn's config."));
			return;
		}
		long now = System.currentTimeMillis();
		long last = getTagLong(horn, LAST_REVIVE_KEY);
		long remaining = cooldownRemaining(last, CONFIG.resurrectionCooldownSeconds, now);
		if (remaining > 0L) {
			player.sendSystemMessage(Component.literal("The bond needs " + remaining + "s before it can restore a fallen wolf again."));
			return;
		}
		int pearlCost = CONFIG.resurrectionRequiresPearl ? CONFIG.resurrectionPearlCost : 0;
		if (!player.hasInfiniteMaterials() && pearlCost > 0 && countResurrectionItems(player) < pearlCost) {
			player.sendSystemMessage(Component.literal("Restoring a fallen wolf requires " + pearlCost + (pearlCost == 1 ? " Wolfbound Pearl." : " Wolfbound Pearls.")));
			return;
		}

		Wolf newWolf = EntityTypes.WOLF.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
		if (newWolf == null) {
			player.sendSystemMessage(Component.literal("The Horn of Recall could not restore your wolf."));
			return;
		}
		// Taming to the player comes before the variant, position, name and health are set, and
		// the wolf is added to the level only after all of them.
		newWolf.tame(player);
		if (oldState != null) restoreVariant(newWolf, level, oldState.variant);
		newWolf.setPos(player.getX() + 1.0, player.getY(), player.getZ());
		if (oldState != null && oldState.customName != null && !oldState.customName.isBlank()) {
			newWolf.setCustomName(Component.literal(oldState.customName));
		}
		// The percent setting scales max health: with a max health of 40 and 50 percent the wolf
		// gets 20, while 1 percent gives 0.4, which Math.max raises to 1.0 so the wolf is never
		// spawned at zero health.
		float targetHealth = newWolf.getMaxHealth() * (CONFIG.resurrectionHealthPercent / 100.0F);
		newWolf.setHealth(Math.max(1.0F, targetHealth));
		if (!level.addFreshEntity(newWolf)) {
			player.sendSystemMessage(Component.literal("The Horn of Recall could not restore your wolf."));
			return;
		}
		if (!player.hasInfiniteMaterials() && pearlCost > 0) consumeResurrectionItems(player, pearlCost);

		// The spawned wolf is a new entity with a new UUID, so the old record is dropped, and the
		// horn is relinked and re-owned to match. Both timestamps are set to now, so the recall
		// and revive cooldowns both start.
		WOLF_STATES.remove(oldWolfId);
		WolfState newState = snapshot(newWolf, level, player.getUUID(), true);
		WOLF_STATES.put(newWolf.getUUID(), newState);
		saveState();
		CompoundTag tag = mutableTag(horn);
		tag.putString(LINKED_WOLF_KEY, newWolf.getUUID().toString());
		tag.putString(OWNER_KEY, player.getUUID().toString());
		tag.putString(WOLF_NAME_KEY, newState.displayName());
		tag.putString(STATUS_KEY, "Alive");
		tag.putString(LAST_RECALL_KEY, Long.toString(now));
		tag.putString(LAST_REVIVE_KEY, Long.toString(now));
		tag.putString(BOUND_MARKER_KEY, "true");
		tag.putString(REVIVED_MARKER_KEY, "true");
		CustomData.set(DataComponents.CUSTOM_DATA, horn, tag);
		applyBoundAppearance(horn, newState.displayName(), "Alive");
		player.getInventory().setChanged();
		awardAdvancement(player, "never_truly_gone", "revived");
		level.sendParticles(ParticleTypes.SOUL, newWolf.getX(), newWolf.getY() + 0.65, newWolf.getZ(), 38, 0.8, 0.65, 0.8, 0.08);
		level.sendParticles(ParticleTypes.PORTAL, newWolf.getX(), newWolf.getY() + 0.7, newWolf.getZ(), 50, 0.9, 0.8, 0.9, 0.30);
		level.sendParticles(ParticleTypes.ENCHANT, newWolf.getX(), newWolf.getY() + 0.8, newWolf.getZ(), 30, 0.7, 0.7, 0.7, 0.20);
		player.playSound(SoundEvents.EVOKER_PREPARE_SUMMON, 1.0F, 0.90F);
		player.playSound(SoundEvents.PLAYER_LEVELUP, 0.80F, 1.15F);
		player.sendSystemMessage(Component.literal(newState.displayName() + " has returned."));
	}

	/**
	 * Each pending summon loses one tick per server tick and fires once it reaches zero, then the
	 * iterator removes it; a delay of 1 fires on the very next tick. Every 20th tick also runs
	 * syncOnlineHorns.
	 */
	private static void onServerTick(MinecraftServer server) {
		Iterator<PendingSummon> iterator = PENDING_SUMMONS.iterator();
		while (iterator.hasNext()) {
			PendingSummon pending = iterator.next();
			pending.ticksRemaining--;
			if (pending.ticksRemaining <= 0) {
				performRecall(server, pending.playerId, pending.wolfId, pending.horn);
				iterator.remove();
			}
		}
		syncTicker++;
		if (syncTicker >= 20) {
			syncTicker = 0;
			syncOnlineHorns(server);
		}
	}

	/**
	 * Scans every slot of every online player for linked horns the player owns or can claim, using
	 * the same claim rule as performRecall. A loaded living wolf refreshes its record, and the
	 * horn's name and status lore are rewritten from the record. The file is saved once at the
	 * end, and only if sameSnapshot found a real change.
	 */
	private static void syncOnlineHorns(MinecraftServer server) {
		boolean changed = false;
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			Inventory inventory = player.getInventory();
			for (int i = 0; i < inventory.getContainerSize(); i++) {
				ItemStack stack = inventory.getItem(i);
				UUID linkedId = getLinkedWolfId(stack);
				if (linkedId == null) continue;
				UUID ownerId = getOwnerId(stack);
				if (ownerId != null && !ownerId.equals(player.getUUID())) continue;
				Entity entity = player.level().getEntityInAnyDimension(linkedId);
				WolfState state = WOLF_STATES.get(linkedId);
				if (ownerId == null) {
					boolean owned = state != null && player.getUUID().equals(state.ownerId);
					if (!owned && entity instanceof Wolf ownedWolf && ownedWolf.getOwner() == player) owned = true;
					if (!owned) continue;
					setTagString(stack, OWNER_KEY, player.getUUID().toString());
				}
				if (entity instanceof Wolf wolf && !wolf.isDeadOrDying()) {
					WolfState fresh = snapshot(wolf, (ServerLevel) wolf.level(), player.getUUID(), true);
					if (!fresh.sameSnapshot(state)) {
						WOLF_STATES.put(linkedId, fresh);
						state = fresh;
						changed = true;
					}
				}
				// A horn whose wolf has no record keeps its current display.
				if (state != null) refreshHornDisplay(stack, state.displayName(), state.alive ? "Alive" : "Fallen");
			}
			inventory.setChanged();
		}
		if (changed) saveState();
	}

	/**
	 * Only wolves that already have a record are touched. The live wolf's owner replaces the saved
	 * owner when it has one, and the record is marked alive.
	 */
	private static void onEntityLoad(Entity entity, ServerLevel level) {
		if (entity instanceof Wolf wolf) {
			WolfState state = WOLF_STATES.get(wolf.getUUID());
			if (state != null && !wolf.isDeadOrDying()) {
				UUID ownerId = state.ownerId;
				LivingEntity owner = wolf.getOwner();
				if (owner != null) ownerId = owner.getUUID();
				WOLF_STATES.put(wolf.getUUID(), snapshot(wolf, level, ownerId, true));
				saveState();
			}
		}
	}

	/**
	 * The last position is saved with the previous alive flag kept, so performRecall later loads
	 * the chunk the wolf was actually in.
	 */
	private static void onEntityUnload(Entity entity, ServerLevel level) {
		if (entity instanceof Wolf wolf) {
			WolfState state = WOLF_STATES.get(wolf.getUUID());
			if (state != null) {
				WOLF_STATES.put(wolf.getUUID(), snapshot(wolf, level, state.ownerId, state.alive));
				saveState();
			}
		}
	}

	/**
	 * Marks the tracked wolf's record as fallen and saves it. If the owner is online, their horns
	 * show Fallen at once; otherwise syncOnlineHorns shows it on their next sync, since it reads
	 * the alive flag.
	 */
	private static void onLivingDeath(LivingEntity entity, DamageSource damageSource) {
		if (entity instanceof Wolf wolf) {
			WolfState state = WOLF_STATES.get(wolf.getUUID());
			if (state != null) {
				ServerLevel level = (ServerLevel) wolf.level();
				WolfState fallen = snapshot(wolf, level, state.ownerId, false);
				WOLF_STATES.put(wolf.getUUID(), fallen);
				saveState();
				MinecraftServer server = level.getServer();
				ServerPlayer owner = server.getPlayerList().getPlayer(state.ownerId);
				if (owner != null) {
					updateHornsForWolf(owner, wolf.getUUID(), fallen.displayName(), "Fallen");
					owner.sendSystemMessage(Component.literal(fallen.displayName() + " has fallen. The Horn of Recall can restore them."));
				}
			}
		}
	}

	/**
	 * Any stack whose link key matches is refreshed, whatever its item type.
	 */
	private static void updateHornsForWolf(ServerPlayer player, UUID wolfId, String name, String status) {
		Inventory inventory = player.getInventory();
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			ItemStack stack = inventory.getItem(i);
			UUID linked = getLinkedWolfId(stack);
			if (wolfId.equals(linked)) refreshHornDisplay(stack, name, status);
		}
		inventory.setChanged();
	}

	/**
	 * migrateLegacy only decides whether the bound marker is written; the older link key is
	 * removed either way.
	 */
	private static void bindHorn(ItemStack stack, UUID wolfId, UUID ownerId, String displayName, String status, boolean migrateLegacy) {
		CompoundTag tag = mutableTag(stack);
		tag.putString(LINKED_WOLF_KEY, wolfId.toString());
		tag.remove(LEGACY_LINKED_WOLF_KEY);
		tag.putString(OWNER_KEY, ownerId.toString());
		tag.putString(WOLF_NAME_KEY, displayName);
		tag.putString(STATUS_KEY, status);
		if (migrateLegacy) {
			tag.putString(BOUND_MARKER_KEY, "true");
		}
		CustomData.set(DataComponents.CUSTOM_DATA, stack, tag);
		applyBoundAppearance(stack, displayName, status);
	}

	/**
	 * Changes only the stored name and status and the visible appearance; the link, owner and
	 * cooldown stamps stay as they are.
	 */
	private static void refreshHornDisplay(ItemStack stack, String displayName, String status) {
		CompoundTag tag = mutableTag(stack);
		tag.putString(WOLF_NAME_KEY, displayName);
		tag.putString(STATUS_KEY, status);
		CustomData.set(DataComponents.CUSTOM_DATA, stack, tag);
		applyBoundAppearance(stack, displayName, status);
	}

	/**
	 * Always replaces the item name and the full lore list, so no earlier lore survives a refresh.
	 */
	private static void applyBoundAppearance(ItemStack stack, String displayName, String status) {
		stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, Boolean.TRUE);
		stack.set(DataComponents.CUSTOM_NAME, Component.literal("Horn of Recall"));
		List<Component> lines = List.of(
			Component.literal("Bound to: " + displayName),
			Component.literal("Status: " + status),
			Component.literal("Sneak-use your bound wolf to unbind")
		);
		stack.set(DataComponents.LORE, new ItemLore(lines));
	}

	/**
	 * Removes every key this class writes, including both cooldown stamps, so a rebound horn
	 * starts with no cooldown; other custom data entries are kept.
	 */
	private static void unbindHorn(ItemStack stack) {
		CompoundTag tag = mutableTag(stack);
		tag.remove(LINKED_WOLF_KEY);
		tag.remove(LEGACY_LINKED_WOLF_KEY);
		tag.remove(OWNER_KEY);
		tag.remove(WOLF_NAME_KEY);
		tag.remove(STATUS_KEY);
		tag.remove(LAST_RECALL_KEY);
		tag.remove(LAST_REVIVE_KEY);
		tag.remove(BOUND_MARKER_KEY);
		tag.remove(REVIVED_MARKER_KEY);
		CustomData.set(DataComponents.CUSTOM_DATA, stack, tag);
		stack.remove(DataComponents.CUSTOM_NAME);
		stack.remove(DataComponents.LORE);
		stack.remove(DataComponents.ENCHANTMENT_GLINT_OVERRIDE);
	}

	/**
	 * Returns null when neither key holds a parseable UUID.
	 */
	private static UUID getLinkedWolfId(ItemStack stack) {
		String value = getTagString(stack, LINKED_WOLF_KEY);
		if (value.isEmpty()) value = getTagString(stack, LEGACY_LINKED_WOLF_KEY);
		return parseUuid(value);
	}

	private static UUID getOwnerId(ItemStack stack) {
		return parseUuid(getTagString(stack, OWNER_KEY));
	}

	/**
	 * Blank or malformed text yields null instead of an exception, so a damaged tag reads as
	 * unbound.
	 */
	private static UUID parseUuid(String value) {
		if (value == null || value.isBlank()) return null;
		try {
			return UUID.fromString(value);
		} catch (IllegalArgumentException ignored) {
			return null;
		}
	}

	/**
	 * Returns an empty string rather than null when the component or the key is missing.
	 */
	private static String getTagString(ItemStack stack, String key) {
		CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
		if (customData == null) return "";
		return customData.copyTag().getString(key).orElse("");
	}

	/**
	 * A missing, blank or non-numeric value reads as 0, which cooldownRemaining treats as never
	 * used.
	 */
	private static long getTagLong(ItemStack stack, String key) {
		String value = getTagString(stack, key);
		if (value.isBlank()) return 0L;
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException ignored) {
			return 0L;
		}
	}

	private static void setTagString(ItemStack stack, String key, String value) {
		CompoundTag tag = mutableTag(stack);
		tag.putString(key, value);
		CustomData.set(DataComponents.CUSTOM_DATA, stack, tag);
	}

	/**
	 * Edits to the returned tag take effect only when the caller writes it back with
	 * CustomData.set, as every caller here does.
	 */
	private static CompoundTag mutableTag(ItemStack stack) {
		CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
		return customData == null ? new CompoundTag() : customData.copyTag();
	}

	/**
	 * Only goat horns count, and the excluded stack is compared by reference, so an identical copy
	 * in another slot is still found.
	 */
	private static boolean hasOtherHornForWolf(Player player, UUID wolfId, ItemStack except) {
		Inventory inventory = player.getInventory();
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			ItemStack stack = inventory.getItem(i);
			if (stack != except && stack.getItem() == Items.GOAT_HORN && wolfId.equals(getLinkedWolfId(stack))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sums the counts of every pearl stack in the inventory.
	 */
	private static int countResurrectionItems(Player player) {
		int count = 0;
		Inventory inventory = player.getInventory();
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			ItemStack stack = inventory.getItem(i);
			if (stack.getItem() == WOLFBOUND_PEARL) count += stack.getCount();
		}
		return count;
	}

	/**
	 * Takes pearls from slots in index order until the count is met: with stacks of 1 and 3 and a
	 * cost of 2, it takes 1 from the first and 1 from the second.
	 */
	private static void consumeResurrectionItems(Player player, int count) {
		Inventory inventory = player.getInventory();
		int remaining = count;
		for (int i = 0; i < inventory.getContainerSize() && remaining > 0; i++) {
			ItemStack stack = inventory.getItem(i);
			if (stack.getItem() != WOLFBOUND_PEARL) continue;
			int take = Math.min(remaining, stack.getCount());
			inventory.removeItem(i, take);
			remaining -= take;
		}
		inventory.setChanged();
	}

	/**
	 * customName keeps the raw name, which may be blank, while the display name falls back to
	 * Wolf. The variant is stored as its registry id, or as an empty string when the holder has no
	 * key.
	 */
	private static WolfState snapshot(Wolf wolf, ServerLevel level, UUID ownerId, boolean alive) {
		String name = wolf.hasCustomName() && wolf.getCustomName() != null ? wolf.getCustomName().getString() : "";
		if (name.isBlank()) name = "Wolf";
		return new WolfState(
			wolf.getUUID(), ownerId, wolf.hasCustomName() && wolf.getCustomName() != null ? wolf.getCustomName().getString() : "", name,
			alive, level.dimension().identifier().toString(), wolf.getX(), wolf.getY(), wolf.getZ(),
			wolf.get(DataComponents.WOLF_VARIANT).unwrapKey().map(key -> key.identifier().toString()).orElse("")
		);
	}

	/**
	 * An id that does not parse, or is not in the wolf variant registry, leaves the wolf's variant
	 * unchanged.
	 */
	private static void restoreVariant(Wolf wolf, ServerLevel level, String variantId) {
		Identifier id = Identifier.tryParse(variantId);
		if (id == null) return;
		level.registryAccess().lookupOrThrow(Registries.WOLF_VARIANT)
			.get(ResourceKey.create(Registries.WOLF_VARIANT, id))
			.ifPresent(variant -> wolf.setComponent(DataComponents.WOLF_VARIANT, variant));
	}

	private static String wolfDisplayName(Wolf wolf) {
		if (wolf.hasCustomName() && wolf.getCustomName() != null) {
			String name = wolf.getCustomName().getString();
			if (!name.isBlank()) return name;
		}
		return "Wolf";
	}

	/**
	 * Matches the exact dimension id string, such as minecraft:overworld; null, blank or unknown
	 * ids give null.
	 */
	private static ServerLevel findLevel(MinecraftServer server, String dimension) {
		if (dimension == null || dimension.isBlank()) return null;
		for (ServerLevel level : server.getAllLevels()) {
			if (dimension.equals(level.dimension().identifier().toString())) return level;
		}
		return null;
	}

	private static int floorToBlock(double value) {
		return (int) Math.floor(value);
	}

	/**
	 * A stamp of 0 or a zero-second setting means no wait. Otherwise the wait is rounded up to
	 * whole seconds: last 10000, 10 seconds, now 15500 gives readyAt 20000 and (4500 + 999) / 1000
	 * = 5, and now 19999 gives 1.
	 */
	private static long cooldownRemaining(long lastMs, int seconds, long nowMs) {
		if (lastMs <= 0L || seconds <= 0) return 0L;
		long readyAt = lastMs + seconds * 1000L;
		return nowMs >= readyAt ? 0L : Math.max(1L, (readyAt - nowMs + 999L) / 1000L);
	}

	/**
	 * A missing advancement is skipped quietly, and a runtime failure is only logged, so the bind
	 * or revive itself still completes.
	 */
	private static void awardAdvancement(ServerPlayer player, String path, String criterion) {
		try {
			AdvancementHolder holder = player.level().getServer().getAdvancements()
				.get(Identifier.fromNamespaceAndPath(MOD_ID, path));
			if (holder != null) player.getAdvancements().award(holder, criterion);
		} catch (RuntimeException exception) {
			System.err.println("[Wolfsworn] Could not award advancement " + path + ": " + exception.getMessage());
		}
	}

	/**
	 * min and max apply only to numeric settings; toggles carry 0 and 0.
	 */
	public record Setting(String key, String label, String defaultValue, int min, int max, boolean toggle) {}

	/**
	 * Keys, defaults and bounds here must match the integer and bool calls in loadConfig and the
	 * Config field defaults, because saveSettings validates against this list while loadConfig
	 * clamps with its own numbers.
	 */
	public static final List<Setting> SETTINGS = List.of(
		new Setting("resurrectionEnabled", "Resurrection enabled", "true", 0, 0, true),
		new Setting("resurrectionCooldownSeconds", "Resurrection cooldown (seconds)", "300", 0, 86_400, false),
		new Setting("recallCooldownSeconds", "Recall cooldown (seconds)", "10", 0, 3_600, false),
		new Setting("resurrectionHealthPercent", "Revived health (%)", "50", 1, 100, false),
		new Setting("crossDimensionalRecall", "Recall across dimensions", "true", 0, 0, true),
		new Setting("resurrectionRequiresPearl", "Require Wolfbound Pearls", "true", 0, 0, true),
		new Setting("resurrectionPearlCost", "Wolfbound Pearls per resurrection", "1", 0, 64, false)
	);

	/**
	 * CONFIG is read once into a local, so every value comes from the same Config object;
	 * LinkedHashMap keeps the SETTINGS order.
	 */
	public static Map<String, String> editableSettings() {
		Config config = CONFIG;
		Map<String, String> values = new LinkedHashMap<>();
		values.put("resurrectionEnabled", Boolean.toString(config.resurrectionEnabled));
		values.put("resurrectionCooldownSeconds", Integer.toString(config.resurrectionCooldownSeconds));
		values.put("recallCooldownSeconds", Integer.toString(config.recallCooldownSeconds));
		values.put("resurrectionHealthPercent", Integer.toString(config.resurrectionHealthPercent));
		values.put("crossDimensionalRecall", Boolean.toString(config.crossDimensionalRecall));
		values.put("resurrectionRequiresPearl", Boolean.toString(config.resurrectionRequiresPearl));
		values.put("resurrectionPearlCost", Integer.toString(config.resurrectionPearlCost));
		return values;
	}

	/**
	 * Every setting must be present and valid. The first bad one throws IllegalArgumentException
	 * before anything is written. Other keys already in the file are kept, and the two Bone keys
	 * are dropped. The file is written to a temporary path and moved over the old one, using a
	 * plain replace when an atomic move is not supported. loadConfig then applies the result at
	 * once, and also normalizes text such as 010 to 10.
	 */
	public static synchronized void saveSettings(Map<String, String> submitted) throws IOException {
		Properties properties = new Properties();
		if (Files.exists(CONFIG_PATH)) {
			try (InputStream input = Files.newInputStream(CONFIG_PATH)) { properties.load(input); }
		}
		for (Setting setting : SETTINGS) {
			String value = submitted.get(setting.key());
			if (value == null) throw new IllegalArgumentException("Missing " + setting.label());
			if (setting.toggle()) {
				if (!value.equals("true") && !value.equals("false")) throw new IllegalArgumentException(setting.label() + " must be true or false");
			} else {
				int number;
				try { number = Integer.parseInt(value); } catch (NumberFormatException exception) { throw new IllegalArgumentException(setting.label() + " needs a whole number"); }
				if (number < setting.min() || number > setting.max()) throw new IllegalArgumentException(setting.label() + ": " + setting.min() + " to " + setting.max());
			}
			properties.setProperty(setting.key(), value);
		}
		properties.remove("resurrectionRequiresBone");
		properties.remove("resurrectionBoneCost");
		Files.createDirectories(CONFIG_DIR);
		Path temporary = CONFIG_DIR.resolve("wolfsworn.properties.tmp");
		try (OutputStream output = Files.newOutputStream(temporary)) {
			properties.store(output, "Wolfsworn - menu saves apply immediately; file edits apply on next world/server start");
		}
		try {
			Files.move(temporary, CONFIG_PATH, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (AtomicMoveNotSupportedException exception) {
			Files.move(temporary, CONFIG_PATH, StandardCopyOption.REPLACE_EXISTING);
		}
		loadConfig();
	}

	/**
	 * Reloading at each server start picks up hand edits made to the file since the last load.
	 */
	private static void onServerStarting(MinecraftServer server) {
		loadConfig();
	}

	/**
	 * Missing or non-numeric integers fall back to their defaults, and out-of-range ones are
	 * clamped: recallCooldownSeconds 5000 becomes 3600. For booleans, any value other than true,
	 * in any letter case, reads as false. The pearl settings fall back to the Bone keys and then
	 * to the defaults. The file is rewritten with the normalized values, and CONFIG changes only
	 * after that write succeeds; on an IOException the previous settings stay.
	 */
	private static void loadConfig() {
		try {
			Files.createDirectories(CONFIG_DIR);
			Properties properties = new Properties();
			if (Files.exists(CONFIG_PATH)) {
				try (InputStream input = Files.newInputStream(CONFIG_PATH)) {
					properties.load(input);
				}
			}
			Config config = new Config();
			config.resurrectionEnabled = bool(properties, "resurrectionEnabled", true);
			config.resurrectionCooldownSeconds = integer(properties, "resurrectionCooldownSeconds", 300, 0, 86_400);
			config.recallCooldownSeconds = integer(properties, "recallCooldownSeconds", 10, 0, 3_600);
			config.resurrectionHealthPercent = integer(properties, "resurrectionHealthPercent", 50, 1, 100);
			config.crossDimensionalRecall = bool(properties, "crossDimensionalRecall", true);
			config.resurrectionRequiresPearl = bool(properties, "resurrectionRequiresPearl", bool(properties, "resurrectionRequiresBone", true));
			config.resurrectionPearlCost = integer(properties, "resurrectionPearlCost", integer(properties, "resurrectionBoneCost", 1, 0, 64), 0, 64);
			properties.remove("resurrectionRequiresBone");
			properties.remove("resurrectionBoneCost");
			properties.setProperty("resurrectionEnabled", Boolean.toString(config.resurrectionEnabled));
			properties.setProperty("resurrectionCooldownSeconds", Integer.toString(config.resurrectionCooldownSeconds));
			properties.setProperty("recallCooldownSeconds", Integer.toString(config.recallCooldownSeconds));
			properties.setProperty("resurrectionHealthPercent", Integer.toString(config.resurrectionHealthPercent));
			properties.setProperty("crossDimensionalRecall", Boolean.toString(config.crossDimensionalRecall));
			properties.setProperty("resurrectionRequiresPearl", Boolean.toString(config.resurrectionRequiresPearl));
			properties.setProperty("resurrectionPearlCost", Integer.toString(config.resurrectionPearlCost));
			try (OutputStream output = Files.newOutputStream(CONFIG_PATH)) {
				properties.store(output, "Wolfsworn - menu saves apply immediately; file edits apply on next world/server start");
			}
			CONFIG = config;
		} catch (IOException exception) {
			System.err.println("[Wolfsworn] Could not load config: " + exception.getMessage());
		}
	}

	private static void loadState() {
		// The map is cleared first, so a missing or unreadable file leaves no records at all.
		WOLF_STATES.clear();
		if (!Files.exists(STATE_PATH)) return;
		Properties properties = new Properties();
		try (InputStream input = Files.newInputStream(STATE_PATH)) {
			properties.load(input);
		} catch (IOException exception) {
			System.err.println("[Wolfsworn] Could not load state: " + exception.getMessage());
			return;
		}
		// Keys look like wolf.<uuid>.owner; substring(5, length - 6) strips the 5 characters of
		// wolf. and the 6 of .owner, so only wolves with an owner key are loaded.
		Set<String> wolfIds = new HashSet<>();
		for (String key : properties.stringPropertyNames()) {
			if (key.startsWith("wolf.") && key.endsWith(".owner")) wolfIds.add(key.substring(5, key.length() - 6));
		}
		for (String wolfId : wolfIds) {
			try {
				UUID wolfUuid = UUID.fromString(wolfId);
				UUID ownerId = UUID.fromString(properties.getProperty("wolf." + wolfId + ".owner"));
				String customName = properties.getProperty("wolf." + wolfId + ".customName", "");
				String displayName = properties.getProperty("wolf." + wolfId + ".displayName", customName.isBlank() ? "Wolf" : customName);
				boolean alive = Boolean.parseBoolean(properties.getProperty("wolf." + wolfId + ".alive", "true"));
				String dimension = properties.getProperty("wolf." + wolfId + ".dimension", "minecraft:overworld");
				double x = parseDouble(properties.getProperty("wolf." + wolfId + ".x"), 0.0);
				double y = parseDouble(properties.getProperty("wolf." + wolfId + ".y"), 64.0);
				double z = parseDouble(properties.getProperty("wolf." + wolfId + ".z"), 0.0);
				String variant = properties.getProperty("wolf." + wolfId + ".variant", "");
				WOLF_STATES.put(wolfUuid, new WolfState(wolfUuid, ownerId, customName, displayName, alive, dimension, x, y, z, variant));
			} catch (Exception ignored) {
				// Skip a corrupt entry rather than preventing the whole state file from loading.
			}
		}
	}

	/**
	 * Rewrites the whole file from the map on each call, so records removed from the map disappear
	 * from the file too.
	 */
	private static void saveState() {
		try {
			Files.createDirectories(CONFIG_DIR);
			Properties properties = new Properties();
			for (WolfState state : WOLF_STATES.values()) {
				String prefix = "wolf." + state.wolfId + ".";
				properties.setProperty(prefix + "owner", state.ownerId.toString());
				properties.setProperty(prefix + "customName", state.customName == null ? "" : state.customName);
				properties.setProperty(prefix + "displayName", state.displayName());
				properties.setProperty(prefix + "variant", state.variant);
				properties.setProperty(prefix + "alive", Boolean.toString(state.alive));
				properties.setProperty(prefix + "dimension", state.dimension == null ? "minecraft:overworld" : state.dimension);
				properties.setProperty(prefix + "x", Double.toString(state.x));
				properties.setProperty(prefix + "y", Double.toString(state.y));
				properties.setProperty(prefix + "z", Double.toString(state.z));
			}
			try (OutputStream output = Files.newOutputStream(STATE_PATH)) {
				properties.store(output, "Wolfsworn persistent wolf records");
			}
		} catch (IOException exception) {
			System.err.println("[Wolfsworn] Could not save state: " + exception.getMessage());
		}
	}

	/**
	 * A missing key gives the fallback; any other text follows Boolean.parseBoolean after
	 * trimming.
	 */
	private static boolean bool(Properties properties, String key, boolean fallback) {
		String value = properties.getProperty(key);
		return value == null ? fallback : Boolean.parseBoolean(value.trim());
	}

	/**
	 * A missing key parses the fallback and clamps it, but unparseable text returns the fallback
	 * without clamping.
	 */
	private static int integer(Properties properties, String key, int fallback, int min, int max) {
		try {
			int value = Integer.parseInt(properties.getProperty(key, Integer.toString(fallback)).trim());
			return Math.max(min, Math.min(max, value));
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}

	/**
	 * A null or unparseable value gives the fallback; loadState uses 0, 64 and 0 for x, y and z.
	 */
	private static double parseDouble(String value, double fallback) {
		if (value == null) return fallback;
		try { return Double.parseDouble(value); } catch (NumberFormatException exception) { return fallback; }
	}

	/**
	 * Field defaults match the defaults in SETTINGS and loadConfig.
	 */
	private static final class Config {
		boolean resurrectionEnabled = true;
		int resurrectionCooldownSeconds = 300;
		int recallCooldownSeconds = 10;
		int resurrectionHealthPercent = 50;
		boolean crossDimensionalRecall = true;
		boolean resurrectionRequiresPearl = true;
		int resurrectionPearlCost = 1;
	}

	/**
	 * Holds the stack reference from the moment of use, so performRecall reads and edits that same
	 * stack when the summon fires.
	 */
	private static final class PendingSummon {
		int ticksRemaining;
		final UUID playerId;
		final UUID wolfId;
		final ItemStack horn;

		PendingSummon(int ticksRemaining, UUID playerId, UUID wolfId, ItemStack horn) {
			this.ticksRemaining = ticksRemaining;
			this.playerId = playerId;
			this.wolfId = wolfId;
			this.horn = horn;
		}
	}

	/**
	 * Fields are final and a new record replaces an old one in WOLF_STATES. The constructor turns
	 * null names and variants into empty strings and a blank display name into Wolf, while ownerId
	 * and dimension are stored as given.
	 */
	private static final class WolfState {
		final UUID wolfId;
		final UUID ownerId;
		final String customName;
		final String displayName;
		final boolean alive;
		final String dimension;
		final String variant;
		final double x;
		final double y;
		final double z;

		WolfState(UUID wolfId, UUID ownerId, String customName, String displayName, boolean alive, String dimension, double x, double y, double z, String variant) {
			this.wolfId = wolfId;
			this.ownerId = ownerId;
			this.customName = customName == null ? "" : customName;
			this.displayName = displayName == null || displayName.isBlank() ? "Wolf" : displayName;
			this.alive = alive;
			this.dimension = dimension;
			this.x = x;
			this.y = y;
			this.z = z;
			this.variant = variant == null ? "" : variant;
		}

		String displayName() {
			return displayName;
		}

		/**
		 * A null other returns false, so a wolf's first snapshot is always stored. Positions
		 * within 0.01 blocks on each axis count as equal, so tiny drift does not trigger a save.
		 */
		boolean sameSnapshot(WolfState other) {
			if (other == null) return false;
			return alive == other.alive
				&& wolfId.equals(other.wolfId)
				&& ownerId.equals(other.ownerId)
				&& displayName.equals(other.displayName)
				&& customName.equals(other.customName)
				&& variant.equals(other.variant)
				&& dimension.equals(other.dimension)
				&& Math.abs(x - other.x) < 0.01
				&& Math.abs(y - other.y) < 0.01
				&& Math.abs(z - other.z) < 0.01;
		}
	}
}
