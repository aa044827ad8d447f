// Stand-in for the game's narration output, which can't be had here; nothing is narrated.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
