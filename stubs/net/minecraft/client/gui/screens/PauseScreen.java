// Stand-in for the game's pause screen, which can't be had here: the game's pause column, or no
// buttons at all for the menu-less pause.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void init() {
        if (!showPauseMenu) return;
        int y = height / 4 + 8;
        addRow(y, "Back to Game", null);
        addRow(y + 24, "Advancements", "Statistics");
        addRow(y + 48, "Send Feedback", "Report Bugs");
        addRow(y + 72, "Options...", "Open to LAN");
        addRow(y + 96, "Save and Quit to Title", null);
    }

    /** One full-width button, or two half-width ones 8 px apart. */
    private void addRow(int y, String left, String right) {
        int x = width / 2 - 102;
        if (right == null) {
            add(left, x, y, 204);
            return;
        }
        add(left, x, y, 98);
        add(right, x + 106, y, 98);
    }

    private void add(String label, int x, int y, int width) {
        widgets.add(Button.builder(Component.literal(label), button -> {}).bounds(x, y, width, 20).build());
    }
}
