/*
 * Checks that CustomModelData survives being saved with its NPC and loaded into another, and that
 * its attack, hurt and death tables keep their columns in step. The first test edits every kind of
 * field, saves the NPC to a CompoundTag, loads that tag into a second custom-model NPC and
 * compares the values. The second test builds the data alone and checks the row cap, the defaults
 * of a new row and what removing a middle row does to every column.
 */
package com.ixsanex.cnpcgeckoaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.ixsanex.cnpcgeckoaddon.data.CustomModelData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

import noppes.npcs.entity.EntityCustomNpc;

import org.junit.jupiter.api.Test;

class ModelDataTest {
    private final Level level = TestHost.start();

    @Test
    void editedDataIsSavedWithTheNpcAndLoadedIntoAFreshOne() {
        EntityCustomNpc npc = TestHost.npc(level, true);
        CustomModelData d = TestHost.data(npc);
        d.setWalkAnim("walk");
        d.setHeadBoneName("head");
        d.setTransitionLengthTicks(4);
        d.setWidth(1.25F);
        d.setHeight(2.5F);
        d.setHurtTintEnabled(false);
        // Two rows are added and row 0 is removed, so the row edited at index 1 must come back at
        // index 0 after loading.
        d.addAttack();
        d.addAttack();
        d.getAttackAnimNames()[1] = "swing";
        d.getAttackWeights()[1] = 7;
        d.getAttackSoundNames()[1] = "testmod:hit";
        d.getAttackFrames()[1] = 3.5F;
        d.removeAttack(0);
        d.addHurtAnim();
        d.getHurtAnimNames()[0] = "flinch";
        d.addDeathAnim();
        d.getDeathAnimNames()[0] = "fall";
        d.getDeathHealthThresholds()[0] = 40F;
        npc.display.setOverlayGlowing(true);

        // Model, animation file and idle name are written as top-level keys of the NPC's tag.
        CompoundTag saved = npc.saveWithoutId(new CompoundTag());
        assertEquals(TestHost.MODEL, saved.getString("Model"));
        assertEquals(TestHost.ANIMATIONS, saved.getString("AnimFile"));
        assertEquals("idle", saved.getString("IdleAnim"));

        // A fresh custom-model NPC receives the tag, so every value below has to come from it.
        EntityCustomNpc loaded = TestHost.npc(level, true);
        loaded.load(saved);
        CustomModelData l = TestHost.data(loaded);
        assertEquals(TestHost.MODEL, l.getModel());
        assertEquals(TestHost.ANIMATIONS, l.getAnimFile());
        assertEquals("walk", l.getWalkAnim());
        assertEquals("head", l.getHeadBoneName());
        assertEquals(4, l.getTransitionLengthTicks());
        assertEquals(1.25F, l.getWidth());
        assertEquals(2.5F, l.getHeight());
        assertFalse(l.isHurtTintEnabled());
        assertTrue(loaded.display.isOverlayGlowing());
        assertEquals(1, l.getAttackCount());
        assertEquals("swing", l.getAttackAnimNames()[0]);
        assertEquals(7, l.getAttackWeights()[0]);
        assertEquals("testmod:hit", l.getAttackSoundNames()[0]);
        assertEquals(3.5F, l.getAttackFrames()[0]);
        assertEquals("flinch", l.getHurtAnimNames()[0]);
        // The hurt row's weight was never set, so this checks that a new row's default weight of 1
        // is saved.
        assertEquals(1, l.getHurtWeights()[0]);
        assertEquals(40F, l.getDeathHealthThresholds()[0]);
    }

    @Test
    void tablesHoldTwentyRowsAndRemovingOneKeepsTheColumnsAligned() {
        // Data on its own, without an NPC, to test the tables directly.
        CustomModelData d = new CustomModelData();
        // Twenty-one adds leave 20 rows, since the table is capped.
        for (int i = 0; i < 21; i++) d.addDeathAnim();
        assertEquals(20, d.getDeathAnimCount());
        // A new row: empty name, weight 1, no sound, HP 100.
        assertEquals("", d.getDeathAnimNames()[19]);
        assertEquals(1, d.getDeathWeights()[19]);
        assertEquals(100F, d.getDeathHealthThresholds()[19]);
        // Rows 0 to 2 get distinct values in all four columns, so a shift in any column shows up.
        for (int i = 0; i < 3; i++) {
            d.getDeathAnimNames()[i] = "d" + i;
            d.getDeathWeights()[i] = 10 + i;
            d.getDeathSoundNames()[i] = "testmod:s" + i;
            d.getDeathHealthThresholds()[i] = 50F + i;
        }
        // Removing row 1 moves row 2 down to index 1 in every column and leaves row 0 untouched.
        d.removeDeathAnim(1);
        assertEquals(19, d.getDeathAnimCount());
        assertEquals("d2", d.getDeathAnimNames()[1]);
        assertEquals(12, d.getDeathWeights()[1]);
        assertEquals("testmod:s2", d.getDeathSoundNames()[1]);
        assertEquals(52F, d.getDeathHealthThresholds()[1]);
        assertEquals("d0", d.getDeathAnimNames()[0]);
    }
}
