/*
 * Binds each mod entity type, plus the packed chest block entity type, to the renderer that draws
 * it during the client's renderer registration event. Most entries pass a dedicated renderer class
 * by constructor reference. The four boats instead reuse the vanilla BoatRenderer, each given its
 * own model layer from ValravexModModels.
 */
package valravex.init;

import net.minecraft.client.renderer.entity.BoatRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import valravex.client.renderer.AbstractedDowoRenderer;
import valravex.client.renderer.AmethystKunaiProjectileRenderer;
import valravex.client.renderer.BabyDowoRenderer;
import valravex.client.renderer.BoneKunaiProjectileRenderer;
import valravex.client.renderer.DowoRenderer;
import valravex.client.renderer.DripstoneKunaiProjectileRenderer;
import valravex.client.renderer.HippopotamusRenderer;
import valravex.client.renderer.ObsidianKunaiProjectileRenderer;
import valravex.client.renderer.PackedChestBlockRenderer;

/**
 * Client-only subscriber, because renderer classes exist only on the client and must not load on a
 * dedicated server.
 */
@EventBusSubscriber(Dist.CLIENT)
public class ValravexModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(ValravexModEntities.DOWO.get(), DowoRenderer::new);
		// The layer location picks which model this boat is drawn with. Plain and chest boats each
		// get their own layer because the chest boat model includes the chest part and the plain
		// one does not.
		event.registerEntityRenderer(ValravexModEntities.STRUMPLED_BOAT.get(), context -> new BoatRenderer(context, ValravexModModels.STRUMPLED_BOAT_LAYER_LOCATION));
		event.registerEntityRenderer(ValravexModEntities.STRUMPLED_CHEST_BOAT.get(), context -> new BoatRenderer(context, ValravexModModels.STRUMPLED_CHEST_BOAT_LAYER_LOCATION));
		event.registerEntityRenderer(ValravexModEntities.OIL_PALM_BOAT.get(), context -> new BoatRenderer(context, ValravexModModels.OIL_PALM_BOAT_LAYER_LOCATION));
		event.registerEntityRenderer(ValravexModEntities.OIL_PALM_CHEST_BOAT.get(), context -> new BoatRenderer(context, ValravexModModels.OIL_PALM_CHEST_BOAT_LAYER_LOCATION));
		event.registerEntityRenderer(ValravexModEntities.BONE_KUNAI_PROJECTILE.get(), BoneKunaiProjectileRenderer::new);
		event.registerEntityRenderer(ValravexModEntities.DRIPSTONE_KUNAI_PROJECTILE.get(), DripstoneKunaiProjectileRenderer::new);
		event.registerEntityRenderer(ValravexModEntities.AMETHYST_KUNAI_PROJECTILE.get(), AmethystKunaiProjectileRenderer::new);
		event.registerEntityRenderer(ValravexModEntities.OBSIDIAN_KUNAI_PROJECTILE.get(), ObsidianKunaiProjectileRenderer::new);
		event.registerEntityRenderer(ValravexModEntities.ABSTRACTED_DOWO.get(), AbstractedDowoRenderer::new);
		event.registerEntityRenderer(ValravexModEntities.BABY_DOWO.get(), BabyDowoRenderer::new);
		event.registerEntityRenderer(ValravexModEntities.HIPPOPOTAMUS.get(), HippopotamusRenderer::new);
		// Block entity renderers go through registerBlockEntityRenderer in the same event. The key
		// is the block entity type from ValravexModBlockEntities, not the packed chest block
		// itself.
		event.registerBlockEntityRenderer(ValravexModBlockEntities.PACKED_CHEST.get(), PackedChestBlockRenderer::new);
	}
}
