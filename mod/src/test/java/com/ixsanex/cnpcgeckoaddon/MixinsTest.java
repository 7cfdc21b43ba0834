/*
 * Checks how CustomNPCs behaves with the addon loaded: melee reach for custom-model NPCs, and what
 * an NPC hidden from a player does. That covers interaction, drawing, pushing, targeting,
 * visibility packets and day or night availability, plus the evaluator state kept by the NPC's
 * path navigation. Client-side checks use the level from TestHost.start and its local player.
 * Server-side checks use a second level built with false, together with freshly made server
 * players.
 */
package com.ixsanex.cnpcgeckoaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.ixsanex.cnpcgeckoaddon.entity.NpcGroundPathNavigator;
import com.ixsanex.cnpcgeckoaddon.entity.NpcWalkNodeEvaluator;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import noppes.npcs.CustomItems;
import noppes.npcs.ai.EntityAIAttackTarget;
import noppes.npcs.ai.selector.NPCAttackSelector;
import noppes.npcs.constants.EnumDayTime;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.packets.client.PacketNpcVisibleFalse;
import noppes.npcs.packets.client.PacketNpcVisibleTrue;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

class MixinsTest {
    private final Level client = TestHost.start();
    private final Level server = new Level(false);

    @Test
    void meleeReachOfACustomModelNpcIsTheGapBetweenBoxes() {
        // The same setup is run for a custom-model NPC and a plain one. Only the custom one may
        // land the hit.
        for (boolean custom : new boolean[] {true, false}) {
            EntityCustomNpc npc = TestHost.npc(server, custom), target = TestHost.npc(server, false);
            npc.stats.melee.setRange(3);
            npc.tick();
            target.setPos(3, 0, 0);
            npc.setTarget(target);
            new EntityAIAttackTarget(npc).tick();
            // Centres 3 apart: CustomNPCs' own reach for 0.6 wide NPCs falls short, a 2.4 gap is within range 3.
            assertEquals(custom, target.getHealth() < target.getMaxHealth());
        }
    }

    @Nested
    class HiddenNpcs {
        @Test
        void interactionIsRefusedUnlessAToolIsHeld() {
            EntityCustomNpc npc = TestHost.npc(server, false);
            ServerPlayer player = new ServerPlayer(server);
            assertEquals(InteractionResult.SUCCESS, npc.interact(player, InteractionHand.MAIN_HAND));
            npc.display.setVisible(1);
            assertEquals(InteractionResult.FAIL, npc.interact(player, InteractionHand.MAIN_HAND));
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CustomItems.wand));
            assertEquals(InteractionResult.SUCCESS, npc.interact(player, InteractionHand.MAIN_HAND));
        }

        @Test
        void notDrawnForTheLocalPlayerUnlessHoldingATool() {
            EntityCustomNpc npc = TestHost.npc(client, false);
            // Day time 6000 is daytime, so the NPC is drawn before it is hidden.
            client.setDayTime(6000);
            assertTrue(drawn(npc));
            npc.display.setVisible(1);
            assertFalse(drawn(npc));
            npc.display.setVisible(0);
            // An NPC available only at night is not drawn at time 6000 either.
            npc.display.availability.daytime = EnumDayTime.Night;
            assertFalse(drawn(npc));
            TestHost.MC.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CustomItems.cloner));
            assertTrue(drawn(npc));
            // The shared local player is emptied again, so later tests start without a tool in
            // hand.
            TestHost.MC.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }

        private boolean drawn(EntityCustomNpc npc) {
            // Renders one frame into a fresh buffer source. The NPC counts as drawn if any render
            // type was requested.
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            EntityRenderers.getRenderer(npc).render(npc, 0F, 1F, new PoseStack(), buffers, 0);
            return !buffers.requested.isEmpty();
        }

        @Test
        void aPlayerIsNeitherPushedNorTargetedByAnNpcHiddenFromHim() {
            EntityCustomNpc npc = TestHost.npc(server, false);
            ServerPlayer player = new ServerPlayer(server);
            // At 0.3 the player overlaps the NPC at the origin, so a visible NPC's tick pushes
            // him.
            player.setPos(0.3, 0, 0);
            server.addFreshEntity(player);
            npc.display.setVisible(1);
            npc.tick();
            assertEquals(Vec3.ZERO, player.getDeltaMovement());
            assertFalse(new NPCAttackSelector(npc).test(player));
            npc.display.setVisible(0);
            npc.tick();
            assertNotEquals(Vec3.ZERO, player.getDeltaMovement());
            assertTrue(new NPCAttackSelector(npc).test(player));
        }

        @Test
        void visibilityPacketsSetTheClientNpcsVisibility() {
            EntityCustomNpc npc = TestHost.npc(client, false);
            // Each packet finds the client NPC by entity id and sets visibility to 1 or 0.
            new PacketNpcVisibleFalse(npc.getId()).handle();
            assertEquals(1, npc.display.getVisible());
            new PacketNpcVisibleTrue(npc.getId()).handle();
            assertEquals(0, npc.display.getVisible());
        }

        @Test
        void nightAndDayNpcsAreAvailableOnlyAtTheirTime() {
            EntityCustomNpc npc = TestHost.npc(server, false);
            ServerPlayer player = new ServerPlayer(server);
            // On the game's curve 13000 is just under 0.26: still day, as the bounds are exclusive. 13100 is night.
            long[] times = {6000, 13000, 13100, 18000};
            boolean[] night = {false, false, true, true};
            for (int i = 0; i < times.length; i++) {
                server.setDayTime(times[i]);
                // At each time both modes are checked, and Day must always give the opposite of
                // Night.
                npc.display.availability.daytime = EnumDayTime.Night;
                assertEquals(night[i], npc.display.availability.isAvailable(player));
                npc.display.availability.daytime = EnumDayTime.Day;
                assertEquals(!night[i], npc.display.availability.isAvailable(player));
            }
        }
    }

    @Test
    void npcNavigationKeepsItsEvaluatorsLevelAndMobAfterASearch() {
        EntityCustomNpc npc = TestHost.npc(server, false);
        npc.tick();
        assertInstanceOf(NpcGroundPathNavigator.class, npc.getNavigation());
        assertInstanceOf(NpcWalkNodeEvaluator.class, npc.getNavigation().getNodeEvaluator());
        assertTrue(npc.getNavigation().moveTo(3, 0, 0, 1));
        assertNotNull(npc.getNavigation().getNodeEvaluator().getStart());
        GroundPathNavigation plain = new GroundPathNavigation(npc, server);
        assertTrue(plain.moveTo(3, 0, 0, 1));
        assertThrows(NullPointerException.class, () -> plain.getNodeEvaluator().getStart());
    }
}
