/*
 * Drives the mod's model editor with simulated clicks, typing, key presses and wheel scrolls, and
 * checks what each action writes into the NPC's CustomModelData and display, and what the screen
 * draws afterwards. Before each test, openEditor builds a fresh custom-model NPC and opens the
 * editor from the CustomNPCs model screen, so no editor state carries from one test to the next.
 * Widgets are looked up by numeric id. A rendered frame is inspected through the strings,
 * tooltips, blits and buffer requests that GuiGraphics collects. Pose records the scales and
 * rotations of one preview frame so that rotation and zoom can be compared with a starting frame.
 */
package com.ixsanex.cnpcgeckoaddon;

import static com.ixsanex.cnpcgeckoaddon.TestHost.MC;
import static com.ixsanex.cnpcgeckoaddon.TestHost.click;
import static com.ixsanex.cnpcgeckoaddon.TestHost.type;
import static com.ixsanex.cnpcgeckoaddon.client.gui.GuiGeckoEditor.text;
import static org.junit.jupiter.api.Assertions.*;

import com.ixsanex.cnpcgeckoaddon.client.gui.GuiGeckoEditor;
import com.ixsanex.cnpcgeckoaddon.client.gui.PreviewSizeComparison;
import com.ixsanex.cnpcgeckoaddon.data.CustomModelData;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import noppes.npcs.client.gui.model.GuiCreationEntities;
import noppes.npcs.client.gui.util.GuiNPCInterface;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.shared.client.gui.components.GuiButtonNop;
import noppes.npcs.shared.client.gui.components.GuiTextFieldNop;

