// Stand-in for NeoForge's IModFile: a mod's jar or folder.
package net.neoforged.neoforgespi.locating;

import java.nio.file.*;

public interface IModFile {
    Path findResource(String... path);
}
