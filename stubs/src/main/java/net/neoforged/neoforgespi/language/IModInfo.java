// Stand-in for NeoForge's IModInfo: a mod's id, name, logo and file.
package net.neoforged.neoforgespi.language;

import java.util.*;

public record IModInfo(String getModId, String getDisplayName, String logoFile, IModFileInfo getOwningFile) {
    public Optional<String> getLogoFile() { return Optional.ofNullable(logoFile); }
}
