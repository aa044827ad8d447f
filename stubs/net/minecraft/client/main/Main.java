// Stand-in for the game's launcher, which can't be had here: it loads the mod through
// fabric.mod.json as Fabric Loader does, opens the pause menu and plays the player's part once.
// Arguments: GUI width, GUI height, and "Mods" to have a mod-list mod's "Mods" button there too.
package net.minecraft.client.main;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Main {
    public static void main(String[] args) throws Exception {
        int width = Integer.parseInt(args[0]);
        int height = Integer.parseInt(args[1]);
        if (args.length > 2 && args[2].equals("Mods")) {
            ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> addModsButton(screen));
        }
        loadMods();

        Minecraft client = Minecraft.getInstance();
        client.setScreen(new PauseScreen(true), width, height);
        AbstractWidget nothing = null;
        for (AbstractWidget widget : Screens.getButtons(client.screen)) {
            String label = widget.getMessage().getString();
            System.out.printf("%s x=%d y=%d w=%d h=%d%n", label, widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight());
            if (label.equals("Nothing")) nothing = widget;
        }

        client.screen.mouseClicked(nothing.getX() + nothing.getWidth() / 2, nothing.getY() + nothing.getHeight() / 2);
        long pressedAt = System.currentTimeMillis();
        System.out.println("pressed Nothing; focused: " + nothing.isFocused());
        client.tick();
        System.out.println("after a tick; focused: " + nothing.isFocused());

        for (int ms : new int[] {100, 1000, 1700, 2000}) {
            Thread.sleep(Math.max(0L, pressedAt + ms - System.currentTimeMillis()));
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            client.screen.render(graphics, 0, 0, 0.0f);
            System.out.println(ms + " ms:");
            graphics.lines.forEach(line -> System.out.println("  " + line));
        }
    }

    /** The loader's part: creates the client entrypoint that fabric.mod.json names and initializes it. */
    public static void loadMods() throws Exception {
        String json;
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher entrypoint = Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(json);
        if (!entrypoint.find()) throw new IllegalStateException("fabric.mod.json names no client entrypoint");
        ClientModInitializer mod = (ClientModInitializer) Class.forName(entrypoint.group(1)).getDeclaredConstructor().newInstance();
        mod.onInitializeClient();
    }

    /** What a mod-list mod does: a full-width "Mods" row under Advancements, the rows below moved down. */
    public static void addModsButton(Screen screen) {
        int y = 0;
        for (AbstractWidget widget : Screens.getButtons(screen)) {
            if (widget.getMessage().getString().equals("Advancements")) y = widget.getY() + 24;
        }
        for (AbstractWidget widget : Screens.getButtons(screen)) {
            if (widget.getY() >= y) widget.setY(widget.getY() + 24);
        }
        Screens.getButtons(screen).add(Button.builder(Component.literal("Mods"), button -> {}).bounds(screen.width / 2 - 102, y, 204, 20).build());
    }
}
