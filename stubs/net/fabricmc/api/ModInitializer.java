// Stand-in for Fabric Loader's ModInitializer, written for Wolfsworn.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
