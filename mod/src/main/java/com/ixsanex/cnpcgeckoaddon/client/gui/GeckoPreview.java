/*
 * Draws a live GeckoLib model inside a GUI rectangle and computes the model's rest-pose bounding
 * box. render looks up the baked model and animation file in GeckoLib's cache and reuses one
 * private preview entity while both ids stay the same. It then scales and centers the model to fit
 * the rectangle and draws it through the inventory entity renderer. Bounds come from walking every
 * bone and cube vertex once per baked model; the result is cached in min, max and the three size
 * fields, which render and the size getters share.
 */
package com.ixsanex.cnpcgeckoaddon.client.gui;

import com.ixsanex.cnpcgeckoaddon.entity.EntityCustomModel;
import com.ixsanex.cnpcgeckoaddon.registry.EntityRegistry;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;

import noppes.npcs.entity.EntityNPCInterface;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.keyframe.event.CustomInstructionKeyframeEvent;
import software.bernie.geckolib.animation.keyframe.event.ParticleKeyframeEvent;
import software.bernie.geckolib.animation.keyframe.event.SoundKeyframeEvent;
import software.bernie.geckolib.animation.state.BoneSnapshot;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.util.RenderUtil;

/** Renders a GeckoLib model preview inside the editor GUI and measures its rest-pose bounds. */
public final class GeckoPreview {
    private final EntityNPCInterface npc;
    private PreviewEntity entity;
    /**
     * The last baked model measured; measure skips the walk when handed the same instance again,
     * so min, max and the sizes stay valid for it.
     */
    private BakedGeoModel measuredModel;
    /**
     * Running corners of the axis-aligned box around every transformed vertex of the measured
     * model.
     */
    private final Vector3f min = new Vector3f();
    private final Vector3f max = new Vector3f();
    /**
     * Extents of the last measured box; they stay zero until a model is measured, which the
     * getters guard against.
     */
    private float modelWidth;
    private float modelHeight;
    private float modelDepth;

    public GeckoPreview(EntityNPCInterface npc) {
        this.npc = npc;
    }

    /**
     * Clamped to 0.01 so callers can divide by it even before any measurement or for a flat model.
     */
    public float modelWidth() {
        return Math.max(0.01F, this.modelWidth);
    }

    public float modelHeight() {
        return Math.max(0.01F, this.modelHeight);
    }

    public float modelDepth() {
        return Math.max(0.01F, this.modelDepth);
    }

    /**
     * Returns false and leaves the cached bounds untouched when the string is not a valid resource
     * location or no baked model exists under it.
     */
    public boolean measureModel(String model) {
        ResourceLocation modelId = ResourceLocation.tryParse(model);
        BakedGeoModel baked = modelId == null ? null : GeckoLibCache.getBakedModels().get(modelId);
        if (baked == null) return false;
        measure(baked);
        return true;
    }

    public void render(GuiGraphics graphics, int left, int top, int width, int height, String modelName,
                       String animationFile, ResourceLocation texture, ResourceLocation overlay,
                       String animation, float yaw, float zoom) {
        render(graphics, left, top, width, height, modelName, animationFile, texture, overlay, animation, yaw, zoom, true);
    }

