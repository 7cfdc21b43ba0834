// Stand-in for Minecraft's resource manager: the assets/<namespace>/ files on the class path.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.resources.*;

public final class ResourceManager {
    /** Every file under assets/<ns>/<folder>/ on the class path, named ns:folder/rest. */
    public static Map<ResourceLocation, Path> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Path> found = new TreeMap<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path root = Path.of(entry);
            try {
                Path assets = (Files.isRegularFile(root) ? FileSystems.newFileSystem(root).getPath("/") : root).resolve("assets");
                if (!Files.isDirectory(assets)) continue;
                try (Stream<Path> files = Files.walk(assets)) {
                    files.filter(Files::isRegularFile).forEach(file -> {
                        String name = assets.relativize(file).toString().replace('\\', '/');
                        ResourceLocation id = name.contains("/") ? ResourceLocation.tryParse(name.replaceFirst("/", ":")) : null;
                        // The first class path entry with an id wins; in Minecraft, higher
                        // resource packs override lower ones.
                        if (id != null && (folder.isEmpty() || id.getPath().startsWith(folder + "/")) && filter.test(id)) found.putIfAbsent(id, file);
                    });
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
