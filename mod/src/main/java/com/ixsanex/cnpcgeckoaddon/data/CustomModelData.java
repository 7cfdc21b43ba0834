/*
 * Holds one NPC's custom model settings and reads and writes them as flat keys of an NBT compound.
 * Scalars go through plain accessors, with the transition length clamped to zero or more. The
 * three row tables grow and shrink only through the add and remove methods, which keep every
 * column of a table aligned and its count in step; the array getters return the live arrays, so
 * writes through them change this object. save writes the first count rows of each table, and load
 * reads back at most MAX_ROWS of them and resets the counts.
 */
package com.ixsanex.cnpcgeckoaddon.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/**
 * What the editor sets for one NPC's custom model. The attack, hurt and death tables are parallel
 * arrays of MAX_ROWS entries, of which the first count are in use.
 */
public class CustomModelData {
    /**
     * Fixed table capacity; an add at this size is ignored and load drops list entries past it.
     */
    public static final int MAX_ROWS = 20;

    private String model = "", animFile = "", idleAnim = "", walkAnim = "", headBoneName = "";
    /**
     * Never negative: both the setter and load clamp it with Math.max(0, ...).
     */
    private int transitionLengthTicks;
    /**
     * Defaults match the size the entity type is registered with, 0.6 by 1.8.
     */
    private float width = 0.6F, height = 1.8F;
    private boolean hurtTintEnabled = true;

    private final String[] attackAnimNames = new String[MAX_ROWS], attackSoundNames = new String[MAX_ROWS];
    private final int[] attackWeights = new int[MAX_ROWS];
    private final float[] attackFrames = new float[MAX_ROWS];
    /**
     * Rows 0 to attackCount-1 are live; save ignores the entries at and past it.
     */
    private int attackCount;

    private final String[] hurtAnimNames = new String[MAX_ROWS], hurtSoundNames = new String[MAX_ROWS];
    private final int[] hurtWeights = new int[MAX_ROWS];
    /**
     * The hurt table has no value column, so its add and remove pass null for it.
     */
    private int hurtAnimCount;

    private final String[] deathAnimNames = new String[MAX_ROWS], deathSoundNames = new String[MAX_ROWS];
    private final int[] deathWeights = new int[MAX_ROWS];
    private final float[] deathHealthThresholds = new float[MAX_ROWS];
    private int deathAnimCount;

    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getAnimFile() { return animFile; }
    public void setAnimFile(String animFile) { this.animFile = animFile; }
    public String getIdleAnim() { return idleAnim; }
    public void setIdleAnim(String idleAnim) { this.idleAnim = idleAnim; }
    public String getWalkAnim() { return walkAnim; }
    public void setWalkAnim(String walkAnim) { this.walkAnim = walkAnim; }
    public String getHeadBoneName() { return headBoneName; }
    public void setHeadBoneName(String headBoneName) { this.headBoneName = headBoneName; }
    public int getTransitionLengthTicks() { return transitionLengthTicks; }
    public void setTransitionLengthTicks(int ticks) { this.transitionLengthTicks = Math.max(0, ticks); }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public float getHeight() { return height; }
    public void setHeight(float height) { this.height = height; }
    public boolean isHurtTintEnabled() { return hurtTintEnabled; }
    public void setHurtTintEnabled(boolean enabled) { this.hurtTintEnabled = enabled; }

    public String[] getAttackAnimNames() { return attackAnimNames; }
    public String[] getAttackSoundNames() { return attackSoundNames; }
    public int[] getAttackWeights() { return attackWeights; }
    public float[] getAttackFrames() { return attackFrames; }
    public int getAttackCount() { return attackCount; }
    public String[] getHurtAnimNames() { return hurtAnimNames; }
    public String[] getHurtSoundNames() { return hurtSoundNames; }
    public int[] getHurtWeights() { return hurtWeights; }
    public int getHurtAnimCount() { return hurtAnimCount; }
    public String[] getDeathAnimNames() { return deathAnimNames; }
    public String[] getDeathSoundNames() { return deathSoundNames; }
    public int[] getDeathWeights() { return deathWeights; }
    public float[] getDeathHealthThresholds() { return deathHealthThresholds; }
    public int getDeathAnimCount() { return deathAnimCount; }

    // A new row has an empty name, weight 1, no sound, frame 0 and HP 100, the editor fields' defaults.
    public void addAttack() {
        // The post-increment passes the old count as the new row's index, then grows the table:
        // with 3 rows, row 3 is filled and the count becomes 4.
        if (attackCount < MAX_ROWS) newRow(attackCount++, attackAnimNames, attackWeights, attackSoundNames, attackFrames, 0F);
    }

    public void addHurtAnim() {
        if (hurtAnimCount < MAX_ROWS) newRow(hurtAnimCount++, hurtAnimNames, hurtWeights, hurtSoundNames, null, 0F);
    }

    public void addDeathAnim() {
        if (deathAnimCount < MAX_ROWS) newRow(deathAnimCount++, deathAnimNames, deathWeights, deathSoundNames, deathHealthThresholds, 100F);
    }

    public void removeAttack(int i) {
        // The count is passed before it is decremented, so removeRow sees the old size: removing
        // row 1 of 4 shifts rows 2 and 3 up to 1 and 2 and clears the name and sound at index 3.
        if (i >= 0 && i < attackCount) removeRow(i, attackCount--, attackAnimNames, attackWeights, attackSoundNames, attackFrames);
    }

