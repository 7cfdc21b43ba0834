/*
 * Edits an NPC's GeckoLib model settings in a two-tab screen, with a live 3D preview in the left
 * column. The first tab holds the model, textures, head bone, transition length, hitbox and
 * toggles. The second holds the animation file, idle and walk animations, and weighted attack,
 * hurt and death rows. Setting browseTarget to a field id swaps the page for a two-pane directory
 * and file browser, whose candidate is previewed before Apply stores it. Most state changes end in
 * init(), which rebuilds every widget from tab, section, scroll offsets and browse state. Widget
 * ids encode each widget's role; buttonEvent and unFocused decode them to write into the
 * CustomModelData or the NPC display.
 */
package com.ixsanex.cnpcgeckoaddon.client.gui;

import com.ixsanex.cnpcgeckoaddon.data.CustomModelData;
import com.ixsanex.cnpcgeckoaddon.mixin.IDataDisplay;
import com.ixsanex.cnpcgeckoaddon.utils.NpcTextureUtils;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

import noppes.npcs.client.gui.select.GuiSoundSelection;
import noppes.npcs.client.gui.util.GuiNPCInterface;
import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.shared.client.gui.components.GuiButtonNop;
import noppes.npcs.shared.client.gui.components.GuiButtonYesNo;
import noppes.npcs.shared.client.gui.components.GuiLabel;
import noppes.npcs.shared.client.gui.components.GuiTextFieldNop;
import noppes.npcs.shared.client.gui.listeners.ITextfieldListener;
import noppes.npcs.shared.client.util.AssetsFinder;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.loading.object.BakedAnimations;

/**
 * Acts as the listener for every text field it creates; unFocused is where typed values are
 * validated and stored, rather than on each keystroke.
 */
public class GuiGeckoEditor extends GuiNPCInterface implements ITextfieldListener {

    /**
     * Row heights in pixels for the animation table, browser lists and model page. MODEL_ROWS is
     * the number of model-page row kinds handled in createModelPage (0 to 7). SCROLL_GUTTER keeps
     * widgets clear of the 6-pixel scroll bar at the right edge.
     */
    private static final int ANIM_ROW_H = 24, BROWSE_ROW_H = 20, MODEL_ROW_H = 34, MODEL_ROWS = 8, SCROLL_GUTTER = 10;
    /**
     * tab is 0 for model and material, 1 for animations; section picks the animation sub-page: 0
     * base, 1 attack, 2 hurt, 3 death.
     */
    private int tab, section;
    /**
     * Scroll offset of the animation table, kept per section so switching sections keeps each
     * list's position.
     */
    private final int[] offsets = new int[4];
    /**
     * Layout metrics recomputed by init() and read by the render and mouse handlers; listTop and
     * visibleRows describe whichever list the current page shows, and both browser panes share
     * them.
     */
    private int leftWidth, contentX, contentY, contentWidth, bottom, listTop, visibleRows;
    private GeckoPreview preview;
    private final PreviewSizeComparison sizeComparison = new PreviewSizeComparison();
    /**
     * Preview camera state: rotation grows with horizontal drags over the preview, zoom is
     * multiplied by the wheel there; button 811 resets both.
     */
    private float rotation, zoom = 1;
    /**
     * Drag states set in mouseClicked, used in mouseDragged and cleared in mouseReleased;
     * draggingDirectories tells scrollTo which browser pane the scroll-bar drag belongs to.
     */
    private boolean rotating, draggingScroll, draggingDirectories;
    /**
     * modelOffset is the first visible model-page row; previewSwatchSize is computed in render and
     * read by renderBrowser, 0 meaning no swatch.
     */
    private int modelOffset, previewSwatchSize;
    /**
     * Error text shown in red under the page or above the browser input; most successful actions
     * clear it.
     */
    private String message = "";
    /**
     * 0 while a normal page is shown; otherwise the id of the field being browsed (10, 11, 12, 20,
     * 21, 22 or 100 + row), which also selects the option set, the validation rule and the preview
     * override.
     */
    private int browseTarget;
    /**
     * options holds every choice for the current target; filtered is the subset matching the
     * selected scope and search text, in the same order.
     */
    private List<String> options = List.of();
    private List<String> filtered = List.of();
    /**
     * allDirectories is the full tree built by openBrowser; directories is the rows currently
     * visible given which nodes are expanded.
     */
    private List<Directory> directories = List.of(), allDirectories = List.of();
    /**
     * Keys in Directory.key() form, namespace + ":" + path, e.g. "ns:" for a namespace node and
     * "ns:textures/" for a folder.
     */
    private final Set<String> expandedDirectories = new HashSet<>();
    /**
     * Logo textures per namespace, used for the namespace rows of the directory pane.
     */
    private final Map<String, ModLogo> modLogos = new HashMap<>();
    private int directoryWidth, fileX, fileWidth, directoryOffset;
    /**
     * Current browse scope: an empty namespace means all namespaces, and browsePath is a folder
     * prefix ending in '/' or empty.
     */
    private String browseNamespace = "", browsePath = "";
    private int browseOffset;
    /**
     * candidate is what Apply will store and what the preview shows while browsing; query is the
     * search text.
     */
    private String candidate = "", query = "";
    /**
     * Makes the display reset in init run once per screen instance, not on every rebuild.
     */
    private boolean normalizedDisplay;
    /**
     * Parallel lists sharing one index: an animation text field, its last accepted value and the
     * setter that stores a new one. init rebuilds them; unFocused and render consult them.
     */
    private final List<GuiTextFieldNop> animationFields = new ArrayList<>();
    private final List<String> animationValues = new ArrayList<>();
    private final List<Consumer<String>> animationSetters = new ArrayList<>();

    /**
     * Any tab value other than 1 opens the model tab. The default background is off because render
     * paints its own dimmed backdrop and panel.
     */
    public GuiGeckoEditor(EntityNPCInterface npc, int tab) {
        super(npc);
        this.tab = tab == 1 ? 1 : 0;
        drawDefaultBackground = false;
    }

    /**
     * Looks up a translation under the cnpcgeckoaddon.gui. prefix, e.g. text("skin") resolves key
     * cnpcgeckoaddon.gui.skin.
     */
    public static String text(String key) {
        return Component.translatable("cnpcgeckoaddon.gui." + key).getString();
    }

    /**
     * Reads the addon's model data by casting the NPC's display object to IDataDisplay; the cast
     * throws if the display does not implement it.
     */
    public CustomModelData getModelData(EntityNPCInterface npc) {
        return ((IDataDisplay)npc.display).getCustomModelData();
    }

    /**
     * Shorthand used throughout; the data is fetched fresh on each call rather than held in a
     * field.
     */
    private CustomModelData data() {
        return getModelData(npc);
    }

    @Override
    public void init() {
        // The browser needs a wider and taller window than the pages; both sizes are capped to
        // leave 6 pixels on each side. E.g. a 1000×500 screen gives 860×460 while browsing and
        // 680×390 otherwise.
        imageWidth = Math.min(width - 12, browseTarget != 0 ? 860 : 680);
        imageHeight = Math.min(height - 12, browseTarget != 0 ? 460 : 390);
        super.init();
        // Runs only on the first build: it forces skin type 0 and clears the cached texture
        // location, the same reset applied whenever a skin is stored.
        if (!normalizedDisplay) {
            normalizedDisplay = true;
            npc.display.skinType = 0;
            npc.textureLocation = null;
        }
        // The preview object survives rebuilds, so init() does not recreate it.
        if (preview == null) preview = new GeckoPreview(npc);
        // Left preview column: a quarter of the width clamped to 92–180 while browsing, otherwise
        // a third with a 92 minimum. E.g. 680 wide gives 226, and contentWidth becomes 680 - 226 -
        // 22 = 432.
        leftWidth = browseTarget != 0 ? Math.max(92, Math.min(180, imageWidth / 4)) : Math.max(92, imageWidth / 3);
        contentX = guiLeft + leftWidth + 12;
        contentY = guiTop + (browseTarget != 0 ? 32 : 52);
        contentWidth = imageWidth - leftWidth - 22;
        // bottom is the lower edge of the content area, leaving 30 pixels for the button row.
        bottom = guiTop + imageHeight - 30;
        // Widgets are recreated below, so the per-build lists are emptied first; otherwise they
        // would keep fields that are no longer on screen.
        animationFields.clear();
        animationValues.clear();
        animationSetters.clear();
        headerLabels.clear();
        // Tab buttons split contentWidth in two, and the second takes the remainder so odd widths
        // still fill exactly; e.g. 431 gives 214 and 215 with a 2-pixel gap. The current tab's
        // button is disabled to mark it as selected.
        if (browseTarget == 0) {
            int w = (contentWidth - 2) / 2;
            String[] labels = {"model_material", "animations"};
            for (int i = 0; i < labels.length; i++) {
                GuiButtonNop b = new GuiButtonNop(this, 800 + i, contentX + i * (w + 2), guiTop + 26, i == 1 ? contentWidth - w - 2 : w, 20, text(labels[i]));
                b.active = i != tab;
                addButton(b);
            }
            addButton(new GuiButtonNop(this, 810, guiLeft + imageWidth - 80, guiTop + imageHeight - 24, 72, 20, "gui.done"));
        }
        // The reset-view button is present in every mode, including the browser.
        addButton(new GuiButtonNop(this, 811, guiLeft + 8, guiTop + imageHeight - 24, leftWidth - 4, 20, text("reset_view")));
        // Exactly one page is built: the browser whenever a target is set, else the page of the
        // current tab.
        if (browseTarget != 0) createBrowser();
        else if (tab == 0) createModelPage();
        else createAnimationPage();
    }

