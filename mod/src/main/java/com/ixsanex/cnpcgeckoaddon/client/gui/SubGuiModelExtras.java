package com.ixsanex.cnpcgeckoaddon.client.gui;

import noppes.npcs.entity.EntityNPCInterface;

public class SubGuiModelExtras extends GuiGeckoEditor {
    public SubGuiModelExtras(EntityNPCInterface npc) {
        // Builds the editor for the given NPC, passing 0 as its second argument.
        super(npc, 0);
    }
}
