// Stand-in for Minecraft's language: en_us, from every assets/<ns>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.server.packs.resources.*;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            // Only en_us is read, whatever language is chosen; Minecraft loads the selected
            // language over en_us.
            for (Path file : ResourceManager.listResources("lang", id -> id.getPath().endsWith("/en_us.json")).values()) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> instance.entries.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return instance;
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
