/*
 * Renders the GeckoLib model entity by reading its model, texture and animation locations straight
 * from the entity's fields, which followOwner refreshes from the owner's data at the start of each
 * render. Nothing is drawn until that model is baked into GeckoLib's cache. After GeckoLib's own
 * rotations the pathfinding compat adds its rotation, the hurt overlay is dropped when the owner's
 * data turns it off, and a render layer redraws the baked model with the owner's overlay texture.
 */
package com.ixsanex.cnpcgeckoaddon.client.renderer;

import com.ixsanex.cnpcgeckoaddon.compat.npcpathfinding.NpcPathfindingCompat;
import com.ixsanex.cnpcgeckoaddon.data.CustomModelData;
import com.ixsanex.cnpcgeckoaddon.entity.EntityCustomModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/** Draws an EntityCustomModel with the model, texture, animations and overlay it names. */
public class EntityCustomModelRenderer extends GeoEntityRenderer<EntityCustomModel> {
    public EntityCustomModelRenderer(EntityRendererProvider.Context context) {
        super(context, new Model());
        addRenderLayer(new OverlayLayer(this));
    }

    @Override
    public void render(EntityCustomModel entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Must run before the model check below, since it is what sets modelResLoc from the
        // owner's data; an entity without an owner keeps whatever locations it already holds.
        entity.followOwner();
        // An NPC whose model is not set yet, or not loaded, shows nothing rather than failing.
        if (entity.modelResLoc == null || !GeckoLibCache.getBakedModels().containsKey(entity.modelResLoc)) return;
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    protected void applyRotations(EntityCustomModel animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick, float nativeScale) {
        super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick, nativeScale);
        // Runs after the base rotations, so the compat's rotation multiplies onto the pose after
        // GeckoLib's own yaw.
        NpcPathfindingCompat.applyStandaloneRotation(animatable, poseStack, partialTick);
    }

    /** The red hurt tint only shows when the owner's data allows it. */
    @Override
    public int getPackedOverlay(EntityCustomModel animatable, float u, float partialTick) {
        CustomModelData data = animatable.getModelData();
        // Without an owner the data is null and the superclass overlay is kept.
        return data != null && !data.isHurtTintEnabled() ? OverlayTexture.NO_OVERLAY : super.getPackedOverlay(animatable, u, partialTick);
    }

    private static final class Model extends GeoModel<EntityCustomModel> {
        @Override
        public ResourceLocation getModelResource(EntityCustomModel animatable) {
            return animatable.modelResLoc;
        }

        @Override
        public ResourceLocation getTextureResource(EntityCustomModel animatable) {
            return animatable.textureResLoc;
        }

        @Override
        public ResourceLocation getAnimationResource(EntityCustomModel animatable) {
            return animatable.animResLoc;
        }

        /** The head bone turns with the owner's head, relative to its body. */
        @Override
        public void setCustomAnimations(EntityCustomModel animatable, long instanceId, AnimationState<EntityCustomModel> state) {
            // With no owner or no head bone named, the bone keeps the pose the animation gave it.
            if (animatable.owner == null || animatable.headBoneName.isEmpty()) return;
            getBone(animatable.headBoneName).ifPresent(head -> {
                // Pitch is negated, so an owner at XRot -30 gives the bone +30 degrees, about 0.52
                // radians; yaw is body minus head, so body 90 and head 110 give -20 degrees.
                head.setRotX((float) Math.toRadians(-animatable.owner.getXRot()));
                head.setRotY((float) Math.toRadians(animatable.owner.yBodyRot - animatable.owner.yHeadRot));
            });
        }
    }

    /** Draws the overlay texture over the model, at full brightness when it glows. */
    private static final class OverlayLayer extends GeoRenderLayer<EntityCustomModel> {
        OverlayLayer(GeoRenderer<EntityCustomModel> renderer) {
            super(renderer);
        }

        @Override
        public void render(PoseStack poseStack, EntityCustomModel animatable, BakedGeoModel bakedModel, RenderType renderType,
                           MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
            ResourceLocation overlay = animatable.getOverlayTexture();
            if (overlay == null) return;
            boolean glowing = animatable.isOverlayGlowing();
            // eyes draws the overlay unlit, while entityTranslucent lets its alpha show the model
            // beneath.
            RenderType type = glowing ? RenderType.eyes(overlay) : RenderType.entityTranslucent(overlay);
            // 0xF000F0 packs full block and sky light, so a glowing overlay ignores the light at
            // the entity; -1 is an opaque white colour.
            getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, type, bufferSource.getBuffer(type), partialTick,
                    glowing ? 0xF000F0 : packedLight, packedOverlay, -1);
        }
    }
}
