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
    /** What Entity.playSound played, for a run to read. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }
    public boolean isClientSide() { return clientSide; }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    /** 0 at noon, 0.25 at dusk, 0.5 at midnight, 0.75 at dawn. */
    public float getTimeOfDay(float partialTick) {
        double t = (dayTime / 24000.0D - 0.25D) % 1.0D;
        return (float) (t < 0 ? t + 1 : t);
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
