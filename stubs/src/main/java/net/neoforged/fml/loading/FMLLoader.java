// Stand-in for NeoForge's loader start: lists the mods, builds them with their mod bus, fires the setup events.
package net.neoforged.fml.loading;

import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import net.minecraft.core.registries.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.registries.*;
import net.neoforged.neoforgespi.language.*;
import net.neoforged.neoforgespi.locating.*;

public final class FMLLoader {
    private static final String TOML = "META-INF/neoforge.mods.toml";
    private static Dist dist;

    public static synchronized void launch(Dist side, String... companionModIds) {
        // Only the first call loads; later calls return at once, even for the other side.
        if (dist != null) return;
        dist = side;
        try {
            start(companionModIds);
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static void start(String[] companions) throws Exception {
        Path stubs = root(FMLLoader.class.getProtectionDomain().getCodeSource().getLocation().toString());
        String[] builtIn = "minecraft Minecraft neoforge NeoForge customnpcs CustomNPCs geckolib GeckoLib".split(" ");
        for (int i = 0; i < builtIn.length; i += 2) add(builtIn[i], builtIn[i + 1], null, stubs);
        Map<Class<?>, String> modClasses = new LinkedHashMap<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources(TOML))) {
            Path root = root(url.toString().replaceFirst("^jar:", "").replace("!/", "/").replace(TOML, ""));
            String toml = Files.readString(root.resolve(TOML));
            add(value(toml, "modId"), value(toml, "displayName"), value(toml, "logoFile"), root);
            // Only classes whose bytes name a loader annotation are loaded: loading a mixin class is an error.
            try (Stream<Path> walk = Files.walk(root)) {
                for (Path path : walk.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                    if (!new String(Files.readAllBytes(path), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/")) continue;
                    String name = root.relativize(path).toString().replace(".class", "").replace('/', '.').replace('\\', '.');
                    Class<?> type = Class.forName(name, false, ClassLoader.getSystemClassLoader());
                    Mod mod = type.getAnnotation(Mod.class);
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    if (mod != null) modClasses.put(type, mod.value());
                    // Game-bus subscribers are skipped, unlike the game, which registers them on
                    // its game bus.
                    if (subscriber != null && subscriber.bus() == EventBusSubscriber.Bus.MOD && List.of(subscriber.value()).contains(dist)) subscribers.add(type);
                }
            }
        }
        for (String id : companions) add(id, Character.toUpperCase(id.charAt(0)) + id.substring(1), null, stubs);

        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        IEventBus bus = BusBuilder.builder().build();
        for (Map.Entry<Class<?>, String> mod : modClasses.entrySet()) {
            ModContainer container = ModList.get().mods.get(mod.getValue());
            Constructor<?> ctor = mod.getKey().getConstructors()[0];
            ctor.newInstance(Arrays.stream(ctor.getParameterTypes()).map(type -> type == IEventBus.class ? bus
                    : type == ModContainer.class ? container : type == Dist.class ? dist : null).toArray());
        }
        subscribers.forEach(bus::register);
        bus.post(new RegisterEvent(Registries.ENTITY_TYPE));
        bus.post(new EntityAttributeCreationEvent());
        bus.post(new FMLCommonSetupEvent()).queued.forEach(Runnable::run);
        if (dist.isClient()) {
            bus.post(new EntityRenderersEvent.RegisterRenderers());
            bus.post(new FMLClientSetupEvent()).queued.forEach(Runnable::run);
        }
    }

    /** A class path entry, folder or jar, as a folder. */
    private static Path root(String location) throws Exception {
        Path path = Path.of(new URI(location));
        return Files.isDirectory(path) ? path : FileSystems.newFileSystem(path).getPath("/");
    }

    private static String value(String toml, String key) {
        Matcher m = Pattern.compile(key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        return m.find() ? m.group(1) : null;
    }

    private static void add(String id, String name, String logo, Path root) {
        IModFile file = path -> root.resolve(String.join("/", path));
        ModList.get().mods.put(id, new ModContainer(new IModInfo(id, name, logo, () -> file)));
    }
}