    /**
     * When clip is true, drawing is cut to the rectangle by a scissor, which the finally block
     * removes even if rendering throws.
     */
    public void render(GuiGraphics graphics, int left, int top, int width, int height, String modelName,
                       String animationFile, ResourceLocation texture, ResourceLocation overlay,
                       String animation, float yaw, float zoom, boolean clip) {
        ResourceLocation modelId = ResourceLocation.tryParse(modelName);
        ResourceLocation animationId = ResourceLocation.tryParse(animationFile);
        BakedGeoModel baked = modelId == null ? null : GeckoLibCache.getBakedModels().get(modelId);
        if (baked == null) {
            Font font = Minecraft.getInstance().font;
            // Without a baked model only an error line is drawn at mid height, trimmed to the area
            // width less 12 pixels.
            graphics.drawString(font, font.plainSubstrByWidth(GuiGeckoEditor.text("invalid_resource"), width - 12),
                left + 6, top + height / 2, 0xFF8888, false);
            return;
        }
        if (animationId == null || !GeckoLibCache.getBakedAnimations().containsKey(animationId)) {
            // A missing or unknown animation file falls back to the addon's none.animations.json,
            // so the entity always has a loaded file.
            animationId = ResourceLocation.fromNamespaceAndPath("cnpcgeckoaddon", "animations/none.animations.json");
        }
        // Only rebuild the preview entity when the model or animation file changes.
        if (this.entity == null || !modelId.equals(this.entity.modelResLoc) || !animationId.equals(this.entity.animResLoc)) {
            // A new entity also brings a new start time and animation state, since both live in
            // the entity.
            this.entity = new PreviewEntity(this.npc);
            this.entity.modelResLoc = modelId;
            this.entity.animResLoc = animationId;
        }
        // Texture, overlay and glow are copied every frame, so changing them never rebuilds the
        // entity.
        this.entity.textureResLoc = texture;
        this.entity.overlay = overlay;
        this.entity.emissive = npc.display.isOverlayGlowing();
        // Unknown animation names leave the model in its rest pose.
        this.entity.animation = GeckoLibCache.getBakedAnimations().get(animationId).animations().containsKey(animation)
            ? animation : "";
        // Walks the bones again only when the baked model instance differs from the last one.
        measure(baked);
        // Width uses the X-Z diagonal so the model fits at any yaw; a 1 by 1 footprint counts as
        // about 1.41 wide.
        float unscaledWidth = Math.max(0.01F, (float) Math.hypot(max.x - min.x, max.z - min.z));
        float unscaledHeight = Math.max(0.01F, max.y - min.y);
        // Fits the model into the area less 8 pixels per side, then applies zoom; a 200x150 area
        // with a 1.41 by 2 model gives min(184/1.41, 134/2) = 67 before zoom.
        float rawScale = Math.min((width - 16) / unscaledWidth, (height - 16) / unscaledHeight) * zoom;
        float rawCenterX = (min.x + max.x) / 2F;
        float rawCenterZ = (min.z + max.z) / 2F;
        double yawRadians = Math.toRadians(yaw);
        // Rotates the box center around the vertical axis by the yaw and keeps its X, so the box
        // stays centered on screen as the model turns.
        float centerX = (float) (rawCenterX * Math.cos(yawRadians) - rawCenterZ * Math.sin(yawRadians));
        // Setting current and previous values alike keeps partial-tick interpolation from blending
        // toward an older angle.
        this.entity.yBodyRot = this.entity.yBodyRotO = 180F + yaw;
        this.entity.yHeadRot = this.entity.yHeadRotO = 180F + yaw;
        this.entity.setYRot(180F + yaw);
        // Pending GUI draws are flushed first so the scissor and pose changes do not apply to
        // them.
        graphics.flush();
        if (clip) graphics.enableScissor(left, top, left + width, top + height);
        graphics.pose().pushPose();
        try {
            // The box center times the scale is added so the box, not the model origin, sits at
            // the area center; Z is 50 minus 50 times the scale, e.g. 0 at scale 1 and -3300 at
            // scale 67.
            graphics.pose().translate(left + width / 2F + centerX * rawScale,
                top + height / 2F + (min.y + max.y) / 2F * rawScale, 50F - 50F * rawScale);
            graphics.pose().scale(rawScale, rawScale, rawScale);
            // Scale 1 and a zero offset are passed because the pose already holds them; the pi
            // rotation around Z flips the model for GUI space, where Y grows downward.
            InventoryScreen.renderEntityInInventory(graphics, 0F, 0F, 1F, new Vector3f(),
                new Quaternionf().rotateZ((float) Math.PI), null, this.entity);
        } finally {
            graphics.pose().popPose();
            if (clip) graphics.disableScissor();
        }
    }

