// Stand-in for the host (Minecraft): resolves items into what their renderers draw.
package net.minecraft.client.renderer.item;

public class ItemModelResolver {
}
