// Stand-in for the game's screen, which can't be had here.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;

public class Screen {
    public int width;
    public int height;
    /** Drawn and clicked in this order; Fabric's Screens.getButtons hands it out. */
    public final List<AbstractWidget> widgets = new ArrayList<>();
    private GuiEventListener focused;

    public final void init(Minecraft client, int width, int height) {
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    protected void init() {
    }

    public void setFocused(GuiEventListener listener) {
        if (focused != null) focused.setFocused(false);
        focused = listener;
        if (listener != null) listener.setFocused(true);
    }

    public GuiEventListener getFocused() {
        return focused;
    }

    /** The first widget that takes the click gets it and is focused only after it has run. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        for (AbstractWidget widget : widgets) {
            if (widget.mouseClicked(mouseX, mouseY)) {
                setFocused(widget);
                return true;
            }
        }
        return false;
    }

    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
        for (AbstractWidget widget : widgets) {
            widget.render(graphics, mouseX, mouseY, tickDelta);
        }
    }
}
