// Stand-in for the cnpcplus companion's clone preview API: snapshot providers by id.
package top.cnpcplus.api.preview;

import java.nio.file.*;
import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;

public final class ClonePreviewApi {
    private static final Map<ResourceLocation, SnapshotProvider> PROVIDERS = new HashMap<>();

    public interface SnapshotProvider {
        CompoundTag snapshot(CompoundTag savedNpc, Path directory);
    }

    public static void register(ResourceLocation id, SnapshotProvider provider) { PROVIDERS.put(id, provider); }

    /** The provider registered under id, or null. */
    public static SnapshotProvider get(ResourceLocation id) { return PROVIDERS.get(id); }
}
