/*
 * Helpers for the optional cnpclines add-on and installed mods, including which texture folders
 * hold skins and overlays.
 */
package com.ixsanex.cnpcgeckoaddon.client.gui;

import net.neoforged.fml.ModList;

/** Helpers for the optional cnpclines add-on. */
public final class CnpclinesCompat {
    public static final String MOD_ID = "cnpclines";

    private CnpclinesCompat() {
    }

    public static boolean isLoaded() {
        return ModList.get().isLoaded(MOD_ID);
    }

    /**
     * Falls back to the namespace itself when no mod with that id is installed.
     */
    public static String displayName(String namespace) {
        return ModList.get().getModContainerById(namespace)
            .map(mod -> mod.getModInfo().getDisplayName())
            .orElse(namespace);
    }

    public static String skinRoot() {
        return "textures/entity/humanmale/";
    }

    public static String overlayRoot() {
        // Overlays get their own folder only while cnpclines is loaded; otherwise they share the
        // skin folder.
        return isLoaded() ? "textures/overlays/" : "textures/entity/humanmale/";
    }
}