    /**
     * Creates an 18-pixel-high text field with this screen as listener and registers it so
     * getTextField can find it by id.
     */
    private GuiTextFieldNop field(int id, int x, int y, int w, String value) {
        GuiTextFieldNop f = new GuiTextFieldNop(id, this, x, y, w, 18, value);
        addTextField(f);
        return f;
    }

    /**
     * The label, text field and "..." button all share one id; buttonEvent maps that id back to
     * openBrowser(id), and validResource uses it to pick the rule.
     */
    private void resourceField(int id, int y, String key, String value) {
        addLabel(new GuiLabel(id, text(key), contentX, y, 0x404040));
        field(id, contentX, y + 11, contentWidth - SCROLL_GUTTER - 36, value);
        addButton(new GuiButtonNop(this, id, contentX + contentWidth - SCROLL_GUTTER - 32, y + 10, 32, 20, "..."));
    }

    /**
     * Builds only the rows in view, starting at modelOffset. Row kinds: 0–2 model, skin and
     * overlay (ids 10–12); 3 overlay glow toggle (35); 4 head bone (30); 5 transition length (31);
     * 6 hitbox size plus sync (32, 33, 36); 7 hurt tint toggle (34).
     */
    private void createModelPage() {
        listTop = contentY;
        // E.g. a 300-pixel area holds 300 / 34 = 8 rows, so all MODEL_ROWS fit and the offset is
        // clamped to 0.
        visibleRows = Math.max(1, (bottom - listTop) / MODEL_ROW_H);
        modelOffset = Mth.clamp(modelOffset, 0, Math.max(0, MODEL_ROWS - visibleRows));
        String[] keys = {"outer_model", "skin", "overlay", "overlay_glow", "head_bone", "transition_length", "hurt_tint"};
        // values is indexed by row. Index 3 is only a filler for the glow toggle row; rows 6 and 7
        // read their values directly.
        String[] values = {data().getModel(), npc.display.getSkinTexture(), npc.display.getOverlayTexture(), "", data().getHeadBoneName(), data().getTransitionLengthTicks() + ""};
        for (int visual = 0; visual < Math.min(visibleRows, MODEL_ROWS - modelOffset); visual++) {
            int row = modelOffset + visual, y = listTop + visual * MODEL_ROW_H;
            if (row < 3) resourceField(10 + row, y, keys[row], values[row]);
            else if (row == 3) {
                addLabel(new GuiLabel(35, font.plainSubstrByWidth(text("overlay_glow"), contentWidth - 10 - 54), contentX, y + 8, 0x404040));
                addButton(new GuiButtonYesNo(this, 35, contentX + contentWidth - 10 - 48, y + 2, 48, 20, npc.display.isOverlayGlowing()));
            }
            else if (row < 6) {
                // Rows 4 and 5 map to ids 30 and 31; 31 accepts only numbers, with the current
                // transition length as fallback.
                int id = 30 + row - 4;
                addLabel(new GuiLabel(id, text(keys[row]), contentX, y, 0x404040));
                GuiTextFieldNop f = field(id, contentX, y + 11, contentWidth - 10, values[row]);
                if (id == 31) f.setNumbersOnly().setMinMaxDefault(0, Integer.MAX_VALUE, data().getTransitionLengthTicks());
            } else if (row == 6) {
                // right is the width left after the gutter and the 52-pixel sync button, halved
                // between the two hitbox fields. E.g. contentWidth 432 gives right 370, each field
                // (370 - 6) / 2 = 182, and the second field starts 188 pixels in.
                int right = contentWidth - SCROLL_GUTTER - 52, stable = (right - 6) / 2, tintX = contentX + stable + 6;
                addLabel(new GuiLabel(32, text("hitbox_width"), contentX, y, 0x404040));
                field(32, contentX, y + 11, stable, Float.toString(data().getWidth()));
                addLabel(new GuiLabel(33, text("hitbox_height"), tintX, y, 0x404040));
                field(33, tintX, y + 11, stable, Float.toString(data().getHeight()));
                addButton(new GuiButtonNop(this, 36, contentX + contentWidth - 10 - 46, y + 10, 46, 20, text("sync_hitbox")));
            } else {
                addLabel(new GuiLabel(34, font.plainSubstrByWidth(text("hurt_tint"), contentWidth - 10 - 54), contentX, y + 8, 0x404040));
                addButton(new GuiButtonYesNo(this, 34, contentX + contentWidth - 10 - 48, y + 2, 48, 20, data().isHurtTintEnabled()));
            }
        }
    }

    /**
     * Section 0 shows idle and walk fields; other sections show the weighted table. The four
     * section buttons split the width like the tab buttons, with the last absorbing the remainder.
     */
    private void createAnimationPage() {
        resourceField(20, contentY, "animfile", data().getAnimFile());
        int w = (contentWidth - 6) / 4;
        String[] labels = {"base", "attack", "hurt", "death"};
        for (int i = 0; i < 4; i++) {
            GuiButtonNop b = new GuiButtonNop(this, 820 + i, contentX + i * (w + 2), contentY + 35, i == 3 ? contentWidth - 3 * (w + 2) : w, 20, text(labels[i]));
            b.active = i != section;
            addButton(b);
        }
        if (section == 0) {
            resourceField(21, contentY + 64, "idle", data().getIdleAnim());
            resourceField(22, contentY + 100, "walk", data().getWalkAnim());
            // Idle and walk go into the parallel lists, so unFocused validates them as animation
            // names and render previews them on hover.
            animationFields.add(getTextField(21));
            animationValues.add(data().getIdleAnim());
            animationSetters.add(data()::setIdleAnim);
            animationFields.add(getTextField(22));
            animationValues.add(data().getWalkAnim());
            animationSetters.add(data()::setWalkAnim);
            addLabel(new GuiLabel(23, font.plainSubstrByWidth(text("hover_preview"), contentWidth), contentX, contentY + 136, 0x777777));
        } else createAnimationTable();
    }

