/*
 * Adds a "Nothing" button and a full-screen text overlay to the pause screen each time that screen
 * is initialised. The screen's widgets are first gathered by reflection over the static Screens
 * accessors. A slot is then picked one row below the Mods or Back to Game button, and the
 * centre-column widgets at or below it are shifted down to make room. If that slot would run off
 * the bottom, the first free row is used instead. Pressing the button starts the overlay animation
 * through NothingOverlay and opens a 700 ms window in which every client tick clears focus from
 * the button and the screen.
 */
package com.brivitia.nothingbutton;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class NothingButtonClient implements ClientModInitializer {

    public static final String MOD_ID = "nothingbutton";

    /**
     * Newest button created; the tick handler clears its focus, and the shifting loop skips it. It
     * is replaced on every pause screen init.
     */
    private static AbstractWidget nothingButton;
    /**
     * Wall-clock deadline in milliseconds for the focus-clearing window; starting at 0 means the
     * window is already over before any press.
     */
    private static long clearFocusUntil = 0L;

    @Override
    public void onInitializeClient() {
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof PauseScreen) {
                addNothingButton(screen, scaledWidth, scaledHeight);
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // A press at time T sets the deadline to T+700, so every tick after T+700 returns here
            // and does nothing.
            if (System.currentTimeMillis() > clearFocusUntil) return;

            if (!(client.screen instanceof PauseScreen screen)) return;

            if (nothingButton != null) {
                try {
                    // Repeats the clearing done in the press handler on each tick of the window;
                    // any failure is swallowed so the tick handler never throws.
                    nothingButton.setFocused(false);
                    screen.setFocused(null);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    private static void addNothingButton(Screen screen, int screenWidth, int screenHeight) {
        // Widgets are read before the new button is attached, so placement and shifting only see
        // the screen's own widgets.
        List<AbstractWidget> widgetsBefore = getScreenWidgets(screen);

        Bounds spot = placeInVanillaMenu(screen, screenWidth, screenHeight, widgetsBefore);

        Button button = Button.builder(Component.literal("Nothing"), pressed -> {
            NothingOverlay.trigger();
            // Opens the 700 ms window that the tick handler checks.
            clearFocusUntil = System.currentTimeMillis() + 700L;
            try {
                pressed.setFocused(false);
                screen.setFocused(null);
            } catch (Throwable ignored) {
            }
        }).bounds(spot.x, spot.y, spot.w, spot.h).build();

        nothingButton = button;

        NothingOverlayWidget overlay = new NothingOverlayWidget(screenWidth, screenHeight);
        // Later presses reach only the overlay registered here, which belongs to the newest pause
        // screen.
        NothingOverlay.setWidget(overlay);

        addWidgetToScreen(screen, button);
        addWidgetToScreen(screen, overlay);
    }

    private static Bounds placeInVanillaMenu(
            Screen screen,
            int screenWidth,
            int screenHeight,
            List<AbstractWidget> widgets
    ) {
        // For example, screenWidth 400 and a detected width of 204 give center 200 and x = 200 -
        // 102 = 98.
        final int center = screenWidth / 2;
        final int fullW = detectFullButtonWidth(widgets);
        final int h = 20;
        final int x = center - (fullW / 2);

        AbstractWidget modsButton = findButtonByText(widgets, "Mods");
        AbstractWidget backButton = findButtonByText(widgets, "Back to Game");

        int insertY;
        // The slot sits one row (20 px height plus a 4 px gap) below Mods, else below Back to
        // Game, else at a fixed offset from the top quarter; Mods at y 120 gives insertY 144.
        if (modsButton != null) {
            insertY = modsButton.getY() + 24;
        } else if (backButton != null) {
            insertY = backButton.getY() + 24;
        } else {
            insertY = (screenHeight / 4) + 72;
        }

        Bounds desired = new Bounds(x, insertY, fullW, h);
        // This branch runs when the slot's bottom would come within 6 px of the screen edge. Rows
        // 24 px apart are scanned from the top, and the first row clearing every visible widget by
        // 2 px is returned without moving anything. If no row fits, the code falls through and
        // shifts as usual.
        if (desired.y + desired.h > screenHeight - 6) {
            // Nothing has moved yet, so these are the screen's own bounds.
            List<Bounds> occupied = new ArrayList<>();
            for (AbstractWidget widget : widgets) {
                if (!widget.visible) continue;
                occupied.add(new Bounds(widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight()));
            }

            // With screenHeight 240, the scan starts at max(32, 84) = 84 and tries rows up to 212.
            for (int y = Math.max(32, (screenHeight / 4) + 24); y <= screenHeight - 28; y += 24) {
                Bounds candidate = new Bounds(x, y, fullW, h);
                if (!overlapsAny(candidate, occupied)) {
                    return candidate;
                }
            }
        }

        for (AbstractWidget widget : widgets) {
            if (!widget.visible) continue;
            if (widget == nothingButton) continue;
            if (!isMainPauseMenuWidget(widget, center)) continue;
            // The button takes the slot, so the screen's own widgets move down. The 2 px tolerance
            // also catches widgets sitting just above the slot.
            if (widget.getY() >= insertY - 2) {
                widget.setY(widget.getY() + 24);
            }
        }

        return desired;
    }

    private static int detectFullButtonWidth(List<AbstractWidget> widgets) {
        // Starting at 204 means the result is never narrower than that; only widths from 180 to
        // 260 count, so widths 98, 204 and 310 give 204.
        int best = 204;
        for (AbstractWidget widget : widgets) {
            int w = widget.getWidth();
            if (w < 180 || w > 260) continue;
            best = Math.max(best, w);
        }
        return best;
    }

    private static AbstractWidget findButtonByText(List<AbstractWidget> widgets, String text) {
        for (AbstractWidget widget : widgets) {
            try {
                // Matching ignores case, and the first hit in sorted order (top to bottom, then
                // left to right) wins; widgets whose message can't be read are skipped.
                String message = widget.getMessage().getString();
                if (message.equalsIgnoreCase(text)) {
                    return widget;
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    private static boolean isMainPauseMenuWidget(AbstractWidget widget, int center) {
        int w = widget.getWidth();
        // With center 200, a 98-wide widget at x 204 has its centre at 253, 53 px off, so it
        // counts; one at x 320 has its centre at 369 and does not.
        if (w < 80 || w > 260) return false;
        int widgetCenter = widget.getX() + (w / 2);
        return Math.abs(widgetCenter - center) <= 112;
    }

    private static boolean overlapsAny(Bounds candidate, List<Bounds> occupied) {
        for (Bounds b : occupied) {
            if (candidate.intersectsWithMargin(b, 2)) {
                return true;
            }
        }
        return false;
    }

    // Gathers widgets from every static Screens accessor that takes this screen and returns a list.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<AbstractWidget> getScreenWidgets(Screen screen) {
        List<AbstractWidget> found = new ArrayList<>();

        for (Method method : Screens.class.getMethods()) {
            if (!Modifier.isStatic(method.getModifiers())) continue;
            if (method.getParameterCount() != 1) continue;
            // Only accessors whose parameter accepts this screen's class are called. Each widget
            // is kept once, even if several returned lists contain it.
            if (!method.getParameterTypes()[0].isAssignableFrom(screen.getClass())) continue;
            if (!List.class.isAssignableFrom(method.getReturnType())) continue;

            try {
                Object result = method.invoke(null, screen);
                if (!(result instanceof List list)) continue;

                for (Object o : list) {
                    if (o instanceof AbstractWidget widget) {
                        if (!found.contains(widget)) found.add(widget);
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        // The y-then-x order makes findButtonByText return the topmost match.
        found.sort(Comparator.comparingInt(AbstractWidget::getY)
                .thenComparingInt(AbstractWidget::getX));

        return found;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addWidgetToScreen(Screen screen, AbstractWidget widget) {
        boolean added = false;

        // The widget goes into every list a matching accessor returns, not just the first, except
        // lists that already hold it; exceptions from any accessor or list are ignored.
        for (Method method : Screens.class.getMethods()) {
            if (!Modifier.isStatic(method.getModifiers())) continue;
            if (method.getParameterCount() != 1) continue;
            if (!method.getParameterTypes()[0].isAssignableFrom(screen.getClass())) continue;
            if (!List.class.isAssignableFrom(method.getReturnType())) continue;

            try {
                Object result = method.invoke(null, screen);
                if (result instanceof List list) {
                    if (!list.contains(widget)) {
                        list.add(widget);
                        added = true;
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        // This only prints to standard output; the caller carries on either way.
        if (!added) {
            System.out.println("[Nothing Button] Could not attach widget through Fabric Screen API lists.");
        }
    }

    private record Bounds(int x, int y, int w, int h) {
        /**
         * The margin is added to the far edges of both boxes. A box at y 100 with h 20 against
         * another at y 122 gives 100+20+2 > 122, which is false, so a 2 px gap does not count as
         * overlap; at y 121 it does.
         */
        boolean intersectsWithMargin(Bounds other, int margin) {
            return x < other.x + other.w + margin
                    && x + w + margin > other.x
                    && y < other.y + other.h + margin
                    && y + h + margin > other.y;
        }
    }
}
