// Stand-in for GeckoLib's GeoEntityRenderer: runs an entity's model, animations and layers; draws nothing.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import org.joml.Quaternionf;
import software.bernie.geckolib.animatable.*;
import software.bernie.geckolib.animation.*;
import software.bernie.geckolib.cache.object.*;
import software.bernie.geckolib.model.*;
import software.bernie.geckolib.renderer.layer.*;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        renderLayers.add(layer);
        return this;
    }

    public ResourceLocation getTextureLocation(T animatable) { return model.getTextureResource(animatable); }

    public void render(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        ResourceLocation texture = getTextureLocation(entity);
        AnimationState<T> state = new AnimationState<>(entity, partialTick);
        model.handleAnimations(entity, entity.getId(), state);
        model.setCustomAnimations(entity, entity.getId(), state);
        poseStack.pushPose();
        // This lerp does not wrap angles, unlike GeckoLib's Mth.rotLerp, so a step of more than
        // 180 degrees between the two values swings the long way.
        float bodyYaw = entity instanceof LivingEntity l ? l.yBodyRotO + (l.yBodyRot - l.yBodyRotO) * partialTick : yaw;
        applyRotations(entity, poseStack, entity.tickCount + partialTick, bodyYaw, partialTick, 1);
        RenderType type = getRenderType(entity, texture, bufferSource, partialTick);
        VertexConsumer buffer = bufferSource.getBuffer(type);
        int overlay = getPackedOverlay(entity, 0, partialTick);
        for (GeoRenderLayer<T> layer : renderLayers) layer.render(poseStack, entity, baked, type, bufferSource, buffer, partialTick, packedLight, overlay);
        poseStack.popPose();
    }

    protected void applyRotations(T animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick, float nativeScale) {
        // Only the yaw turn is applied; GeckoLib also tips a dying entity over.
        poseStack.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180 - rotationYaw)));
    }

    public int getPackedOverlay(T animatable, float u, float partialTick) {
        boolean hurt = animatable instanceof LivingEntity l && (l.hurtTime > 0 || l.deathTime > 0);
        return OverlayTexture.pack(OverlayTexture.u(u), hurt ? 3 : 10);
    }
}