    /**
     * Builds one row per visible entry of the current section. Row i uses ids 100+i (name), 200+i
     * (weight), 300+i (name browser), 400+i (frame or HP), 600+i (sound) and 700+i (delete);
     * handlers subtract the base to recover i.
     */
    private void createAnimationTable() {
        listTop = contentY + 76;
        // 24 pixels below the rows are kept for the add button and counter.
        visibleRows = Math.max(1, (bottom - 24 - listTop) / ANIM_ROW_H);
        offsets[section] = Mth.clamp(offsets[section], 0, Math.max(0, count() - visibleRows));
        int indexWidth = 12, weightWidth = 22, deleteWidth = 14, frameWidth = 28, browseWidth = 24, gap = 2;
        // Narrow layouts shrink the weight, frame and sound columns; hurt rows have no frame
        // column at all.
        if (contentWidth < 240) { weightWidth = 20; frameWidth = 24; browseWidth = 18; }
        if (section == 2) frameWidth = 0;
        // The name column takes what is left after fixed columns, gaps and gutter. E.g.
        // contentWidth 432 gives 432 - 10 - 108 = 314: a 294-pixel name field, then the 18-pixel
        // "…" button right after it.
        int nameWidth = contentWidth - SCROLL_GUTTER - (indexWidth + deleteWidth + weightWidth + frameWidth + browseWidth + gap * 4);
        int nameX = contentX + indexWidth, animationFieldWidth = Math.max(22, nameWidth - 20), eventX = nameX + animationFieldWidth + 1;
        int weightX = nameX + nameWidth + gap, frameX = weightX + weightWidth + gap, browseX = frameX + frameWidth + gap, deleteX = contentX + contentWidth - SCROLL_GUTTER - deleteWidth;
        // Column headers are plain text drawn by render from headerLabels, 13 pixels above the
        // first row.
        int header = listTop - 13;
        graphicsLabel("#", contentX + 2, header);
        graphicsLabel(text("col_name"), nameX, header);
        graphicsLabel(text("short_weight"), weightX, header);
        if (section != 2) graphicsLabel(text(section == 1 ? "short_frame" : "short_hp"), frameX, header);
        graphicsLabel(text("short_sound"), browseX, header);
        for (int visual = 0; visual < Math.min(visibleRows, count() - offsets[section]); visual++) {
            int i = offsets[section] + visual, y = listTop + visual * ANIM_ROW_H;
            addLabel(new GuiLabel(100 + i, "" + (i + 1), contentX + 2, y + 7, 0x404040));
            animationFields.add(field(100 + i, nameX, y + 3, animationFieldWidth, names()[i]));
            animationValues.add(names()[i]);
            // The setter calls names() when it runs, so it writes into whichever section is active
            // at that moment.
            animationSetters.add(value -> names()[i] = value);
            addButton(new GuiButtonNop(this, 300 + i, eventX, y + 2, 18, 18, "…"));
            // Weights accept integers from 0 to 100, with 1 as fallback.
            field(200 + i, weightX, y + 3, weightWidth, weights()[i] + "").setNumbersOnly().setMinMaxDefault(0, 100, 1);
            if (section == 1 || section == 3) {
                // Attack rows edit a frame value and death rows a health threshold; unFocused
                // parses both through number().
                field(400 + i, frameX, y + 3, frameWidth, (section == 1 ? data().getAttackFrames()[i] : data().getDeathHealthThresholds()[i]) + "");
            }
            String sound = sounds()[i];
            // A trailing * on the sound button marks rows that already have a sound.
            addButton(new GuiButtonNop(this, 600 + i, browseX, y + 2, browseWidth, 18, text("short_sound") + (sound == null || sound.isEmpty() ? "" : "*")));
            addButton(new GuiButtonNop(this, 700 + i, deleteX, y + 2, deleteWidth, 18, "×"));
        }
        // Add is disabled once the section holds CustomModelData.MAX_ROWS entries; the label
        // beside it shows the count against that limit.
        addButton(new GuiButtonNop(this, 830, contentX, bottom - 21, 70, 20, "+ " + text("add")));
        getButton(830).active = count() < CustomModelData.MAX_ROWS;
        addLabel(new GuiLabel(830, count() + " / " + CustomModelData.MAX_ROWS, contentX + 76, bottom - 15, 0x404040));
        if (section == 3) addLabel(new GuiLabel(831, font.plainSubstrByWidth(text("death_hold"), Math.max(0, contentWidth - 124)), contentX + 118, bottom - 15, 0x555555));
    }

    /**
     * Headers live outside the widget wrapper and are drawn by render; init clears and refills
     * them on each build.
     */
    private void graphicsLabel(String text, int x, int y) {
        headerLabels.add(new HeaderLabel(text, x, y));
    }

    private record HeaderLabel(String text, int x, int y) {}

    private final List<HeaderLabel> headerLabels = new ArrayList<>();

    /**
     * Row count, names, weights and sounds all follow section: 1 attack, 2 hurt, anything else
     * death. The editors below write into the returned arrays in place.
     */
    private int count() {
        return section == 1 ? data().getAttackCount() : section == 2 ? data().getHurtAnimCount() : data().getDeathAnimCount();
    }

    private String[] names() {
        return section == 1 ? data().getAttackAnimNames() : section == 2 ? data().getHurtAnimNames() : data().getDeathAnimNames();
    }

    private int[] weights() {
        return section == 1 ? data().getAttackWeights() : section == 2 ? data().getHurtWeights() : data().getDeathWeights();
    }

    private String[] sounds() {
        return section == 1 ? data().getAttackSoundNames() : section == 2 ? data().getHurtSoundNames() : data().getDeathSoundNames();
    }

    /**
     * GeckoLib's baked animations for the configured file, or null if the id does not parse or is
     * not loaded.
     */
    private BakedAnimations animationFile() {
        ResourceLocation id = ResourceLocation.tryParse(data().getAnimFile());
        return id == null ? null : GeckoLibCache.getBakedAnimations().get(id);
    }

    /**
     * Rule for the animation-file field: the id must parse and be loaded by GeckoLib.
     */
    public boolean isValidAnimFile(String text) {
        ResourceLocation id = ResourceLocation.tryParse(text);
        return id != null && GeckoLibCache.getBakedAnimations().containsKey(id);
    }

    /**
     * An empty name is accepted and means unset. Any other name must belong to the current
     * animation file, so with no loaded file only the empty name passes.
     */
    public boolean isValidAnimation(String text) {
        BakedAnimations file = animationFile();
        return text.isEmpty() || file != null && file.animations().containsKey(text);
    }

    /**
     * Validation by field id: animation names (21, 22, 100–119), a model present in GeckoLib's
     * baked models (10), a loaded animation file (20), and an overlay that may be empty (12).
     * Every other id, such as the skin (11), only needs to parse as a resource location.
     */
    private boolean validResource(int id, String text) {
        if (id == 21 || id == 22 || id >= 100 && id < 120) return isValidAnimation(text);
        ResourceLocation location = ResourceLocation.tryParse(text);
        if (id == 10) return location != null && GeckoLibCache.getBakedModels().containsKey(location);
        if (id == 20) return isValidAnimFile(text);
        if (id == 12) return text.isEmpty() || location != null;
        return location != null;
    }

