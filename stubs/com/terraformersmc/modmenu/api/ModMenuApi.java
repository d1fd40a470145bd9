// Stand-in for Mod Menu's ModMenuApi, written for Wolfsworn.
package com.terraformersmc.modmenu.api;

import java.util.Map;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();

	Map<String, ConfigScreenFactory<?>> getProvidedConfigScreenFactories();
}
