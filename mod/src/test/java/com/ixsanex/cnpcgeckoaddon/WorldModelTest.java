/*
 * Renders a custom-model NPC through CustomNPCs' world renderer and reads the animation that the
 * model's "main" controller is running, to check walking and idling, the weighted attack choice
 * with its frame-timed sound, hurt and death rows, and the resources, head turn, hitbox and hurt
 * tint. Setup gives the NPC two attack rows, one hurt row and one death row. frame draws one
 * frame, tick advances the NPC first, and played looks up sounds the level recorded since setup.
 */
package com.ixsanex.cnpcgeckoaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.ixsanex.cnpcgeckoaddon.data.CustomModelData;
import com.ixsanex.cnpcgeckoaddon.entity.EntityCustomModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

import noppes.npcs.entity.EntityCustomNpc;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.cache.GeckoLibCache;

class WorldModelTest {
    private final Level level = TestHost.start();
    private EntityCustomNpc npc;
    private CustomModelData data;
    private EntityCustomModel model;
    private MultiBufferSource.BufferSource buffers;

    @BeforeEach
    void npcWithCustomModel() {
        npc = TestHost.npc(level, true);
        data = TestHost.data(npc);
        data.setWalkAnim("walk");
        data.setHeadBoneName("head");
        data.setWidth(1.25F);
        data.setHeight(2.5F);
        // Row 0 gets weight 0, so only row 1, swing, can be chosen. Its sound is set to play at
        // frame 2.
        data.addAttack();
        data.getAttackAnimNames()[0] = "kick";
        data.getAttackWeights()[0] = 0;
        data.addAttack();
        data.getAttackAnimNames()[1] = "swing";
        data.getAttackSoundNames()[1] = "testmod:hit";
        data.getAttackFrames()[1] = 2F;
        data.addHurtAnim();
        data.getHurtAnimNames()[0] = "flinch";
        data.getHurtSoundNames()[0] = "testmod:ouch";
        data.addDeathAnim();
        data.getDeathAnimNames()[0] = "fall";
        npc.display.setOverlayTexture("customnpcs:textures/overlays/glow.png");
        // The model entity is created by CustomNPCs for the NPC, and its animation cache is the
        // one read in frame.
        model = (EntityCustomModel) npc.modelData.getEntity(npc);
        // Clears sounds made during setup, so played only sees sounds from the test.
        level.playedSounds.clear();
    }

    /** One frame of the NPC in the world, drawn by CustomNPCs' renderer. */
    private RawAnimation frame() {
        buffers = new MultiBufferSource.BufferSource();
        // 0xF000F0 is passed as packed light. A fresh buffer source per frame lets the tests see
        // only this frame's render types.
        EntityRenderers.getRenderer(npc).render(npc, 0F, 1F, new PoseStack(), buffers, 0xF000F0);
        // The animation that the "main" controller is running after this frame.
        return model.getAnimatableInstanceCache().getManagerForId(model.getId()).getAnimationControllers().get("main").getCurrentRawAnimation();
    }

    private RawAnimation tick() {
        npc.tick();
        return frame();
    }

    private boolean played(String sound) {
        // Matches by a SoundEvent built from the same location, so the sound need not be
        // registered.
        return level.playedSounds.contains(SoundEvent.createVariableRangeEvent(ResourceLocation.parse(sound)));
    }

    @Test
    void walksWhileMovingAndIdlesOtherwise() {
        assertEquals(RawAnimation.begin().thenLoop("idle"), frame());
        npc.setPos(1, 0, 0);
        // After setPos the next frame shows walk, and a tick with no further move brings idle
        // back.
        assertEquals(RawAnimation.begin().thenLoop("walk"), frame());
        assertEquals(RawAnimation.begin().thenLoop("idle"), tick());
    }

    @Test
    void attacksWithTheWeightedRowAndPlaysItsSoundAtItsFrame() {
        frame();
        // Eight rounds give a weight-0 row many chances to show up if it could be chosen.
        for (int round = 0; round < 8; round++) {
            npc.swing(InteractionHand.MAIN_HAND);
            assertEquals(RawAnimation.begin().thenPlay("swing"), frame(), "weight 0 never plays");
            tick();
            assertFalse(played("testmod:hit"));
            // The sound is not heard after the first tick of the swing, but is heard after the
            // second.
            tick();
            assertTrue(played("testmod:hit"));
            level.playedSounds.clear();
            // Ten more ticks end the one-shot attack and return to the idle loop.
            for (int i = 0; i < 10; i++) tick();
            assertEquals(RawAnimation.begin().thenLoop("idle"), frame());
        }
    }