    public void removeHurtAnim(int i) {
        if (i >= 0 && i < hurtAnimCount) removeRow(i, hurtAnimCount--, hurtAnimNames, hurtWeights, hurtSoundNames, null);
    }

    public void removeDeathAnim(int i) {
        if (i >= 0 && i < deathAnimCount) removeRow(i, deathAnimCount--, deathAnimNames, deathWeights, deathSoundNames, deathHealthThresholds);
    }

    private static void newRow(int i, String[] names, int[] weights, String[] sounds, float[] values, float value) {
        names[i] = "";
        weights[i] = 1;
        sounds[i] = "";
        if (values != null) values[i] = value;
    }

    /** Shifts every column of the table up by one from row i, so the rows stay aligned. */
    private static void removeRow(int i, int count, String[] names, int[] weights, String[] sounds, float[] values) {
        // Number of rows after i; zero when the last row is removed, so the copies move nothing
        // and only the clearing below applies.
        int moved = count - i - 1;
        System.arraycopy(names, i + 1, names, i, moved);
        System.arraycopy(weights, i + 1, weights, i, moved);
        System.arraycopy(sounds, i + 1, sounds, i, moved);
        if (values != null) System.arraycopy(values, i + 1, values, i, moved);
        // Uses the old count, so this is the slot the shift left behind.
        names[count - 1] = sounds[count - 1] = null;
    }

    /** Writes beside the NPC's own display keys, at the top level of the saved NPC. */
    public void save(CompoundTag tag) {
        tag.putString("Model", model);
        tag.putString("AnimFile", animFile);
        tag.putString("IdleAnim", idleAnim);
        tag.putString("WalkAnim", walkAnim);
        tag.putString("HeadBone", headBoneName);
        tag.putInt("TransitionLength", transitionLengthTicks);
        tag.putFloat("HitboxWidth", width);
        tag.putFloat("HitboxHeight", height);
        tag.putBoolean("HurtTint", hurtTintEnabled);
        // Each table becomes a list of compounds with Name, Weight, Sound and an optional value
        // under the given key: Frame for attacks, HP for deaths, none for hurt rows.
        tag.put("AttackAnims", saveRows(attackCount, attackAnimNames, attackWeights, attackSoundNames, attackFrames, "Frame"));
        tag.put("HurtAnims", saveRows(hurtAnimCount, hurtAnimNames, hurtWeights, hurtSoundNames, null, null));
        tag.put("DeathAnims", saveRows(deathAnimCount, deathAnimNames, deathWeights, deathSoundNames, deathHealthThresholds, "HP"));
    }

    public void load(CompoundTag tag) {
        // An absent string key reads as empty, so a save without these keys leaves the model and
        // animations unset rather than keeping earlier values.
        model = tag.getString("Model");
        animFile = tag.getString("AnimFile");
        idleAnim = tag.getString("IdleAnim");
        walkAnim = tag.getString("WalkAnim");
        headBoneName = tag.getString("HeadBone");
        // getInt gives 0 for an absent key, and the clamp turns a negative saved value into 0.
        transitionLengthTicks = Math.max(0, tag.getInt("TransitionLength"));
        // A save without the hitbox or the tint keeps the defaults.
        if (tag.contains("HitboxWidth")) width = tag.getFloat("HitboxWidth");
        if (tag.contains("HitboxHeight")) height = tag.getFloat("HitboxHeight");
        if (tag.contains("HurtTint")) hurtTintEnabled = tag.getBoolean("HurtTint");
        // getList yields an empty list when the key is absent or holds other tag types, so the
        // count becomes 0.
        attackCount = loadRows(tag.getList("AttackAnims", Tag.TAG_COMPOUND), attackAnimNames, attackWeights, attackSoundNames, attackFrames, "Frame");
        hurtAnimCount = loadRows(tag.getList("HurtAnims", Tag.TAG_COMPOUND), hurtAnimNames, hurtWeights, hurtSoundNames, null, null);
        deathAnimCount = loadRows(tag.getList("DeathAnims", Tag.TAG_COMPOUND), deathAnimNames, deathWeights, deathSoundNames, deathHealthThresholds, "HP");
    }

    private static ListTag saveRows(int count, String[] names, int[] weights, String[] sounds, float[] values, String valueKey) {
        ListTag rows = new ListTag();
        for (int i = 0; i < count; i++) {
            CompoundTag row = new CompoundTag();
            // Null names and sounds are written as empty strings.
            row.putString("Name", names[i] == null ? "" : names[i]);
            row.putInt("Weight", weights[i]);
            row.putString("Sound", sounds[i] == null ? "" : sounds[i]);
            if (values != null) row.putFloat(valueKey, values[i]);
            rows.add(row);
        }
        return rows;
    }

    private static int loadRows(ListTag rows, String[] names, int[] weights, String[] sounds, float[] values, String valueKey) {
        // A longer list is cut: 25 saved rows load as 20, and the other 5 are dropped.
        int count = Math.min(rows.size(), MAX_ROWS);
        for (int i = 0; i < count; i++) {
            CompoundTag row = rows.getCompound(i);
            names[i] = row.getString("Name");
            weights[i] = row.getInt("Weight");
            sounds[i] = row.getString("Sound");
            // Missing keys in a row read as 0, so a row saved without Weight loads with weight 0,
            // which the entity's weighted pick never chooses.
            if (values != null) values[i] = row.getFloat(valueKey);
        }
        return count;
    }
}