    /**
     * Enters browse mode for the field with the given id. The field's current text becomes the
     * candidate, search and scrolling reset, and the option list and directory tree are built for
     * the target. The field must exist in the current layout, since getTextField reads its value.
     */
    private void openBrowser(int target) {
        GuiTextFieldNop.unfocus();
        candidate = getTextField(target).getValue();
        browseTarget = target;
        message = "";
        query = "";
        browseOffset = 0;
        directoryOffset = 0;
        expandedDirectories.clear();
        browseNamespace = "";
        browsePath = "";
        // Model and animation-file targets list GeckoLib's loaded ids. Texture targets list PNGs
        // that AssetsFinder finds under textures and open scoped to a folder in the customnpcs
        // namespace. Any other target lists the current file's animation names, sorted
        // case-insensitively.
        if (target == 10) options = GeckoLibCache.getBakedModels().keySet().stream().map(ResourceLocation::toString).sorted().toList();
        else if (target == 20) options = GeckoLibCache.getBakedAnimations().keySet().stream().map(ResourceLocation::toString).sorted().toList();
        else if (target == 11 || target == 12) {
            options = AssetsFinder.find("textures", ".png").stream().map(ResourceLocation::toString).distinct().sorted().toList();
            browseNamespace = "customnpcs";
            browsePath = target == 11 ? CnpclinesCompat.skinRoot() : CnpclinesCompat.overlayRoot();
        } else {
            BakedAnimations file = animationFile();
            options = file == null ? List.of() : file.animations().keySet().stream().sorted(String.CASE_INSENSITIVE_ORDER).toList();
        }
        // The first node, with empty namespace and path, is the "all" row that clears the scope.
        List<Directory> tree = new ArrayList<>();
        tree.add(new Directory("", "", 0, false));
        // Only resource-id targets get folders; animation names have just the "all" node.
        if (target == 10 || target == 11 || target == 12 || target == 20) {
            // Namespaces are ordered by namespacePriority, then alphabetically.
            List<String> namespaces = options.stream().map(this::namespaceOf).distinct()
                .sorted(Comparator.comparingInt(this::namespacePriority).thenComparing(String::compareTo)).toList();
            for (String namespace : namespaces) {
                Set<String> paths = new TreeSet<>();
                Set<String> parents = new HashSet<>();
                for (String value : options) {
                    if (!namespaceOf(value).equals(namespace)) continue;
                    String path = pathOf(value);
                    // Every prefix ending in '/' becomes a folder, e.g. "textures/entity/a.png"
                    // yields "textures/" and "textures/entity/". The TreeSet sorts each parent
                    // before its children, which updateFiltered relies on.
                    int slash = path.indexOf('/');
                    while (slash >= 0) {
                        paths.add(path.substring(0, slash + 1));
                        slash = path.indexOf('/', slash + 1);
                    }
                }
                for (String path : paths) {
                    // Records each folder's parent prefix so folders with subfolders get
                    // hasChildren. For "textures/entity/" the search starts before the trailing
                    // slash, finds index 8 and yields "textures/"; for "textures/" it finds none
                    // and yields the empty string.
                    parents.add(path.substring(0, path.lastIndexOf('/', path.length() - 2) + 1));
                }
                // The namespace node has empty path and depth 0, and can expand if it has any
                // folder. A folder's depth is its slash count, so "textures/" is 1 and
                // "textures/entity/" is 2.
                tree.add(new Directory(namespace, "", 0, !paths.isEmpty()));
                for (String path : paths) tree.add(new Directory(namespace, path,
                    (int) path.chars().filter(c -> c == '/').count(), parents.contains(path)));
            }
        }
        allDirectories = tree;
        // Expands the namespace and every folder on the initial scope path so the selected folder
        // is visible; e.g. path "a/b/" expands "ns:", "ns:a/" and "ns:a/b/".
        if (!browseNamespace.isEmpty()) {
            expandedDirectories.add(browseNamespace + ":");
            int slash = browsePath.indexOf('/');
            while (slash >= 0) {
                expandedDirectories.add(browseNamespace + ":" + browsePath.substring(0, slash + 1));
                slash = browsePath.indexOf('/', slash + 1);
            }
        }
        updateFiltered();
        // init() rebuilds the screen at the larger browser size, through createBrowser.
        init();
    }

    /**
     * One tree row; path is empty for a namespace node and otherwise a folder prefix ending in
     * '/'.
     */
    private record Directory(String namespace, String path, int depth, boolean hasChildren) {
        String key() {
            return namespace + ":" + path;
        }
    }

    /**
     * Recomputes the visible directory rows and the file list from the expanded set, scope and
     * query, then clamps both offsets.
     */
    private void updateFiltered() {
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<Directory> tree = new ArrayList<>();
        Set<String> visible = new HashSet<>();
        for (Directory directory : allDirectories) {
            // Parent key of a folder, e.g. "ns:textures/" for "ns:textures/entity/" and "ns:" for
            // a top-level folder.
            String parent = directory.namespace + ":" + directory.path.substring(0,
                directory.path.lastIndexOf('/', directory.path.length() - 2) + 1);
            // A folder is shown only if its parent row was already shown and is expanded. Because
            // parents precede children in allDirectories, collapsing a node hides its whole
            // subtree. Namespace rows and the "all" row are always shown.
            if (!directory.path.isEmpty() && (!visible.contains(parent) || !expandedDirectories.contains(parent))) continue;
            tree.add(directory);
            visible.add(directory.key());
        }
        directories = tree;
        // Uses the current layout's visibleRows to keep the offset in range.
        directoryOffset = Mth.clamp(directoryOffset, 0, Math.max(0, directories.size() - visibleRows));
        // Files in any subfolder of the scope pass the path filter, and the query matches
        // case-insensitively anywhere in the full value.
        filtered = options.stream()
            .filter(value -> browseNamespace.isEmpty() || namespaceOf(value).equals(browseNamespace))
            .filter(value -> browsePath.isEmpty() || pathOf(value).startsWith(browsePath))
            .filter(value -> q.isEmpty() || value.toLowerCase(Locale.ROOT).contains(q)).toList();
        browseOffset = Mth.clamp(browseOffset, 0, Math.max(0, filtered.size() - visibleRows));
    }

    /**
     * The two panes split contentWidth with an 8-pixel gap, directories on the left and files on
     * the right.
     */
    private void createBrowser() {
        directoryWidth = (contentWidth - 8) / 2;
        fileX = contentX + directoryWidth + 8;
        fileWidth = contentWidth - directoryWidth - 8;
        addLabel(new GuiLabel(900, text("search"), contentX, contentY, 0x404040));
        GuiTextFieldNop search = field(901, contentX + 36, contentY - 4, contentWidth - 36, query);
        // The search field refreshes the file list on every keystroke through its responder, so
        // unFocused skips ids of 900 and above.
        search.setResponder(value -> { query = value; browseOffset = 0; updateFiltered(); });
        listTop = contentY + 28;
        // 36 pixels under the list are left for the value label and the candidate field.
        visibleRows = Math.max(1, (bottom - 36 - listTop) / BROWSE_ROW_H);
        // Runs again now that visibleRows fits this layout, re-clamping offsets that openBrowser
        // computed before the rebuild.
        updateFiltered();
        GuiTextFieldNop input = field(902, contentX, bottom - 18, contentWidth, candidate);
        // Typing here changes what Apply stores and what the preview shows.
        input.setResponder(value -> candidate = value);
        addButton(new GuiButtonNop(this, 840, contentX, bottom + 6, directoryWidth, 20, text("apply")));
        addButton(new GuiButtonNop(this, 841, fileX, bottom + 6, fileWidth, 20, "gui.cancel"));
    }

    /**
     * Handles every button by id. Branches that change state fall through to init() at the end to
     * rebuild the widgets; branches that close, open another screen, enter the browser or only
     * move the camera return early.
     */
    public void buttonEvent(GuiButtonNop button) {
        GuiTextFieldNop.unfocus();
        int id = button.id;
        // Done goes through onClose, which releases the logo textures.
        if (id == 810) { onClose(); return; }
        // Resetting the camera needs no widget rebuild.
        if (id == 811) { rotation = 0; zoom = 1; return; }
        // Choosing a tab also leaves the browser.
        if (id >= 800 && id <= 801) { browseTarget = 0; tab = id - 800; message = ""; }
        else if (id >= 820 && id <= 823) { section = id - 820; message = ""; }
        else if (id == 840) {
            // An invalid candidate keeps the browser open with an error, and the early return
            // leaves the layout as it is.
            if (!validResource(browseTarget, candidate)) { message = text("invalid_resource"); return; }
            applyResource(browseTarget, candidate); browseTarget = 0; message = "";
        } else if (id == 841) { browseTarget = 0; message = ""; }
        else if (id == 34) data().setHurtTintEnabled(((GuiButtonYesNo)button).getBoolean());
        else if (id == 35) { npc.display.setOverlayGlowing(((GuiButtonYesNo)button).getBoolean()); npc.updateClient = true; }
        else if (id == 36) {
            // If the model cannot be measured, the hitbox stays unchanged and an error is shown.
            if (!preview.measureModel(data().getModel())) { message = text("sync_hitbox_unavailable"); init(); return; }
            // Copies the preview's measured model size into the hitbox width and height.
            data().setWidth(preview.modelWidth()); data().setHeight(preview.modelHeight()); message = "";
        }
        else if (id == 830) { if (section == 1) data().addAttack(); else if (section == 2) data().addHurtAnim(); else data().addDeathAnim(); offsets[section] = Math.max(0, count() - visibleRows); }
        else if (id >= 700 && id < 720) { int i = id - 700; if (section == 1) data().removeAttack(i); else if (section == 2) data().removeHurtAnim(i); else data().removeDeathAnim(i); }
        else if (id >= 600 && id < 620) {
            // Only a sound that parses as a resource location is passed on as the initial
            // selection; otherwise the picker starts empty.
            int i = id - 600; String current = sounds()[i]; String safe = current == null || ResourceLocation.tryParse(current) == null ? "" : current;
            Minecraft client = Minecraft.getInstance();
            // The picker replaces this screen. When it closes, it writes the picked sound into row
            // i of whichever section is active then, and reopens the screen that was current when
            // it opened.
            client.setScreen(new SoundPicker(safe, value -> sounds()[i] = value, client.screen));
            return;
        }
        else if (id >= 300 && id < 320) { openBrowser(100 + id - 300); return; }
        else if (id == 10 || id == 11 || id == 12 || id == 20 || id == 21 || id == 22) { openBrowser(id); return; }
        // Rebuilds widgets for the new state. After an add, the offset was set to count -
        // visibleRows so the new row is in view; e.g. 7 rows with 5 visible shows rows 3–7.
        init();
    }

