// Stand-in for Fabric API's screen accessors, which can't be had here.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public final class Screens {
    private Screens() {
    }

    /** The screen's own live widget list: what is added to it is drawn and clicked. */
    public static List<AbstractWidget> getButtons(Screen screen) {
        return screen.widgets;
    }
}
