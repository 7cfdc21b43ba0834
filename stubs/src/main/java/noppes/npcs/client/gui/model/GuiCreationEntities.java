// Stand-in for CustomNPCs' GuiCreationEntities: the screen where an NPC's model entity is chosen.
package noppes.npcs.client.gui.model;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import noppes.npcs.CustomEntities;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.shared.client.gui.components.GuiButtonNop;

public class GuiCreationEntities extends GuiCreationScreenInterface {
    public GuiCreationEntities(EntityCustomNpc npc) { super(npc); }

    /** One button a living entity type (but the NPC's own); a press makes it the NPC's model. */
    @Override
    public void init() {
        super.init();
        List<ResourceLocation> names = new ArrayList<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE.values())
            if (type != CustomEntities.entityCustomNpc && DefaultAttributes.hasSupplier(type)) names.add(BuiltInRegistries.ENTITY_TYPE.getKey(type));
        Collections.sort(names);
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i).toString();
            addButton(new GuiButtonNop(this, i, guiLeft + 4, guiTop + 25 + i * 22, 118, 20, name, b -> {
                playerdata.setEntity(name);
                init();
            }));
        }
    }
}
