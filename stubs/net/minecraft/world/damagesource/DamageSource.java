// Stand-in for Minecraft's DamageSource, written for Wolfsworn.
package net.minecraft.world.damagesource;

public class DamageSource {
}