    @Test
    void hurtAndDeathPlayTheirRowsAndDeathHolds() {
        frame();
        // A 5-point hit plays the hurt row and its sound.
        npc.hurt(new DamageSource(null), 5F);
        assertEquals(RawAnimation.begin().thenPlay("flinch"), frame());
        assertTrue(played("testmod:ouch"));
        npc.hurt(new DamageSource(null), 100F);
        assertEquals(RawAnimation.begin().thenPlayAndHold("fall"), frame());
        // Death uses play-and-hold, so forty ticks later the death animation is still set.
        for (int i = 0; i < 40; i++) tick();
        assertEquals(RawAnimation.begin().thenPlayAndHold("fall"), frame());
    }

    @Test
    void deathRowsQualifyByTheHealthLeftBeforeTheKillingBlow() {
        data.getDeathHealthThresholds()[0] = 30F;
        frame();
        npc.hurt(new DamageSource(null), 100F);
        // At full health before the blow, the row with threshold 30 does not qualify, so fall is
        // not chosen.
        assertNotEquals(RawAnimation.begin().thenPlayAndHold("fall"), frame());

        // Starts over with a fresh NPC. This time the first hit leaves a fifth of the maximum
        // health before the killing blow, and the fall row then qualifies.
        npcWithCustomModel();
        data.getDeathHealthThresholds()[0] = 30F;
        npc.hurt(new DamageSource(null), npc.getMaxHealth() * 0.8F);
        frame();
        npc.hurt(new DamageSource(null), 100F);
        assertEquals(RawAnimation.begin().thenPlayAndHold("fall"), frame());
    }

    @Test
    void rendersItsResourcesWithOverlayHeadAndHitbox() {
        npc.yHeadRot = 30F;
        frame();
        assertEquals(ResourceLocation.parse(TestHost.MODEL), model.modelResLoc);
        assertEquals(ResourceLocation.parse(TestHost.ANIMATIONS), model.animResLoc);
        ResourceLocation skin = ResourceLocation.parse(npc.display.getSkinTexture()), overlay = ResourceLocation.parse("customnpcs:textures/overlays/glow.png");
        assertEquals(skin, model.textureResLoc);
        // The skin is drawn cutout without culling. The overlay is drawn translucent, and as eyes
        // once glowing is set.
        assertTrue(buffers.requested.contains(RenderType.entityCutoutNoCull(skin)));
        assertTrue(buffers.requested.contains(RenderType.entityTranslucent(overlay)));
        npc.display.setOverlayGlowing(true);
        frame();
        assertTrue(buffers.requested.contains(RenderType.eyes(overlay)));
        // A head yaw of 30 degrees appears on the head bone as a Y rotation of −30 degrees, in
        // radians.
        assertEquals((float) Math.toRadians(-30), GeckoLibCache.getBakedModels().get(model.modelResLoc).getBone("head").orElseThrow().getRotY(), 1e-5);
        // The hitbox follows the data's width and height only after a tick.
        npc.tick();
        assertEquals(1.25F, npc.getBbWidth());
        assertEquals(2.5F, (float) npc.getBoundingBox().getYsize());
    }

    @Test
    void hurtTintShowsOnlyWhenTheDataAllowsIt() {
        npc.hurt(new DamageSource(null), 1F);
        frame();
        var renderer = (software.bernie.geckolib.renderer.GeoEntityRenderer<EntityCustomModel>) EntityRenderers.getRenderer(model);
        // After a hit, the packed overlay is pack(0, 3). Turning the tint off takes effect on the
        // next call, without a new frame.
        assertEquals(OverlayTexture.pack(0, 3), renderer.getPackedOverlay(model, 0F, 0F));
        data.setHurtTintEnabled(false);
        assertEquals(OverlayTexture.NO_OVERLAY, renderer.getPackedOverlay(model, 0F, 0F));
    }
}