import org.joml.Quaternionf;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EditorTest {
    /**
     * Valid resources typed into the model, skin and overlay fields; the tests assert that each
     * one is applied, so each must resolve.
     */
    private static final String CRATE = "cnpcgeckoaddon:geo/crate.geo.json", SKIN = "customnpcs:textures/entity/humanmale/alex.png", OVERLAY = "customnpcs:textures/overlays/glow.png";
    /**
     * Runs for every test instance; start only builds a level and player while MC.level is null,
     * so every test gets the same level back.
     */
    private final Level level = TestHost.start();
    private EntityCustomNpc npc;
    private CustomModelData data;
    private GuiGeckoEditor editor;

    @BeforeEach
    void openEditor() {
        npc = TestHost.npc(level, true);
        data = TestHost.data(npc);
        editor = TestHost.openEditor(npc);
    }

    /**
     * Looks only at the editor's current page, so it returns null for a widget that has been
     * scrolled off or lives on another page, as checked after scrolling.
     */
    private GuiTextFieldNop field(int id) {
        return editor.getTextField(id);
    }

    private GuiButtonNop button(int id) {
        return editor.getButton(id);
    }

    /**
     * Renders with the mouse at 0,0 so that no hover tooltip interferes, and returns every text
     * drawn that frame, including the error and status messages.
     */
    private List<String> shown() {
        return TestHost.render(0, 0).strings;
    }

    @Test
    void modelScreenShowsTheEditorButtonThePreviewAndTheSizeComparison() {
        // A plain NPC's model screen has no editor button 202; only the custom-model NPC gets one.
        MC.setScreen(new GuiCreationEntities(TestHost.npc(level, false)));
        assertNull(((GuiNPCInterface) MC.screen).getButton(202));
        GuiCreationEntities screen = new GuiCreationEntities(npc);
        MC.setScreen(screen);
        assertNotNull(screen.getButton(202));
        // The preview is imageWidth − 134 wide, and the comparison sits at the bottom of a
        // 152-pixel area that starts 51 below guiTop. Hovering 4 pixels into it shows the help
        // tooltip.
        int pw = screen.imageWidth - 134, comparisonTop = screen.guiTop + 51 + 152 - PreviewSizeComparison.heightFor(pw);
        GuiGraphics graphics = TestHost.render(screen.guiLeft + 130, comparisonTop + 4);
        assertFalse(graphics.bufferSource().requested.isEmpty(), "the preview draws the model");
        assertTrue(graphics.strings.containsAll(List.of("A " + text("model_bounds"), "0.50×1.38 " + text("blocks"), "0.60×1.80 " + text("blocks"))));
        assertEquals(List.of(text("model_bounds_help")), graphics.tooltips);
    }

    @Test
    void modelPageAppliesValidInputAndRevertsInvalidInput() {
        // A model path that does not resolve leaves both the data and the field at the previous
        // model and shows invalid_resource.
        type(field(10), "cnpcgeckoaddon:geo/nope.geo.json");
        assertEquals(TestHost.MODEL, data.getModel());
        assertEquals(TestHost.MODEL, field(10).getValue());
        assertTrue(shown().contains(text("invalid_resource")));
        type(field(10), CRATE);
        assertEquals(CRATE, data.getModel());
        type(field(11), SKIN);
        assertEquals(SKIN, npc.display.getSkinTexture());
        type(field(12), OVERLAY);
        assertEquals(OVERLAY, npc.display.getOverlayTexture());
        type(field(12), "");
        assertEquals("", npc.display.getOverlayTexture());
        click(button(35));
        assertTrue(npc.display.isOverlayGlowing());
        click(button(34));
        assertFalse(data.isHurtTintEnabled());
        type(field(30), "head");
        assertEquals("head", data.getHeadBoneName());
        type(field(31), "7");
        assertEquals(7, data.getTransitionLengthTicks());
        // A comma is accepted as the decimal separator, so "1,5" is stored as 1.5.
        type(field(32), "1,5");
        assertEquals(1.5F, data.getWidth());
        // Non-numeric input keeps the previous height of 1.8 and rewrites the field to "1.8".
        type(field(33), "tall");
        assertEquals(1.8F, data.getHeight());
        assertEquals("1.8", field(33).getValue());
        // Button 36 copies the loaded model's bounds into the hitbox; the crate typed above gives
        // 1 by 1.
        click(button(36));
        assertEquals(1F, data.getWidth(), 1e-4);
        assertEquals(1F, data.getHeight(), 1e-4);
        // A model that is no longer loaded, as in an NPC saved before its model file went away.
        data.setModel("cnpcgeckoaddon:geo/gone.geo.json");
        // With no loaded model to measure, the hitbox is left alone and sync_hitbox_unavailable is
        // shown.
        click(button(36));
        assertTrue(shown().contains(text("sync_hitbox_unavailable")));

        // In a lower window only six rows fit, and the wheel scrolls the page.
        editor.init(MC, Minecraft.WIDTH, 330);
        // Button 34 lies below the six rows that fit, so it is not built until the page is
        // scrolled.
        assertNull(button(34));
        double x = field(10).x + 4, y = field(10).y;
        // Two notches of −1 move field 10 off the top and bring button 34 into view.
        MC.screen.mouseScrolled(x, y, 0, -1);
        MC.screen.mouseScrolled(x, y, 0, -1);
        assertNull(field(10));
        assertNotNull(button(34));
    }

    @Test
    void animationsPageEditsTheFileIdleWalkAndTheTables() {
        // Button 801 switches the editor to the animations page.
        click(button(801));
        type(field(20), "cnpcgeckoaddon:animations/nope.json");
        assertEquals(TestHost.ANIMATIONS, data.getAnimFile());
        assertTrue(shown().contains(text("invalid_resource")));
        type(field(21), "walk");
        assertEquals("walk", data.getIdleAnim());
        // An animation name missing from the file is cleared to an empty string rather than
        // reverted, unlike the resource fields.
        type(field(22), "dance");
        assertEquals("", data.getWalkAnim());
        assertEquals("", field(22).getValue());
        assertTrue(shown().contains(text("invalid_animation")));

        // Button 821 selects the attack table, and each press of 830 adds a row. Ids 100, 200 and
        // 400 are the first row's name, weight and frame fields.
        click(button(821));
        click(button(830));
        click(button(830));
        type(field(100), "swing");
        type(field(200), "5");
        type(field(400), "2,5");
        assertEquals("swing", data.getAttackAnimNames()[0]);
        assertEquals(5, data.getAttackWeights()[0]);
        assertEquals(2.5F, data.getAttackFrames()[0]);
        // Hovering a valid name previews it.
        GuiTextFieldNop name = field(100);
        GuiGraphics hovered = TestHost.render(name.x + 2, name.y + 2);
        assertTrue(hovered.strings.contains("swing"));
        assertEquals(List.of("swing"), hovered.tooltips);

        // Button 600 opens a sound picker for the first row. Pressing its button 0 and then −1
        // stores testmod:hit and returns to the editor.
        click(button(600));
        GuiNPCInterface picker = (GuiNPCInterface) MC.screen;
        click(picker.getButton(0));
        click(picker.getButton(-1));
        assertEquals("testmod:hit", data.getAttackSoundNames()[0]);
        assertSame(editor, ((GuiNPCInterface) MC.screen).wrapper.subgui);

        // The "…" browser names row 2 with the file's third animation, alphabetically: idle.
        click(button(301));
        // The list starts 4 + 28 below the search field, and rows are 20 pixels high, so + 2 × 20
        // + 5 lands inside the third row.
        click(button(841).x + 5, field(901).y + 4 + 28 + 2 * 20 + 5);
        click(button(840));
        assertEquals("idle", data.getAttackAnimNames()[1]);

        // Button 700 removes the first row. The second row, named idle above, moves up with its
        // default weight of 1 and no sound, which shows all columns shifted together.
        click(button(700));
        assertEquals(1, data.getAttackCount());
        assertEquals("idle", data.getAttackAnimNames()[0]);
        assertEquals(1, data.getAttackWeights()[0]);
        assertEquals("", data.getAttackSoundNames()[0]);
        // Twenty-five presses stop at the cap of 20 rows, and the add button is then disabled.
        for (int i = 0; i < 25; i++) click(button(830));
        assertEquals(20, data.getAttackCount());
        assertFalse(button(830).active);

        // Button 822 selects the hurt table and 823 the death table, where column 400 holds the
        // health threshold instead of a frame.
        click(button(822));
        click(button(830));
        assertEquals(1, data.getHurtAnimCount());
        click(button(823));
        click(button(830));
        type(field(400), "50");
        assertEquals(50F, data.getDeathHealthThresholds()[0]);
    }

    @Test
    void browserTreeSearchPickApplyCancelAndEnter() {
        // Button 10 opens the file browser for the model field.
        click(button(10));
        // Positions are taken from the search field 901 and the cancel button 841, so the clicks
        // follow the layout.
        int contentX = field(901).x - 36, listTop = field(901).y + 4 + 28, fileX = button(841).x;
        List<String> tree = shown();
        assertTrue(tree.containsAll(List.of(text("all"), "CustomNPCs Gecko Models")), tree::toString);
        assertTrue(TestHost.render(0, 0).blits.stream().anyMatch(t -> t.getPath().startsWith("dynamic/gecko_modlogo")), "mod logo");
        // A click near the left edge of the second row toggles it open and shut, as "geo"
        // appearing and then vanishing shows.
        click(contentX + 4, listTop + 25);
        assertTrue(shown().contains("geo"));
        click(contentX + 4, listTop + 25);
        assertFalse(shown().contains("geo"));
        click(contentX + 40, listTop + 25);
        click(contentX + 40, listTop + 45);
        assertTrue(shown().contains("walker.geo.json"));
        type(field(901), "zzz");
        assertTrue(shown().contains(text("no_results")));
        type(field(901), "walk");
        // With the filter "walk", the first list row is the walker model, and picking it fills
        // path field 902.
        click(fileX + 5, listTop + 5);
        assertEquals(TestHost.MODEL, field(902).getValue());
        type(field(902), "cnpcgeckoaddon:geo/nope.geo.json");
        // Button 840 applies the path; a path that does not resolve keeps the browser open with an
        // error instead of closing it.
        click(button(840));
        assertNotNull(button(840), "an invalid pick keeps the browser open");
        assertTrue(shown().contains(text("invalid_resource")));
        // Cancelling with 841 closes the browser and leaves the model as it was.
        click(button(841));
        assertNull(button(840));
        assertEquals(TestHost.MODEL, data.getModel());

        click(button(11));
        click(button(841).x + 5, listTop + 5);
        assertEquals(SKIN, field(902).getValue());
        assertTrue(TestHost.render(0, 0).blits.contains(ResourceLocation.parse(SKIN)), "texture swatch");
        // GLFW key 257 (Enter) applies the picked skin and closes the browser.
        MC.screen.keyPressed(257, 0, 0);
        assertEquals(SKIN, npc.display.getSkinTexture());
        assertNull(button(840));

        click(button(12));
        // GLFW key 256 (Escape) closes only the browser, not the editor beneath it.
        MC.screen.keyPressed(256, 0, 0);
        assertNull(button(840));
        assertSame(editor, ((GuiNPCInterface) MC.screen).wrapper.subgui, "closing the browser leaves the editor open");
    }

    @Test
    void previewRotatesZoomsAndResets() {
        // A point inside the preview area at the left of the editor.
        double x = editor.guiLeft + 20, y = editor.guiTop + 40;
        Pose start = Pose.of();
        MC.screen.mouseClicked(x, y, 0);
        // A 10-pixel horizontal drag must change the rotations the next frame applies.
        MC.screen.mouseDragged(x + 10, y, 0, 10, 0);
        MC.screen.mouseReleased(x + 10, y, 0);
        assertNotEquals(start.turns, Pose.of().turns);
        MC.screen.mouseScrolled(x, y, 0, 1);
        // One wheel notch up multiplies the preview scale by 1.12.
        assertEquals(1.12F, Pose.of().scales.get(0) / start.scales.get(0), 1e-3);
        // Zoom is clamped: forty notches up stop at 8 times the starting scale, and eighty notches
        // down stop at 0.1 times.
        for (int i = 0; i < 40; i++) MC.screen.mouseScrolled(x, y, 0, 1);
        assertEquals(8F, Pose.of().scales.get(0) / start.scales.get(0), 1e-3);
        for (int i = 0; i < 80; i++) MC.screen.mouseScrolled(x, y, 0, -1);
        assertEquals(0.1F, Pose.of().scales.get(0) / start.scales.get(0), 1e-3);
        // Button 811 restores both the starting rotation and the starting scale.
        click(button(811));
        Pose reset = Pose.of();
        assertEquals(start.turns, reset.turns);
        assertEquals(start.scales, reset.scales);
    }

    /** The scales and rotations one frame of the preview puts on the pose. */
    private static final class Pose extends GuiGraphics {
        /**
         * The x factor of every scale call, in call order.
         */
        private final List<Float> scales = new ArrayList<>();
        private final List<Quaternionf> turns = new ArrayList<>();
        /**
         * Records each call and still applies it, so the frame draws normally.
         */
        private final PoseStack pose = new PoseStack() {
            @Override
            public void scale(float x, float y, float z) {
                scales.add(x);
                super.scale(x, y, z);
            }

            @Override
            public void mulPose(Quaternionf rotation) {
                // Stores a copy, so later changes to the passed quaternion do not alter the
                // record.
                turns.add(new Quaternionf(rotation));
                super.mulPose(rotation);
            }
        };

        /**
         * Renders the current screen once with the mouse at 0,0 and returns what that frame
         * recorded.
         */
        static Pose of() {
            Pose graphics = new Pose();
            MC.screen.render(graphics, 0, 0, 0F);
            return graphics;
        }

        @Override
        public PoseStack pose() {
            // The screen draws through this recording stack, not through the one GuiGraphics would
            // create.
            return pose;
        }
    }
}