    /**
     * Stores a browsed or typed value by field id. Storing a skin also sets skin type 0 and clears
     * the cached texture location, as unFocused does.
     */
    private void applyResource(int id, String value) {
        switch (id) {
            case 10 -> data().setModel(value);
            case 11 -> { npc.display.skinType = 0; npc.display.setSkinTexture(value); npc.textureLocation = null; }
            case 12 -> npc.display.setOverlayTexture(value);
            case 20 -> data().setAnimFile(value);
            case 21 -> data().setIdleAnim(value);
            case 22 -> data().setWalkAnim(value);
            // Remaining ids are the animation name fields (100 + row) of the current section
            default -> names()[id - 100] = value;
        }
    }

    /**
     * Commits a text field when it loses focus. Resource fields and animation names are validated,
     * and invalid input is replaced by the stored value with an error. Numeric fields are parsed
     * and clamped, and the head bone name is stored as typed after trimming.
     */
    public void unFocused(GuiTextFieldNop field) {
        int id = field.id;
        // Browser fields (search and candidate) update through responders and are not committed
        // here.
        if (id >= 900) return;
        String value = field.getValue().trim();
        if (id == 11) {
            if (validResource(11, value)) { npc.display.skinType = 0; npc.display.setSkinTexture(value); npc.textureLocation = null; message = ""; }
            else { message = text("invalid_resource"); field.setValue(npc.display.getSkinTexture()); }
        }
        else if (id == 10 || id == 12 || id == 20) {
            if (validResource(id, value)) { applyResource(id, value); message = ""; }
            else { message = text("invalid_resource"); field.setValue(id == 10 ? data().getModel() : id == 12 ? npc.display.getOverlayTexture() : data().getAnimFile()); }
        }
        else if (animationFields.contains(field)) {
            // The same index finds the field's setter and its last accepted value, which is
            // restored on rejection.
            int animationIndex = animationFields.indexOf(field);
            if (isValidAnimation(value)) { animationSetters.get(animationIndex).accept(value); animationValues.set(animationIndex, value); message = ""; }
            else { field.setValue(animationValues.get(animationIndex)); message = text("invalid_animation"); }
        }
        else if (id == 30) data().setHeadBoneName(value);
        else if (id == 31) data().setTransitionLengthTicks(field.getInteger());
        else if (id == 32) data().setWidth(number(field, 0f, Float.MAX_VALUE, data().getWidth()));
        else if (id == 33) data().setHeight(number(field, 0f, Float.MAX_VALUE, data().getHeight()));
        else if (id >= 200 && id < 220) weights()[id - 200] = field.getInteger();
        else if (id >= 400 && id < 420) {
            // Attack frames are clamped to 0–1000 with fallback 0. The else branch serves death
            // rows, the only other section with these fields, clamping thresholds to 0.1–100 with
            // fallback 100.
            if (section == 1) data().getAttackFrames()[id - 400] = number(field, 0f, 1000f, 0f);
            else data().getDeathHealthThresholds()[id - 400] = number(field, .1f, 100f, 100f);
        }
    }

    /**
     * Parses a float from the field, accepting a comma as the decimal separator, clamps it to
     * [min, max] and writes the normalised text back. E.g. "1,5" becomes 1.5; "150" with max 100
     * becomes "100.0"; text that does not parse, NaN or infinity gives the fallback.
     */
    private float number(GuiTextFieldNop field, float min, float max, float fallback) {
        float value = fallback;
        try {
            float parsed = Float.parseFloat(field.getValue().replace(',', '.'));
            if (Float.isFinite(parsed)) value = Mth.clamp(parsed, min, max);
        } catch (NumberFormatException ignored) {}
        field.setValue(Float.toString(value));
        return value;
    }

