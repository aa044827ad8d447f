/*
 * Drives the mod against the stub client and checks its pause-screen button: exactly one "Nothing"
 * button per pause-screen init and none on other screens, where it sits and how wide it is, the
 * "Nothing Happened" overlay after a press, and ticks taking focus off it. The mod is loaded once
 * through Main.loadMods, after a listener standing in for another mod, so both hook AFTER_INIT for
 * the whole run. The static otherMod is the only shared state: a test sets it before opening a
 * screen, and it is reset to a no-op before each test.
 */
package com.brivitia.nothingbutton;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NothingButtonClientTest {
    private static final Minecraft CLIENT = Minecraft.getInstance();
    private static final String SHOWN = "text \"Nothing Happened\" at 165,222 FFFFFFFF shadow";
    /** Another mod's AFTER_INIT listener, registered before this mod's. */
    private static Consumer<Screen> otherMod;

    @BeforeAll
    static void loadTheModOnce() throws Exception {
        // Registered before loadMods, so Event calls it ahead of the mod's listener; it reads
        // otherMod on every init, so a test can swap what it does.
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> otherMod.accept(screen));
        Main.loadMods();
    }

    @BeforeEach
    void noOtherMod() {
        // Runs before each test, so a mod set by one test never leaks into the next.
        otherMod = screen -> {};
    }

    @Test
    void pauseScreensGetOneNothingButtonEvenAfterAResizeAndOtherScreensNone() {
        open(new PauseScreen(true), 240);
        // Screen.init clears the widgets and fires AFTER_INIT again, as a resize would, so a count
        // of 1 shows the mod adds one button per init.
        CLIENT.screen.init(CLIENT, 427, 240);
        assertEquals(1, labelled("Nothing").count());
        open(new Screen(), 240);
        // A plain Screen adds no widgets and otherMod adds none, so any widget here would have
        // come from the mod.
        assertEquals(List.of(), Screens.getButtons(CLIENT.screen));
    }

    @Test
    void nothingGoesUnderModsElseUnderBackToGameAndTheRowsBelowMoveDown() {
        otherMod = Main::addModsButton;
        open(new PauseScreen(true), 240);
        // At height 240 the rows start at 240/4+8 = 68, so Advancements is at 92. Mods goes to 116
        // and Nothing to 140, and Send Feedback is pushed from 116 to 164. Statistics stays at 92,
        // and x is 427/2-102 = 111.
        assertEquals(find("Mods").getY() + 24, find("Nothing").getY());
        assertEquals("111,140,204,20", bounds("Nothing"));
        assertEquals("111,164,98,20 217,164,98,20 92", bounds("Send Feedback") + " " + bounds("Report Bugs") + " " + find("Statistics").getY());
        noOtherMod();
        open(new PauseScreen(true), 240);
        // Without Mods, Nothing takes 68+24 = 92 under Back to Game, and Advancements moves from
        // 92 to 116.
        assertEquals("111,92,204,20 116", bounds("Nothing") + " " + find("Advancements").getY());
    }

    @Test
    void fixedSlotFreeRowOnShortScreensWithNoRowMovedAndWidthOfTheWidestMainButton() {
        open(new PauseScreen(false), 240);
        // The menu-less pause screen has no rows, so the button takes a fixed slot.
        assertEquals("111,132,204,20", bounds("Nothing"));
        otherModAddsAButton(204);
        open(new PauseScreen(false), 120);
        // The other mod's button stays at its y of 100, so nothing was moved.
        assertEquals("111,54,204,20 100", bounds("Nothing") + " " + find("Wide").getY());
        otherModAddsAButton(220);
        open(new PauseScreen(true), 240);
        // A 220-wide main button widens Nothing to 220, and it stays centred: 111+(204-220)/2 =
        // 103.
        assertEquals("103,92,220,20", bounds("Nothing"));
        otherModAddsAButton(310);
        open(new PauseScreen(true), 240);
        // The 310-wide button is not matched, and the width stays at 204.
        assertEquals("111,92,204,20", bounds("Nothing"));
    }

    @Test
    void aPressShowsNothingHappenedFadingInAndOutAndAClickElsewhereNothing() throws Exception {
        open(new PauseScreen(true), 240);
        // No widget covers 5,5, so the click is not taken and nothing is drawn.
        assertFalse(CLIENT.screen.mouseClicked(5, 5));
        assertEquals(List.of(), overlay());
        long pressedAt = press();
        List<String> fadingIn = overlay();
        // Right after the press, the text is at its final spot but not yet in its fully shown
        // form.
        assertTrue(fadingIn.get(1).startsWith("text \"Nothing Happened\" at 165,222 ") && !fadingIn.get(1).equals(SHOWN), fadingIn.get(1));
        sleepUntil(pressedAt + 800);
        assertEquals(List.of("fill 159,218 to 267,234 96000000", SHOWN), overlay());
        sleepUntil(pressedAt + 2100);
        assertEquals(List.of(), overlay());
        press();
        assertEquals(2, overlay().size());
    }

    @Test
    void ticksTakeFocusOffTheButtonOnlyWithin700MsAndOnThePauseScreen() throws Exception {
        open(new PauseScreen(true), 240);
        AbstractWidget nothing = find("Nothing");
        press();
        // Screen.mouseClicked focuses the button only after its press has run, so this is the
        // state the click leaves.
        assertSame(nothing, CLIENT.screen.getFocused());
        assertTrue(nothing.isFocused());
        CLIENT.tick();
        assertNull(CLIENT.screen.getFocused());
        assertFalse(nothing.isFocused());
        long pressedAt = press();
        sleepUntil(pressedAt + 800);
        CLIENT.tick();
        // A tick later than 700 ms after the press leaves focus where it is.
        assertTrue(nothing.isFocused());
        press();
        CLIENT.setScreen(new Screen(), 427, 240);
        CLIENT.tick();
        // On a non-pause screen the tick leaves the old button focused.
        assertTrue(nothing.isFocused());
    }

    private static void otherModAddsAButton(int width) {
        otherMod = screen -> Screens.getButtons(screen).add(Button.builder(Component.literal("Wide"), b -> {}).bounds(0, 100, width, 20).build());
    }

    private static void open(Screen screen, int height) {
        CLIENT.setScreen(screen, 427, height);
    }

    private static Stream<AbstractWidget> labelled(String label) {
        return Screens.getButtons(CLIENT.screen).stream().filter(w -> w.getMessage().getString().equals(label));
    }

    private static AbstractWidget find(String label) {
        return labelled(label).findFirst().orElseThrow();
    }

    private static String bounds(String label) {
        AbstractWidget w = find(label);
        return w.getX() + "," + w.getY() + "," + w.getWidth() + "," + w.getHeight();
    }

    /** Clicks the middle of "Nothing" and returns when. */
    private static long press() {
        AbstractWidget nothing = find("Nothing");
        // Aims at the button's centre, which is inside the bounds that AbstractWidget.mouseClicked
        // checks.
        CLIENT.screen.mouseClicked(nothing.getX() + nothing.getWidth() / 2, nothing.getY() + nothing.getHeight() / 2);
        return System.currentTimeMillis();
    }

    private static void sleepUntil(long time) throws InterruptedException {
        // Math.max keeps the argument non-negative, because Thread.sleep throws on a negative
        // time.
        Thread.sleep(Math.max(0L, time - System.currentTimeMillis()));
    }

    /** What the render draws beside the buttons' labels. */
    private static List<String> overlay() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        CLIENT.screen.render(graphics, 0, 0, 0.0f);
        // Drops the lines Button draws for its labels, keeping only the mod's backdrop fill and
        // text.
        return graphics.lines.stream().filter(line -> line.startsWith("fill") || line.contains("Nothing Happened")).toList();
    }
}
