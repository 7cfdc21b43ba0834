/*
 * An entity model that poses and draws nothing, because both overridden methods have empty bodies.
 */
package com.ixsanex.cnpcgeckoaddon.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public class DummyVanilaModel<T extends Entity> extends EntityModel<T> {
    /**
     * No model parts are rotated, so the animation inputs are ignored.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

    }

    /**
     * No vertices are written to the buffer, whatever light, overlay or colour is passed.
     */
    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {

    }
}