    /**
     * Paints the backdrop, panel and preview, then the page or browser, then the widgets through
     * super.render, then at most one tooltip. The preview shows the stored values unless a hovered
     * animation field or a valid browse candidate overrides them.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        graphics.fill(0, 0, width, height, 0xd0101010);
        // Panel with a bevel: white top and left edges, dark bottom and right edges.
        graphics.fill(guiLeft, guiTop, guiLeft + imageWidth, guiTop + imageHeight, 0xffc6c6c6);
        graphics.fill(guiLeft, guiTop, guiLeft + imageWidth, guiTop + 2, 0xffffffff);
        graphics.fill(guiLeft, guiTop, guiLeft + 2, guiTop + imageHeight, 0xffffffff);
        graphics.fill(guiLeft, guiTop + imageHeight - 2, guiLeft + imageWidth, guiTop + imageHeight, 0xff555555);
        graphics.fill(guiLeft + imageWidth - 2, guiTop, guiLeft + imageWidth, guiTop + imageHeight, 0xff555555);
        graphics.drawString(font, text("editor"), guiLeft + 9, guiTop + 9, 0x404040, false);
        // Preview column rectangle; the 21 pixels above its bottom hold a separator and the
        // animation caption.
        int px = guiLeft + 8, py = guiTop + 26, pw = leftWidth - 4, ph = bottom - py;
        graphics.fill(px - 1, py - 1, px + pw + 1, py + ph + 1, 0xff555555);
        graphics.fill(px, py, px + pw, py + ph, 0xff252525);
        graphics.fill(px + 8, py + ph - 21, px + pw - 8, py + ph - 20, 0xff555555);
        String model = data().getModel(), animFile = data().getAnimFile(), animation = data().getIdleAnim();
        ResourceLocation texture = NpcTextureUtils.getNpcTexture(npc), overlay = npc.display.getOverlayTexture().isEmpty() ? null : ResourceLocation.tryParse(npc.display.getOverlayTexture());
        // Hovering an animation field with a valid name previews that animation instead of the
        // idle one.
        if (wrapper.subgui == null && browseTarget == 0) for (GuiTextFieldNop f : animationFields) if (f.isMouseOver(mouseX, mouseY) && isValidAnimation(f.getValue())) animation = f.getValue();
        // While browsing, a valid candidate replaces the matching preview input.
        if (browseTarget != 0 && validResource(browseTarget, candidate)) {
            if (browseTarget == 10) model = candidate;
            else if (browseTarget == 20) {
                animFile = candidate;
                BakedAnimations file = GeckoLibCache.getBakedAnimations().get(ResourceLocation.tryParse(animFile));
                // If the stored idle animation is missing from the candidate file, the preview
                // plays the alphabetically first name, or none. validResource has already
                // confirmed that the file is loaded.
                if (!file.animations().containsKey(animation)) animation = file.animations().keySet().stream().sorted().findFirst().orElse("");
            } else if (browseTarget == 11 && !candidate.isEmpty()) texture = ResourceLocation.tryParse(candidate);
            else if (browseTarget == 12) overlay = candidate.isEmpty() ? null : ResourceLocation.tryParse(candidate);
            else if (browseTarget == 21 || browseTarget == 22 || browseTarget >= 100) animation = candidate;
        }
        int comparisonHeight = PreviewSizeComparison.heightFor(pw);
        // The texture swatch appears only for skin and overlay targets, at most 64 pixels, and
        // never takes space the view and comparison need. E.g. ph 300, leftWidth 180 and a
        // comparison height of 40 give min(160, 64, 300 - 17 - 40 - 48) = 64.
        previewSwatchSize = browseTarget != 11 && browseTarget != 12 ? 0 : Math.min(Math.min(leftWidth - 20, 64), Math.max(0, ph - 17 - comparisonHeight - 48));
        // The 3D view gets what is left, at least 16 pixels; continuing the example, 300 - 17 - 72
        // - 40 = 171.
        int bottomExtra = previewSwatchSize > 0 ? previewSwatchSize + 8 : 0, viewH = Math.max(16, ph - 17 - bottomExtra - comparisonHeight);
        preview.render(graphics, px, py, pw, viewH, model, animFile, texture, overlay, animation, rotation, zoom);
        // The comparison sits directly under the view and sets the measured model size against the
        // stored hitbox.
        sizeComparison.render(graphics, font, px, py + viewH, pw, preview.modelWidth(), preview.modelHeight(),
            data().getWidth(), data().getHeight());
        graphics.drawString(font, font.plainSubstrByWidth(animation.isEmpty() ? text("preview") : animation, pw - 12), px + 6, py + ph - 13, 0xcccccc, false);
        if (browseTarget != 0) renderBrowser(graphics, mouseX, mouseY);
        else {
            for (HeaderLabel label : headerLabels) graphics.drawString(font, label.text, label.x, label.y, 0x555555, false);
            // The section 0 page has no table, so rows and scroll bar are drawn only for sections
            // 1–3.
            if (tab == 1 && section != 0) { renderAnimationRows(graphics, mouseX, mouseY); renderScrollBar(graphics, contentX + contentWidth - 6, count(), offsets[section], ANIM_ROW_H); }
            else if (tab == 0) renderScrollBar(graphics, contentX + contentWidth - 6, MODEL_ROWS, modelOffset, MODEL_ROW_H);
        }
        // The browser draws its own message, so this one appears only on the pages.
        if (browseTarget == 0 && !message.isEmpty()) graphics.drawString(font, font.plainSubstrByWidth(message, contentWidth - 80), contentX, guiTop + imageHeight - 17, 0xaa2222, false);
        super.render(graphics, mouseX, mouseY, partialTicks);
        // No tooltips while a sub-GUI is open over the editor.
        if (wrapper.subgui != null) return;
        // Tooltip candidates are checked in order and later matches win.
        String tip = "";
        if (browseTarget == 0 && tab == 1) {
            for (GuiTextFieldNop f : animationFields) if (f.isMouseOver(mouseX, mouseY)) tip = f.getValue().isEmpty() ? text("hover_preview") : f.getValue();
            for (GuiTextFieldNop f : wrapper.textfields.values()) if (f.isMouseOver(mouseX, mouseY)) {
                if (f.id >= 200 && f.id < 220) tip = text("weight_help"); else if (f.id >= 400 && f.id < 420) tip = text(section == 1 ? "frame_help" : "hp_help");
            }
            for (GuiButtonNop b : wrapper.npcbuttons.values()) if (b.isMouseOver(mouseX, mouseY)) {
                if (b.id == 823) tip = text("death_hold_help"); else if (b.id >= 700 && b.id < 720) tip = text("delete_help");
                else if (b.id >= 600 && b.id < 620) { String value = sounds()[b.id - 600]; tip = value == null || value.isEmpty() ? text("sound") : value; }
            }
        } else if (browseTarget != 0) {
            // In the browser, hovering a row shows its full directory or file name, which the row
            // may have cut short.
            if (mouseY >= listTop && mouseY < listTop + visibleRows * BROWSE_ROW_H) {
                int row = (mouseY - listTop) / BROWSE_ROW_H;
                if (mouseX >= contentX && mouseX < contentX + directoryWidth - 10 && directoryOffset + row < directories.size()) {
                    Directory directory = directories.get(directoryOffset + row);
                    tip = namespaceLabel(directory.namespace) + (directory.path.isEmpty() ? "" : ": " + directory.path);
                }
                else if (mouseX >= fileX && mouseX < fileX + fileWidth - 10 && browseOffset + row < filtered.size()) tip = filtered.get(browseOffset + row);
            }
        } else if (tab == 0) {
            for (GuiTextFieldNop f : wrapper.textfields.values()) if (f.isMouseOver(mouseX, mouseY)) {
                if (f.id == 11) tip = text("skin_only");
                else if (f.id == 12) tip = text("overlay_hint");
                else if (f.id == 30) tip = text("head_bone");
                else if (f.id == 31) tip = text("transition_length");
                else if (f.id == 32 || f.id == 33) tip = text("hitbox_help");
            }
            GuiButtonNop glow = getButton(35);
            if (glow != null && glow.isMouseOver(mouseX, mouseY)) tip = text("overlay_glow_hint");
            GuiButtonNop syncHitbox = getButton(36);
            if (syncHitbox != null && syncHitbox.isMouseOver(mouseX, mouseY)) tip = text("sync_hitbox_help");
        }
        // The preview column's help replaces any page tip.
        if (mouseX >= px && mouseX < px + pw && mouseY >= py && mouseY < py + ph) tip = text("view_help");
        // The comparison's tooltip takes coordinates relative to its own top-left corner; a
        // non-empty result beats every other tip.
        String measurementTip = sizeComparison.tooltip(mouseX - px, mouseY - py - viewH);
        if (!measurementTip.isEmpty()) tip = measurementTip;
        // Long tips wrap at 260 pixels or the screen width minus 20, whichever is smaller.
        if (!tip.isEmpty()) graphics.renderTooltip(font, font.split(Component.literal(tip), Math.min(260, width - 20)), mouseX, mouseY);
    }

    /**
     * Alternating stripes behind the table rows; super.render draws the row widgets on top.
     */
    private void renderAnimationRows(GuiGraphics graphics, int mouseX, int mouseY) {
        for (int visual = 0; visual < Math.min(visibleRows, count() - offsets[section]); visual++) {
            int y = listTop + visual * ANIM_ROW_H, color = (visual & 1) == 0 ? 0xffb6b6b6 : 0xffc0c0c0;
            graphics.fill(contentX, y, contentX + contentWidth, y + ANIM_ROW_H - 1, color);
        }
    }

