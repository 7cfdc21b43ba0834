package com.ixsanex.cnpcgeckoaddon.client.gui;

import noppes.npcs.entity.EntityNPCInterface;

public class SubGuiModelExtras extends GuiGeckoEditor {
    public SubGuiModelExtras(EntityNPCInterface npc) {
        // The editor for the given NPC, opened on its model tab.
        super(npc, 0);
    }
}
