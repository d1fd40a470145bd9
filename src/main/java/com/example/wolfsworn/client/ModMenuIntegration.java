/*
 * Registers WolfConfigScreen with Mod Menu as this mod's config screen and again under the id
 * "wolfsworn_universal", each built from the parent screen.
 */
package com.example.wolfsworn.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.Map;

public final class ModMenuIntegration implements ModMenuApi { public ConfigScreenFactory<?> getModConfigScreenFactory(){return WolfConfigScreen::new;} public Map<String,ConfigScreenFactory<?>> getProvidedConfigScreenFactories(){return Map.of("wolfsworn_universal",WolfConfigScreen::new);} }
