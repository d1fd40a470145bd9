// Stand-in for Minecraft's Player, written for Wolfsworn.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class Player extends LivingEntity {
	private final Inventory inventory = new Inventory();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	/** Host: what sendSystemMessage told the player, in order. */
	public final List<String> chat = new ArrayList<>();
	public boolean sneaking;
	public boolean creative;

	public Player(Level level) {
		super(level);
	}

	public boolean isSecondaryUseActive() {
		return sneaking;
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return inventory.getItem(inventory.selected);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	public void sendSystemMessage(Component message) {
		chat.add(message.getString());
	}

	/**
	 * Does nothing here, whereas Minecraft plays the sound at the player.
	 */
	public void playSound(SoundEvent sound, float volume, float pitch) {
	}

	public boolean hasInfiniteMaterials() {
		return creative;
	}

	/** Host: uses the held item; when no listener takes it, a goat horn sounds and cools down for its use duration. */
	public void useItem() {
		ItemStack stack = getItemInHand(InteractionHand.MAIN_HAND);
		InteractionResult result = UseItemCallback.EVENT.invoker().interact(this, level(), InteractionHand.MAIN_HAND);
		if (result == InteractionResult.PASS && stack.getItem() == Items.GOAT_HORN && !cooldowns.isOnCooldown(stack)) {
			cooldowns.addCooldown(stack, (int) (stack.get(DataComponents.INSTRUMENT).instrument().value().useDuration() * 20.0F));
		}
	}

	/** Host: uses the held item on the entity. */
	public InteractionResult interactOn(Entity entity) {
		// Only the Fabric callback runs here, whereas Minecraft's interactOn lets the entity and
		// the held item handle the interaction themselves.
		return UseEntityCallback.EVENT.invoker().interact(this, level(), InteractionHand.MAIN_HAND, entity, new EntityHitResult(entity));
	}
}
