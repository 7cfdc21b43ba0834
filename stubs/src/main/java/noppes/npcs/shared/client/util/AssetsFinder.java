// Stand-in for CustomNPCs' AssetsFinder: lists asset files found on the class path.
package noppes.npcs.shared.client.util;

import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public class AssetsFinder {
    /** Every assets/<ns>/<folder>/**<suffix> in the class path's folders and jars, as ns:folder/... */
    public static List<ResourceLocation> find(String folder, String suffix) {
        List<String> names = new ArrayList<>();
        try {
            for (URL url : Collections.list(AssetsFinder.class.getClassLoader().getResources("assets"))) {
                if (url.openConnection() instanceof JarURLConnection jar) {
                    try (JarFile file = new JarFile(Path.of(jar.getJarFileURL().toURI()).toFile())) {
                        file.stream().forEach(e -> names.add(e.getName()));
                    }
                } else {
                    Path root = Path.of(url.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(root.resolve("assets"))) {
                        files.forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        List<ResourceLocation> found = new ArrayList<>();
        for (String name : names) {
            String[] parts = name.split("/", 3);
            if (parts.length == 3 && parts[0].equals("assets") && (folder.isEmpty() || parts[2].startsWith(folder + "/")) && parts[2].endsWith(suffix)) {
                ResourceLocation id = ResourceLocation.tryParse(parts[1] + ":" + parts[2]);
                if (id != null) found.add(id);
            }
        }
        return found;
    }
}
