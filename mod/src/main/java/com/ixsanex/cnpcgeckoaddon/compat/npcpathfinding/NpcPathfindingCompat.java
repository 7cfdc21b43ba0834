/*
 * Connects CustomNPC rendering and sizing to an optional pathfinding mod, found by mod id and
 * called only through reflection. Every public entry point returns at once, or returns null, when
 * that mod is not loaded. Because the nested ApiHolder class is initialized only on first use, the
 * API class and its methods are looked up only on a path where the mod is present. A per-thread
 * depth counter brackets delegated rendering. While the counter is above zero, standalone rotation
 * is suppressed.
 */
package com.ixsanex.cnpcgeckoaddon.compat.npcpathfinding;

import com.ixsanex.cnpcgeckoaddon.entity.EntityCustomModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;

import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModList;

import noppes.npcs.entity.EntityNPCInterface;

import org.joml.Quaternionf;

@SuppressWarnings("UnstableApiUsage")
public final class NpcPathfindingCompat {
    private static final String MOD_ID = "npcpathfindinglegacy";
    private static final boolean AVAILABLE = ModList.get().isLoaded(MOD_ID);
    /**
     * Per-thread nesting depth of open delegated renders. Each thread starts at 0, so nested begin
     * calls stack.
     */
    private static final ThreadLocal<Integer> DELEGATED_RENDER_DEPTH = ThreadLocal.withInitial(() -> 0);

    private NpcPathfindingCompat() { }

    public static void beginDelegatedRender() {
        if (!AVAILABLE) {
            return;
        }
        // Each call must be paired with one endDelegatedRender on the same thread, or rotation
        // stays suppressed on that thread.
        DELEGATED_RENDER_DEPTH.set(DELEGATED_RENDER_DEPTH.get() + 1);
    }

    public static void endDelegatedRender() {
        if (!AVAILABLE) {
            return;
        }
        // Example: two begins give 2; the first end sets 1; the second reaches 0 and removes the
        // entry, so a later get() returns the initial 0 again.
        int depth = DELEGATED_RENDER_DEPTH.get() - 1;
        if (depth == 0) {
            DELEGATED_RENDER_DEPTH.remove();
        } else {
            DELEGATED_RENDER_DEPTH.set(depth);
        }
    }

    public static void applyStandaloneRotation(EntityCustomModel model, PoseStack pose, float partialTick) {
        // Rotation is skipped while any delegated render is open on this thread, and also for a
        // model with no owner.
        if (!AVAILABLE || DELEGATED_RENDER_DEPTH.get() != 0 || model.owner == null) {
            return;
        }
        ApiHolder.applyRotation(model.owner, pose, partialTick);
    }

    public static CollisionSize getAttachedCollisionSize(EntityNPCInterface npc) {
        if (!AVAILABLE) {
            return null;
        }
        return ApiHolder.getAttachedCollisionSize(npc);
    }

    /**
     * Null from getAttachedCollisionSize, rather than a size, means no attached size applies.
     */
    public record CollisionSize(float width, float height) {
    }

    private static final class ApiHolder {
        /**
         * Initialization runs in field order, so API must be set before the method lookups below
         * use it. A failure here surfaces as ExceptionInInitializerError on first use of
         * ApiHolder.
         */
        private static final Class<?> API = loadApi();
        private static final Method IS_ATTACHED = apiMethod("isAttached", EntityNPCInterface.class);
        private static final Method GET_ROTATION = apiMethod("getRenderRotation", EntityNPCInterface.class, float.class);

        private static void applyRotation(EntityNPCInterface npc, PoseStack pose, float partialTick) {
            // The API method is static, so the target is null. Its returned quaternion is
            // multiplied onto the current pose.
            pose.mulPose((Quaternionf) invoke(GET_ROTATION, null, npc, partialTick));
        }

        private static CollisionSize getAttachedCollisionSize(EntityNPCInterface npc) {
            if (!(Boolean) invoke(IS_ATTACHED, null, npc)) {
                return null;
            }
            AABB box = npc.getBoundingBox();
            // Width takes the larger horizontal extent. Example: a box of 0.6 by 1.8 by 0.9 yields
            // width 0.9 and height 1.8.
            return new CollisionSize((float) Math.max(box.getXsize(), box.getZsize()), (float) box.getYsize());
        }

        /**
         * Checked reflective failures, including an exception thrown inside the API method, are
         * rethrown unchecked with the method name.
         */
        private static Object invoke(Method method, Object target, Object... arguments) {
            try {
                return method.invoke(target, arguments);
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("CNPCpathfinding public API invocation failed: " + method.getName(), exception);
            }
        }

        private static Method apiMethod(String name, Class<?>... parameterTypes) {
            return apiMethod(API, name, parameterTypes);
        }

        /**
         * getMethod only finds public methods, including inherited ones, matching these exact
         * parameter types.
         */
        private static Method apiMethod(Class<?> owner, String name, Class<?>... parameterTypes) {
            try {
                return owner.getMethod(name, parameterTypes);
            } catch (NoSuchMethodException exception) {
                throw new IllegalStateException("CNPCpathfinding public API method is unavailable: " + name, exception);
            }
        }

        private static Class<?> loadApi() {
            try {
                return Class.forName("top.npcpathfindinglegacy.api.AttachmentApi");
            } catch (ClassNotFoundException exception) {
                throw new IllegalStateException("CNPCpathfinding API is unavailable", exception);
            }
        }
    }
}
