// Stand-in for CustomNPCs' GuiCreationEntities: the screen where an NPC's model entity is chosen.
package noppes.npcs.client.gui.model;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import noppes.npcs.*;
import noppes.npcs.entity.*;
import noppes.npcs.shared.client.gui.components.*;

public class GuiCreationEntities extends GuiCreationScreenInterface {
    public GuiCreationEntities(EntityCustomNpc npc) { super(npc); }

    /** One button a living entity type (but the NPC's own); a press makes it the NPC's model. */
    public void init() {
        super.init();
        List<String> names = new ArrayList<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE.values())
            if (type != CustomEntities.entityCustomNpc && DefaultAttributes.hasSupplier(type)) names.add(BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        Collections.sort(names);
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            addButton(new GuiButtonNop(this, i, guiLeft + 4, guiTop + 25 + i * 22, 118, 20, name, b -> {
                playerdata.setEntity(name);
                init();
            }));
        }
    }
}
