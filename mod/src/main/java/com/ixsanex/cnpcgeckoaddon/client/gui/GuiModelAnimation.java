package com.ixsanex.cnpcgeckoaddon.client.gui;

/**
 * The editor opened on its animations tab, without an NPC.
 */
public class GuiModelAnimation extends GuiGeckoEditor {
    public GuiModelAnimation() {
        super(null, 1);
    }
}
