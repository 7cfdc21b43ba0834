package com.ixsanex.cnpcgeckoaddon.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

/**
 * Every override here is empty, so calls on this model return without touching the entity, pose
 * stack or vertex consumer.
 */
public class DummyVanilaModel<T extends Entity> extends EntityModel<T> {
    @Override
    public void setupAnim(T p_225597_1_, float p_225597_2_, float p_225597_3_, float p_225597_4_, float p_225597_5_, float p_225597_6_) {

    }

    @Override
    public void renderToBuffer(PoseStack p_225598_1_, VertexConsumer p_225598_2_, int p_225598_3_, int p_225598_4_, int p_225598_5_) {

    }
}