    /**
     * Draws both browser panes directly. The rows are not widgets, so scrolling them needs no
     * init().
     */
    private void renderBrowser(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(font, font.plainSubstrByWidth(message.isEmpty() ? text("value") : message, contentWidth), contentX, bottom - 30, message.isEmpty() ? 0x404040 : 0xaa2222, false);
        graphics.fill(contentX, listTop, contentX + directoryWidth, listTop + visibleRows * BROWSE_ROW_H, 0xff202020);
        graphics.fill(fileX, listTop, fileX + fileWidth, listTop + visibleRows * BROWSE_ROW_H, 0xff202020);
        graphics.drawString(font, text("directories"), contentX, listTop - 12, 0x666666, false);
        String scope = namespaceLabel(browseNamespace) + (browsePath.isEmpty() ? "" : ": " + browsePath);
        graphics.drawString(font, font.plainSubstrByWidth(scope, fileWidth - 8), fileX, listTop - 12, 0x666666, false);
        // Directory rows indent 6 pixels per level up to depth 3. A +/- glyph marks expandable
        // nodes; namespace rows show a mod icon and folders a small square.
        for (int visual = 0; visual < Math.min(visibleRows, directories.size() - directoryOffset); visual++) {
            Directory directory = directories.get(directoryOffset + visual);
            int y = listTop + visual * BROWSE_ROW_H;
            boolean hover = mouseX >= contentX && mouseX < contentX + directoryWidth - 10 && mouseY >= y && mouseY < y + BROWSE_ROW_H;
            boolean selected = directory.namespace.equals(browseNamespace) && directory.path.equals(browsePath);
            if (hover || selected) graphics.fill(contentX + 1, y + 1, contentX + directoryWidth - 10, y + BROWSE_ROW_H - 1, selected ? 0xff555555 : 0xff383838);
            int x = contentX + 3 + Math.min(directory.depth, 3) * 6;
            if (directory.hasChildren) graphics.drawString(font, expandedDirectories.contains(directory.key()) ? "-" : "+", x, y + 6, 0xaaaaaa, false);
            x += 9;
            String label;
            if (directory.path.isEmpty()) {
                drawModIcon(graphics, directory.namespace, x, y + 2);
                x += 19;
                label = namespaceLabel(directory.namespace);
            } else {
                graphics.fill(x, y + 6, x + 8, y + 14, 0xffc6a256);
                x += 11;
                // A folder's label is its last segment without the slash, e.g. "textures/entity/"
                // gives "entity".
                label = directory.path.substring(directory.path.lastIndexOf('/', directory.path.length() - 2) + 1,
                    directory.path.length() - 1);
            }
            // Labels too wide for the pane are cut and end in an ellipsis.
            int labelWidth = contentX + directoryWidth - 10 - x - 2;
            if (font.width(label) > labelWidth) {
                label = font.plainSubstrByWidth(label, Math.max(0, labelWidth - font.width("…"))) + "…";
            }
            graphics.drawString(font, label, x, y + 6, 0xffffff, false);
        }
        for (int visual = 0; visual < Math.min(visibleRows, filtered.size() - browseOffset); visual++) {
            String option = filtered.get(browseOffset + visual);
            int y = listTop + visual * BROWSE_ROW_H;
            boolean hover = mouseX >= fileX && mouseX < fileX + fileWidth - 10 && mouseY >= y && mouseY < y + BROWSE_ROW_H;
            // The current candidate is highlighted more strongly than a hovered row.
            if (option.equals(candidate) || hover) graphics.fill(fileX + 1, y + 1, fileX + fileWidth - 10, y + BROWSE_ROW_H - 1, option.equals(candidate) ? 0xff555555 : 0xff383838);
            // label() drops the scope prefix, so entries read relative to the selected folder.
            graphics.drawString(font, font.plainSubstrByWidth(label(option), fileWidth - 10 - 8), fileX + 4, y + 6, 0xffffff, false);
        }
        if (filtered.isEmpty()) graphics.drawString(font, font.plainSubstrByWidth(text("no_results"), fileWidth - 10 - 8), fileX + 4, listTop + 7, 0xaaaaaa, false);
        // Both bars use the shared listTop and visibleRows, and each sits inside its pane's
        // 10-pixel right margin.
        renderScrollBar(graphics, contentX + directoryWidth - 6, directories.size(), directoryOffset, BROWSE_ROW_H);
        renderScrollBar(graphics, fileX + fileWidth - 6, filtered.size(), browseOffset, BROWSE_ROW_H);
        // The swatch shows the whole candidate texture stretched to a square in the preview
        // column, above the reset button.
        if ((browseTarget == 11 || browseTarget == 12) && previewSwatchSize > 0) {
            ResourceLocation texture = ResourceLocation.tryParse(candidate);
            if (texture != null) {
                int size = previewSwatchSize, x = guiLeft + 8 + (leftWidth - 4 - size) / 2, y = bottom - 23 - size;
                graphics.fill(x - 1, y - 1, x + size + 1, y + size + 1, 0xff777777);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                // A UV region and texture size of 1 map the full image onto the square whatever
                // its pixel size.
                graphics.blit(texture, x, y, size, size, 0f, 0f, 1, 1, 1, 1);
                RenderSystem.disableBlend();
            }
        }
    }

    /**
     * Draws a 16×16 icon for a namespace: the owning mod's logo when one can be loaded, else a
     * lettered placeholder.
     */
    private void drawModIcon(GuiGraphics graphics, String namespace, int x, int y) {
        // Loaded on first use per namespace and kept until onClose or removed releases it.
        if (!modLogos.containsKey(namespace)) {
            ModLogo logo = null;
            IModInfo info = ModList.get().getModContainerById(namespace)
                .map(ModContainer::getModInfo).orElse(null);
            if (info != null && info.getLogoFile().isPresent()) {
                Path source = info.getOwningFile().getFile().findResource(info.getLogoFile().get().split("/"));
                try (InputStream stream = Files.newInputStream(source)) {
                    // The image is read from the mod's own file, and its size is kept for
                    // aspect-correct drawing.
                    NativeImage image = NativeImage.read(stream);
                    int width = image.getWidth(), height = image.getHeight();
                    // Each logo becomes a dynamic texture; onClose and removed release them.
                    ResourceLocation texture = Minecraft.getInstance().getTextureManager()
                        .register("gecko_modlogo", new DynamicTexture(image));
                    logo = new ModLogo(texture, width, height);
                } catch (IOException ignored) {}
            }
            // Also caches null when there is no logo or reading failed, so the lookup is not
            // retried every frame.
            modLogos.put(namespace, logo);
        }
        ModLogo logo = modLogos.get(namespace);
        if (logo != null) {
            // Scales to fit the 16-pixel box while keeping the aspect ratio, and centres it; e.g.
            // a 256×128 logo is drawn at 16×8, 4 pixels down.
            float scale = 16f / Math.max(logo.width, logo.height);
            int width = Math.max(1, Math.round(logo.width * scale)), height = Math.max(1, Math.round(logo.height * scale));
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            graphics.blit(logo.texture, x + (16 - width) / 2, y + (16 - height) / 2, width, height,
                0f, 0f, logo.width, logo.height, logo.width, logo.height);
            RenderSystem.disableBlend();
        } else {
            graphics.fill(x, y, x + 16, y + 16, 0xff3a3a3a);
            graphics.fill(x, y, x + 16, y + 1, 0xff777777);
            // The placeholder letter is the namespace's first character upper-cased, or "=" for
            // the "all" row.
            graphics.drawString(font, namespace.isEmpty() ? "=" : namespace.substring(0, 1).toUpperCase(Locale.ROOT), x + 5, y + 4, 0xffffff, false);
        }
    }

    private record ModLogo(ResourceLocation texture, int width, int height) {}

    private String namespaceLabel(String namespace) {
        // An empty namespace reads as the translated "all".
        return namespace.isEmpty() ? text("all") : CnpclinesCompat.displayName(namespace);
    }

    /**
     * Sort key that puts this addon's namespace first, then customnpcs, then minecraft, then all
     * others.
     */
    private int namespacePriority(String namespace) {
        if (namespace.equals("cnpcgeckoaddon")) return 0;
        if (namespace.equals("customnpcs")) return 1;
        if (namespace.equals("minecraft")) return 2;
        return 3;
    }

    /**
     * Unparsable values fall into the empty namespace.
     */
    private String namespaceOf(String value) {
        ResourceLocation id = ResourceLocation.tryParse(value);
        return id == null ? "" : id.getNamespace();
    }

    /**
     * Unparsable values serve whole as their own path.
     */
    private String pathOf(String value) {
        ResourceLocation id = ResourceLocation.tryParse(value);
        return id == null ? value : id.getPath();
    }

    /**
     * When scoped, strips browsePath from the file's path; e.g. scope "textures/" turns
     * "ns:textures/a/b.png" into "a/b.png". Every filtered entry starts with browsePath, so the
     * substring stays in range. Unscoped lists show the full id.
     */
    private String label(String value) {
        if (browseNamespace.isEmpty()) return value;
        return pathOf(value).substring(browsePath.length());
    }

    /**
     * Hidden when every row fits. The thumb is proportional to the visible share and at least 10
     * pixels. E.g. 10 visible of 40 rows at 20 pixels: 200-pixel track, 50-pixel thumb, and at
     * offset 15 of 30 the thumb is 75 pixels down.
     */
    private void renderScrollBar(GuiGraphics graphics, int x, int count, int offset, int rowHeight) {
        if (count <= visibleRows) return;
        int h = visibleRows * rowHeight;
        graphics.fill(x, listTop, x + 6, listTop + h, 0xff555555);
        int thumb = Math.max(10, h * visibleRows / count), y = listTop + (h - thumb) * offset / (count - visibleRows);
        graphics.fill(x + 1, y, x + 5, y + thumb, 0xffc6c6c6);
    }

