// Stand-in for the game's input listener type, which can't be had here.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    void setFocused(boolean focused);
}
