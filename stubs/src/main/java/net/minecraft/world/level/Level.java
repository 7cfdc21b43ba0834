// Stand-in for Minecraft's level: its side, its clock and the entities in it.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public class Level {
    private final boolean clientSide;
    private final List<Entity> entities = new ArrayList<>();
    private long dayTime;
    /** What the players hear, for a run to read. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }
    public boolean isClientSide() { return clientSide; }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    /** The game's curve: 0 at noon (6000), 0.5 at midnight (18000), about 0.26 at 13000 and 0.78 at 0. */
    public float getTimeOfDay(float partialTick) {
        double d = dayTime / 24000.0D - 0.25D;
        d -= Math.floor(d);
        return (float) ((d * 2.0D + 0.5D - Math.cos(d * Math.PI) / 2.0D) / 3.0D);
    }

    /** A sound for the local player alone: a client level plays it, a server level has no one to play it to. */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        if (clientSide) playedSounds.add(sound);
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }

    public List<Entity> getEntities(Entity except, AABB box) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) if (e != except && e.getBoundingBox().intersects(box)) found.add(e);
        return found;
    }
}
