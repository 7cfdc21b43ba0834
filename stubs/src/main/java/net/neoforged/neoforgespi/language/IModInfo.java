// Stand-in for NeoForge's IModInfo: a mod's id, name, logo and file.
package net.neoforged.neoforgespi.language;

import java.util.Optional;

public class IModInfo {
    private final String modId, displayName, logoFile;
    private final IModFileInfo owningFile;

    public IModInfo(String modId, String displayName, String logoFile, IModFileInfo owningFile) {
        this.modId = modId;
        this.displayName = displayName;
        this.logoFile = logoFile;
        this.owningFile = owningFile;
    }

    public String getModId() { return modId; }

    public String getDisplayName() { return displayName; }

    public Optional<String> getLogoFile() { return Optional.ofNullable(logoFile); }

    public IModFileInfo getOwningFile() { return owningFile; }
}
