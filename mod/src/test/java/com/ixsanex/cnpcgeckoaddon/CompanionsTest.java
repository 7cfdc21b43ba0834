/*
 * Checks three companion integrations against a host started with or without the companion mods:
 * the clone preview providers with their snapshot and drawing, the texture folder and mod names
 * the editor shows after a button click, and the pathfinding attachment's hitbox and rotation.
 * Each test branches on the present flag, expecting the integration's effect when present and the
 * plain behaviour otherwise. Two reflective helpers tell whether a class is loaded and whether a
 * render applied a given rotation.
 */
package com.ixsanex.cnpcgeckoaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.ixsanex.cnpcgeckoaddon.compat.cnpcplus.CnpcPlusPreviewCompat;
import com.ixsanex.cnpcgeckoaddon.compat.npcpathfinding.NpcPathfindingCompat;
import com.ixsanex.cnpcgeckoaddon.data.CustomModelData;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import noppes.npcs.entity.EntityCustomNpc;

import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

import top.cnpcplus.api.preview.ClientClonePreviewApi;
import top.cnpcplus.api.preview.ClonePreviewApi;
import top.npcpathfindinglegacy.api.AttachmentApi;

/** Each companion's job, run by one JVM with the companions loaded and by one without them. */
abstract class CompanionsTest {
    private final boolean present;
    private final Level level;

    CompanionsTest(boolean present) {
        this.present = present;
        // JUnit makes a new instance for each test method, so each test starts its own host and
        // level.
        this.level = present ? TestHost.start("cnpcplus", "cnpclines", "npcpathfindinglegacy") : TestHost.start();
    }

    @Test
    void cnpcplusClonePreview() {
        ClonePreviewApi.SnapshotProvider snapshots = ClonePreviewApi.get(CnpcPlusPreviewCompat.ID);
        ClientClonePreviewApi.ViewFactory views = ClientClonePreviewApi.get(CnpcPlusPreviewCompat.ID);
        // The preview providers are registered only with the companions present, so both lookups
        // are null otherwise.
        assertEquals(present, snapshots != null);
        assertEquals(present, views != null);
        if (!present) return;
        EntityCustomNpc npc = TestHost.npc(level, true);
        CompoundTag snapshot = snapshots.snapshot(npc.saveWithoutId(new CompoundTag()), null);
        // The snapshot keeps only the three model keys, in this order.
        assertEquals(List.of("Model", "AnimFile", "IdleAnim"), new ArrayList<>(snapshot.getAllKeys()));
        assertEquals("idle", snapshot.getString("IdleAnim"));
        assertNull(snapshots.snapshot(TestHost.npc(level, false).saveWithoutId(new CompoundTag()), null));
        CompoundTag bare = new CompoundTag();
        bare.put("NpcModelData", npc.modelData.save());
        bare.putString("Model", TestHost.MODEL);
        // A compound with model data and a Model key but no AnimFile still snapshots, with
        // AnimFile read as empty.
        assertEquals("", snapshots.snapshot(bare, null).getString("AnimFile"));

        GuiGraphics graphics = new GuiGraphics();
        assertTrue(views.create(npc, snapshot).render(new ClientClonePreviewApi.View(graphics, 0, 0, 120, 160, 0F)));
        assertFalse(graphics.bufferSource().requested.isEmpty(), "drawn through GeckoPreview");
    }

    @Test
    void cnpclinesOverlayFolderAndModNames() {
        TestHost.openEditor(TestHost.npc(level, true));
        TestHost.click(TestHost.button(12));
        // With the companions the listing opens in the overlays folder; without them it stays in
        // the skin folder.
        String scope = present ? "CustomNPCs: textures/overlays/" : "CustomNPCs: textures/entity/humanmale/";
        List<String> shown = TestHost.render(0, 0).strings;
        assertTrue(shown.contains(scope), shown::toString);
        // A namespace that no mod has shows itself.
        assertTrue(shown.contains("testmod"), shown::toString);
    }

    @Test
    void npcpathfindinglegacyAttachment() {
        EntityCustomNpc npc = TestHost.npc(level, true);
        CustomModelData data = TestHost.data(npc);
        Quaternionf rotation = new Quaternionf().rotationY(1F);
        npc.tick();
        // Checked before the attach call below, which references the class and so loads it in
        // either case.
        assertEquals(present, loaded("top.npcpathfindinglegacy.api.AttachmentApi"), "the API class is loaded only with its mod");
        AttachmentApi.attach(npc, rotation);
        npc.setBoundingBox(new AABB(0, 0, 0, 0.5, 1.5, 1.0));
        npc.tick();
        // With the attachment the hitbox follows the attached size, 1.0 wide and 1.5 high here;
        // without it the NPC keeps its data's configured size.
        assertEquals(present ? 1.0F : data.getWidth(), npc.getBbWidth());
        assertEquals(present ? 1.5F : data.getHeight(), npc.getBbHeight());

        LivingEntity model = npc.modelData.getEntity(npc);
        assertEquals(present, rotated(model, rotation));
        NpcPathfindingCompat.beginDelegatedRender();
        NpcPathfindingCompat.beginDelegatedRender();
        NpcPathfindingCompat.endDelegatedRender();
        // Delegated renders nest: after two begins and one end the rotation is still off, and it
        // returns only after the second end.
        assertFalse(rotated(model, rotation));
        NpcPathfindingCompat.endDelegatedRender();
        assertEquals(present, rotated(model, rotation));
    }

    private static boolean loaded(String name) {
        try {
            // findLoadedClass reports whether a class is loaded without loading it, unlike
            // Class.forName.
            Method findLoadedClass = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
            findLoadedClass.setAccessible(true);
            return findLoadedClass.invoke(ClassLoader.getSystemClassLoader(), name) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean rotated(LivingEntity model, Quaternionf rotation) {
        List<Quaternionf> applied = new ArrayList<>();
        PoseStack pose = new PoseStack() {
            @Override
            public void mulPose(Quaternionf q) {
                // Copied because the caller may change the same quaternion after the call.
                applied.add(new Quaternionf(q));
                super.mulPose(q);
            }
        };
        EntityRenderers.getRenderer(model).render(model, 0F, 1F, pose, new MultiBufferSource.BufferSource(), 0);
        // Quaternionf equals compares components, so the rotation is found only when applied
        // exactly.
        return applied.contains(rotation);
    }
}
