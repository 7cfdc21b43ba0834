/*
 * Extends the CustomNPCs entity-model creation screen for NPCs that use the addon's custom Gecko
 * model: they get an editor button and a Gecko preview instead of the standard entity render.
 * drawNpc draws a framed panel and splits it into a model view on top and a size-comparison strip
 * beneath, whose height comes from PreviewSizeComparison.heightFor. It then shows the strip's
 * tooltip under the mouse. The GeckoPreview is created lazily on the first draw and reused, while
 * the size comparison lives with the screen and is closed when the screen closes or is removed.
 */
package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import com.ixsanex.cnpcgeckoaddon.client.gui.GeckoPreview;
import com.ixsanex.cnpcgeckoaddon.client.gui.GuiGeckoEditor;
import com.ixsanex.cnpcgeckoaddon.client.gui.PreviewSizeComparison;
import com.ixsanex.cnpcgeckoaddon.data.CustomModelData;
import com.ixsanex.cnpcgeckoaddon.entity.EntityCustomModel;
import com.ixsanex.cnpcgeckoaddon.mixin.IDataDisplay;
import com.ixsanex.cnpcgeckoaddon.utils.NpcTextureUtils;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import noppes.npcs.client.gui.model.GuiCreationEntities;
import noppes.npcs.client.gui.model.GuiCreationScreenInterface;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.shared.client.gui.components.GuiButtonNop;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiCreationEntities.class)
public class MixinGuiCreationEntities extends GuiCreationScreenInterface {

    @Unique
    private GeckoPreview gecko$preview;

    @Unique
    private final PreviewSizeComparison gecko$sizes = new PreviewSizeComparison();

    /**
     * Required only so the class compiles against the superclass constructor.
     */
    public MixinGuiCreationEntities() {
        super(null);
    }

    /**
     * Runs after the original init, so the button is added after the stock widgets, and pressing
     * it opens GuiGeckoEditor as a sub-screen.
     */
    @Inject(method = "init", at = @At("TAIL"))
    public void init(CallbackInfo ci) {
        if (this.npc instanceof EntityCustomNpc custom && custom.modelData.getEntity(this.npc) instanceof EntityCustomModel) {
            this.addButton(new GuiButtonNop(this, 202, guiLeft + 126, guiTop + 25, this.imageWidth - 150, 20, GuiGeckoEditor.text("editor"), b -> setSubGui(new GuiGeckoEditor(this.npc, 0))));
        }
    }

    @Override
    public void drawNpc(GuiGraphics graphics, LivingEntity entity, int x, int y, float zoomed, int rotation) {
        // Nothing is drawn while a sub-screen such as the editor is open, so the preview cannot
        // paint over it.
        if (this.wrapper.subgui != null) return;
        // Any other model falls back to the stock renderer.
        if (!(this.playerdata.getEntity(this.npc) instanceof EntityCustomModel)) {
            super.drawNpc(graphics, entity, x, y, zoomed, rotation);
            return;
        }
        if (gecko$preview == null) gecko$preview = new GeckoPreview(this.npc);
        CustomModelData d = ((IDataDisplay)this.npc.display).getCustomModelData();
        // The panel starts below the editor button, which spans guiTop + 25 to guiTop + 45, and
        // has a fixed height of 152; its border is filled one pixel outside it.
        int px = guiLeft + 126;
        int py = guiTop + 51;
        int pw = imageWidth - 134;
        int ph = 152;
        graphics.fill(px - 1, py - 1, px + pw + 1, py + ph + 1, 0xFF777777);
        graphics.fill(px, py, px + pw, py + ph, 0xFF252525);
        // If heightFor(pw) returned 30, the model view would be 122 pixels tall and the strip
        // would start at py + 122.
        int viewH = ph - PreviewSizeComparison.heightFor(pw);
        // Unlike the clone-preview renderer, the screen's rotation is passed unchanged, at scale
        // 1.0.
        gecko$preview.render(graphics, px, py, pw, viewH, d.getModel(), d.getAnimFile(), NpcTextureUtils.getNpcTexture(this.npc), this.npc.display.getOverlayTexture().isEmpty() ? null : ResourceLocation.tryParse(this.npc.display.getOverlayTexture()), d.getIdleAnim(), rotation, 1.0f);
        gecko$sizes.render(graphics, this.font, px, py + viewH, pw, gecko$preview.modelWidth(), gecko$preview.modelHeight(), d.getWidth(), d.getHeight());
        // Mouse coordinates are made relative to the strip's top-left corner for hit-testing, and
        // an empty result means no tooltip.
        String help = gecko$sizes.tooltip(this.wrapper.mouseX - px, this.wrapper.mouseY - py - viewH);
        if (!help.isEmpty()) {
            // Tooltip text is wrapped at 240 pixels.
            graphics.renderTooltip(this.font, this.font.split(Component.literal(help), 240), this.wrapper.mouseX, this.wrapper.mouseY);
        }
    }

    @Override
    public void onClose() {
        // Closing in both onClose and removed covers either way the screen goes away, and both may
        // run for one screen, so close may be called twice.
        gecko$sizes.close();
        super.onClose();
    }

    @Override
    public void removed() {
        gecko$sizes.close();
        super.removed();
    }
}
