// Stand-in for CustomNPCs' DataDisplay: the NPC's skin, overlay, visibility and availability.
package noppes.npcs.entity.data;

import net.minecraft.nbt.*;
import net.minecraft.server.level.*;
import noppes.npcs.controllers.data.*;
import noppes.npcs.entity.*;

public class DataDisplay {
    public byte skinType;
    public Availability availability = new Availability();
    private String texture = "customnpcs:textures/entity/humanmale/steve.png", overlayTexture = "";
    private boolean overlayGlowing;
    /** 0 visible, 1 invisible, 2 semi-visible. */
    private int visible;

    /**
     * This stub ignores the NPC argument, unlike CustomNPCs' DataDisplay, which stores it.
     */
    public DataDisplay(EntityNPCInterface npc) {}
    public String getSkinTexture() { return texture; }
    public void setSkinTexture(String texture) { this.texture = texture; }
    public String getOverlayTexture() { return overlayTexture; }
    public void setOverlayTexture(String overlayTexture) { this.overlayTexture = overlayTexture; }
    public boolean isOverlayGlowing() { return overlayGlowing; }
    public void setOverlayGlowing(boolean overlayGlowing) { this.overlayGlowing = overlayGlowing; }
    public int getVisible() { return visible; }
    public void setVisible(int visible) { this.visible = visible; }
    public boolean isVisibleTo(ServerPlayer player) { return visible != 1; }

    public CompoundTag save(CompoundTag tag) {
        tag.putString("Texture", texture);
        tag.putString("OverlayTexture", overlayTexture);
        tag.putBoolean("OverlayGlowing", overlayGlowing);
        tag.putInt("Visible", visible);
        tag.putInt("SkinType", skinType);
        return tag;
    }

    public void readToNBT(CompoundTag tag) {
        texture = tag.getString("Texture");
        overlayTexture = tag.getString("OverlayTexture");
        overlayGlowing = tag.getBoolean("OverlayGlowing");
        visible = tag.getInt("Visible");
        skinType = (byte) tag.getInt("SkinType");
    }
}
