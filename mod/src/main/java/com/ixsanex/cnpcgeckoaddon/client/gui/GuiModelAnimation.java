package com.ixsanex.cnpcgeckoaddon.client.gui;

/**
 * Builds the editor without an NPC, passing 1 as its second argument.
 */
public class GuiModelAnimation extends GuiGeckoEditor {
    public GuiModelAnimation() {
        super(null, 1);
    }
}
