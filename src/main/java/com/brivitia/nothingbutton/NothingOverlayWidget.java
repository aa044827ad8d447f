/*
 * Draws a fading "Nothing Happened" label near the bottom of a full-screen, inactive widget for
 * 1.9 seconds after trigger is called. trigger stores the click time, and every render derives the
 * age from it, drawing nothing outside 0 to 1900 ms.
 */
package com.brivitia.nothingbutton;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class NothingOverlayWidget extends AbstractWidget {
    private static final long ANIMATION_TIME_MS = 1900L;
    private static final long FADE_IN_MS = 220L;
    private static final long FADE_OUT_MS = 750L;

    /**
     * This starting value lies far in the past, so nothing is drawn before the first trigger.
     */
    private long lastClick = -999999L;

    public NothingOverlayWidget(int screenWidth, int screenHeight) {
        super(0, 0, screenWidth, screenHeight, Component.empty());
        this.active = false;
    }

    public void trigger() {
        this.lastClick = System.currentTimeMillis();
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
        long age = System.currentTimeMillis() - lastClick;

        if (age < 0L || age > ANIMATION_TIME_MS) {
            return;
        }

        Minecraft client = Minecraft.getInstance();
        if (client.font == null) {
            return;
        }

        float alpha;
        // Alpha rises from 0 to 1 over the first 220 ms, holds at 1, then falls to 0 over the last
        // 750 ms. For example, age 110 gives 0.5, and age 1525 gives (1900-1525)/750 = 0.5.
        if (age < FADE_IN_MS) {
            alpha = age / (float) FADE_IN_MS;
        } else if (age > ANIMATION_TIME_MS - FADE_OUT_MS) {
            alpha = (ANIMATION_TIME_MS - age) / (float) FADE_OUT_MS;
        } else {
            alpha = 1.0f;
        }

        alpha = Math.max(0.0f, Math.min(1.0f, alpha));

        int a = Math.round(alpha * 255.0f);
        // Alpha fills the top byte over white text; the backing box is black with alpha up to 150.
        int color = (a << 24) | 0xFFFFFF;
        int shadowColor = (Math.round(alpha * 150.0f) << 24);

        String text = "Nothing Happened";
        int x = (width - client.font.width(text)) / 2;
        // The label sits 18 px above the widget's bottom edge and is centred by its measured
        // width.
        int y = height - 18;

        graphics.fill(x - 6, y - 4, x + client.font.width(text) + 6, y + 12, shadowColor);
        graphics.text(client.font, text, x, y, color, true);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }
}
