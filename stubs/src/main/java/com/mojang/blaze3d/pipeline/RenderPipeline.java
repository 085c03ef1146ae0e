// Stand-in for the host (Minecraft's renderer): a named way of drawing.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {
}