    /**
     * The wheel zooms over the preview and scrolls a list one row per event.
     */
    @Override
    public boolean mouseScrolled(double x, double y, double sx, double sy) {
        if (wrapper.subgui != null) return super.mouseScrolled(x, y, sx, sy);
        if (x >= guiLeft + 8 && x < guiLeft + leftWidth + 4 && y >= guiTop + 26 && y < bottom) {
            // Each notch multiplies zoom by 1.12, so two notches up give 1.2544; the range is 0.1
            // to 8.
            zoom = Mth.clamp(zoom * (float) Math.pow(1.12, sy), .1f, 8f);
            return true;
        }
        int rowHeight = browseTarget != 0 ? BROWSE_ROW_H : tab == 0 ? MODEL_ROW_H : ANIM_ROW_H;
        // Only lists scroll, so the base animation page (section 0) is excluded.
        if (x >= contentX && x < contentX + contentWidth && y >= listTop && y < listTop + visibleRows * rowHeight && (browseTarget != 0 || tab == 0 || section != 0)) {
            GuiTextFieldNop.unfocus();
            // Scrolling up (positive delta) moves the offset back by one row.
            int step = sy > 0 ? -1 : 1;
            if (browseTarget != 0) {
                // In the browser, the pane under the pointer scrolls; the gap between the panes
                // scrolls neither.
                if (x < contentX + directoryWidth) directoryOffset = Mth.clamp(directoryOffset + step, 0, Math.max(0, directories.size() - visibleRows));
                else if (x >= fileX) browseOffset = Mth.clamp(browseOffset + step, 0, Math.max(0, filtered.size() - visibleRows));
            }
            else if (tab == 0) { modelOffset = Mth.clamp(modelOffset + step, 0, Math.max(0, MODEL_ROWS - visibleRows)); init(); }
            else { offsets[section] = Mth.clamp(offsets[section] + step, 0, Math.max(0, count() - visibleRows)); init(); }
            return true;
        }
        return super.mouseScrolled(x, y, sx, sy);
    }

    /**
     * A left click in the preview starts rotation. In a list area it can start a scroll-bar drag
     * or, in the browser, pick a directory or file.
     */
    @Override
    public boolean mouseClicked(double x, double y, int button) {
        if (wrapper.subgui != null) return super.mouseClicked(x, y, button);
        if (button == 0 && x >= guiLeft + 8 && x < guiLeft + leftWidth + 4 && y >= guiTop + 26 && y < bottom) {
            GuiTextFieldNop.unfocus();
            rotating = true;
            return true;
        }
        int row = browseTarget != 0 ? BROWSE_ROW_H : tab == 0 ? MODEL_ROW_H : ANIM_ROW_H;
        if (button == 0 && (browseTarget != 0 || tab == 0 || section != 0) && y >= listTop && y < listTop + visibleRows * row) {
            // Hit zones for the 6-pixel scroll bars: one at the directory pane's right edge, one
            // at the content area's right edge, which is the file pane's bar while browsing.
            boolean directoryScroll = browseTarget != 0 && x >= contentX + directoryWidth - 6 && x < contentX + directoryWidth;
            if (directoryScroll || x >= contentX + contentWidth - 6 && x < contentX + contentWidth) {
                int count = browseTarget != 0 ? directoryScroll ? directories.size() : filtered.size() : tab == 0 ? MODEL_ROWS : count();
                // A click on the bar of a list that needs no scrolling is still consumed.
                if (count > visibleRows) { draggingScroll = true; draggingDirectories = directoryScroll; scrollTo(y, row); }
                return true;
            }
            if (browseTarget != 0) {
                int visual = (int)(y - listTop) / BROWSE_ROW_H;
                if (x >= contentX && x < contentX + directoryWidth - 10) {
                    int index = directoryOffset + visual;
                    if (index < directories.size()) {
                        GuiTextFieldNop.unfocus();
                        Directory directory = directories.get(index);
                        int clickX = contentX + 3 + Math.min(directory.depth, 3) * 6;
                        // Clicking the +/- glyph (9 pixels wide at the row's indent) toggles
                        // expansion. Clicking elsewhere on the row makes it the scope, resets the
                        // file scroll and expands it.
                        if (directory.hasChildren && x < clickX + 9) {
                            // remove returns false when the key was absent, and the key is then
                            // added.
                            if (!expandedDirectories.remove(directory.key())) expandedDirectories.add(directory.key());
                        } else {
                            browseNamespace = directory.namespace;
                            browsePath = directory.path;
                            browseOffset = 0;
                            expandedDirectories.add(directory.key());
                        }
                        updateFiltered();
                    }
                    return true;
                }
                if (x >= fileX && x < fileX + fileWidth - 10) {
                    int index = browseOffset + visual;
                    // Picking a file sets the candidate and mirrors it into the input field.
                    if (index < filtered.size()) { GuiTextFieldNop.unfocus(); candidate = filtered.get(index); getTextField(902).setValue(candidate); message = ""; }
                    return true;
                }
            }
        }
        return super.mouseClicked(x, y, button);
    }

    /**
     * Maps the pointer's height in the track linearly to an offset; e.g. a 200-pixel track with 30
     * as the largest offset gives 15 at 100 pixels down. Positions outside the track are clamped.
     */
    private void scrollTo(double y, int row) {
        GuiTextFieldNop.unfocus();
        int count = browseTarget != 0 ? draggingDirectories ? directories.size() : filtered.size() : tab == 0 ? MODEL_ROWS : count();
        int maxOffset = Math.max(0, count - visibleRows);
        int offset = Mth.clamp((int)Math.round((y - listTop) / (visibleRows * row) * maxOffset), 0, maxOffset);
        if (browseTarget != 0) {
            if (draggingDirectories) directoryOffset = offset; else browseOffset = offset;
        } else if (tab == 0) { modelOffset = offset; init(); }
        else { offsets[section] = offset; init(); }
    }

    /**
     * A drag that began in the preview adds twice the horizontal pixel movement to rotation; a
     * scroll-bar drag repositions the list on each event.
     */
    @Override
    public boolean mouseDragged(double x, double y, int button, double dx, double dy) {
        if (wrapper.subgui != null) return super.mouseDragged(x, y, button, dx, dy);
        if (rotating) {
            rotation += (float)dx * 2f;
            return true;
        }
        if (draggingScroll) { scrollTo(y, browseTarget != 0 ? BROWSE_ROW_H : tab == 0 ? MODEL_ROW_H : ANIM_ROW_H); return true; }
        return super.mouseDragged(x, y, button, dx, dy);
    }

    /**
     * Any button release ends both rotation and scroll-bar drags.
     */
    @Override
    public boolean mouseReleased(double x, double y, int button) {
        rotating = false;
        draggingScroll = false;
        draggingDirectories = false;
        return super.mouseReleased(x, y, button);
    }

    @Override
    public boolean keyPressed(int key, int scan, int modifiers) {
        // Enter (GLFW 257) or keypad Enter (335) in the browser acts like Apply.
        if (wrapper.subgui == null && browseTarget != 0 && (key == 257 || key == 335)) { buttonEvent(getButton(840)); return true; }
        return super.keyPressed(key, scan, modifiers);
    }

    /**
     * Clearing the map after release means a later onClose or removed finds no logos to release
     * again.
     */
    @Override
    public void removed() {
        // The game can replace or close the screen without onClose, so the logos are released here too.
        for (ModLogo logo : modLogos.values()) if (logo != null) Minecraft.getInstance().getTextureManager().release(logo.texture);
        modLogos.clear();
        sizeComparison.close();
        super.removed();
    }

    /**
     * While browsing, closing only leaves the browser and returns to the page. Otherwise it
     * releases the logos and the size comparison before closing the editor.
     */
    @Override
    public void onClose() {
        if (browseTarget != 0) { GuiTextFieldNop.unfocus(); browseTarget = 0; message = ""; init(); }
        else {
            for (ModLogo logo : modLogos.values()) if (logo != null) Minecraft.getInstance().getTextureManager().release(logo.texture);
            modLogos.clear();
            sizeComparison.close();
            super.onClose();
        }
    }

    /**
     * Rebuilds all widgets from the current state when a sub-GUI closes.
     */
    public void subGuiClosed(Screen subgui) { init(); }

    /**
     * Sound chooser that hands its result to a callback and then reopens a given screen instead of
     * simply closing.
     */
    private static final class SoundPicker extends GuiSoundSelection {
        private final Consumer<String> action;
        private final Screen returnScreen;

        SoundPicker(String current, Consumer<String> action, Screen returnScreen) {
            super(current);
            this.action = action;
            this.returnScreen = returnScreen;
            // Unlike the editor, this screen keeps the default background.
            drawDefaultBackground = true;
        }

        /**
         * Nothing is written when no sound was selected; the return screen is reopened either way.
         */
        public void onClose() {
            if (selectedResource != null) action.accept(selectedResource.toString());
            Minecraft.getInstance().setScreen(returnScreen);
        }
    }
}
