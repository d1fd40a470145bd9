// Stand-in for Minecraft's AdvancementHolder, written for Wolfsworn.
package net.minecraft.advancements;

import java.util.Set;
import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Set<String> criteria) {
}
