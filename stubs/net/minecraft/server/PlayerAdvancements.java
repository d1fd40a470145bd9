// Stand-in for Minecraft's PlayerAdvancements, written for Wolfsworn.
package net.minecraft.server;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.advancements.AdvancementHolder;

public final class PlayerAdvancements {
	/** Awarded criteria, as "advancement/criterion". */
	public final Set<String> awarded = new LinkedHashSet<>();

	/** Records the criterion only when the advancement defines it; says whether it was newly recorded. */
	public boolean award(AdvancementHolder holder, String criterion) {
		return holder.criteria().contains(criterion) && awarded.add(holder.id() + "/" + criterion);
	}
}
