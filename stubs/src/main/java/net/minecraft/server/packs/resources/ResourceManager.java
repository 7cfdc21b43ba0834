// Stand-in for Minecraft's resource manager: the assets/<namespace>/ files found on the class path.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public final class ResourceManager {
    private ResourceManager() {}

    /** Every file under assets/<ns>/<folder>/ on the class path, named ns:folder/rest. */
    public static Map<ResourceLocation, Path> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Path> found = new TreeMap<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            try {
                Path root = Path.of(entry);
                if (Files.isRegularFile(root)) root = FileSystems.newFileSystem(root).getPath("/");
                Path assets = root.resolve("assets");
                if (!Files.isDirectory(assets)) continue;
                try (Stream<Path> namespaces = Files.list(assets)) {
                    for (Path ns : namespaces.toList()) {
                        Path base = ns.resolve(folder);
                        if (!Files.isDirectory(base)) continue;
                        try (Stream<Path> files = Files.walk(base)) {
                            files.filter(Files::isRegularFile).forEach(file -> {
                                ResourceLocation id = ResourceLocation.tryParse(ns.getFileName().toString().replace("/", "") + ":"
                                        + (folder.isEmpty() ? "" : folder + "/") + base.relativize(file).toString().replace('\\', '/'));
                                if (id != null && filter.test(id)) found.putIfAbsent(id, file);
                            });
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