    /**
     * Adds a bone's cube vertices to min and max, composing its rest transform onto the pose; the
     * push and pop keep siblings from inheriting it.
     */
    private void measure(GeoBone bone, PoseStack pose) {
        pose.pushPose();
        // Apply the bone's rest transform.
        BoneSnapshot rest = bone.getInitialSnapshot();
        // Without an initial snapshot the bone's current state is used instead.
        if (rest == null) rest = bone.saveSnapshot();
        // Offsets are in sixteenths and divided by 16; X is negated while Y and Z keep their sign.
        pose.translate(-rest.getOffsetX() / 16F, rest.getOffsetY() / 16F, rest.getOffsetZ() / 16F);
        RenderUtil.translateToPivotPoint(pose, bone);
        // Rotation and scale sit between the moves to and from the pivot, so both act around the
        // bone's pivot point.
        pose.mulPose(new Quaternionf().rotationZYX(rest.getRotZ(), rest.getRotY(), rest.getRotX()));
        pose.scale(rest.getScaleX(), rest.getScaleY(), rest.getScaleZ());
        RenderUtil.translateAwayFromPivotPoint(pose, bone);
        for (GeoCube cube : bone.getCubes()) {
            // Cubes without quads contribute no vertices.
            if (cube.quads() == null) continue;
            pose.pushPose();
            RenderUtil.translateToPivotPoint(pose, cube);
            RenderUtil.rotateMatrixAroundCube(pose, cube);
            RenderUtil.translateAwayFromPivotPoint(pose, cube);
            for (GeoQuad quad : cube.quads()) {
                if (quad == null) continue;
                for (GeoVertex vertex : quad.vertices()) {
                    // JOML transforms the vector in place, so a copy keeps the cached vertex data
                    // unchanged.
                    Vector3f point = pose.last().pose().transformPosition(new Vector3f(vertex.position()));
                    this.min.min(point);
                    this.max.max(point);
                }
            }
            pose.popPose();
        }
        // Children are measured before this bone's pop so they inherit its transform.
        for (GeoBone child : bone.getChildBones()) measure(child, pose);
        pose.popPose();
    }

    /**
     * Resets the box to infinities so the first vertex sets both corners, walks each top-level
     * bone from an identity pose, then stores the extents.
     */
    private void measure(BakedGeoModel baked) {
        if (this.measuredModel == baked) return;
        this.measuredModel = baked;
        min.set(Float.POSITIVE_INFINITY);
        max.set(Float.NEGATIVE_INFINITY);
        PoseStack pose = new PoseStack();
        for (GeoBone bone : baked.topLevelBones()) measure(bone, pose);
        // A model without vertices falls back to a player-sized box.
        if (!Float.isFinite(min.x)) {
            min.set(-0.5F, 0F, -0.5F);
            max.set(0.5F, 2F, 0.5F);
        }
        modelWidth = max.x - min.x;
        modelHeight = max.y - min.y;
        modelDepth = max.z - min.z;
    }

    /**
     * Entity used only for drawing: it returns the preview's overlay and glow, runs its clock from
     * its own creation time, and loops whichever animation name the preview sets.
     */
    private static final class PreviewEntity extends EntityCustomModel {
        private final long started = Util.getMillis();
        private String animation = "";
        private String playing = "";
        private ResourceLocation overlay;
        private boolean emissive;

        PreviewEntity(EntityNPCInterface npc) {
            super(EntityRegistry.entityCustomModel, npc.level());
            this.headBoneName = "";
        }

        @Override
        public ResourceLocation getOverlayTexture() {
            return this.overlay;
        }

        @Override
        public boolean isOverlayGlowing() {
            return this.emissive;
        }

        @Override
        public double getTick(Object object) {
            // Wall-clock milliseconds since creation divided by 50, giving 20 ticks per second,
            // minus one; 1000 ms after creation gives 19.
            return (Util.getMillis() - this.started) / 50D - 1D;
        }

        @Override
        public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
            // Stops on an empty name; on a name that differs from the one playing, resets and
            // loops the new one, and playing records it so the reset happens once per change.
            controllers.add(new AnimationController<>(this, "preview", 0,
                state -> {
                    if (this.animation.isEmpty()) {
                        this.playing = "";
                        return PlayState.STOP;
                    }
                    if (!this.animation.equals(this.playing)) {
                        state.getController().forceAnimationReset();
                        state.getController().setAnimation(RawAnimation.begin().thenLoop(this.animation));
                        this.playing = this.animation;
                    }
                    return PlayState.CONTINUE;
                })
                // Keyframe events are ignored in the preview.
                .setCustomInstructionKeyframeHandler((CustomInstructionKeyframeEvent<PreviewEntity> event) -> {})
                .setSoundKeyframeHandler((SoundKeyframeEvent<PreviewEntity> event) -> {})
                .setParticleKeyframeHandler((ParticleKeyframeEvent<PreviewEntity> event) -> {}));
        }
    }
}
