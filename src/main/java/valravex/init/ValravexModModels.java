/*
 * Client-only subscriber that tells the game how to build the geometry for each of the mod's
 * entity model layers when layer definitions are requested. Mod models supply their own
 * createBodyLayer factory under their LAYER_LOCATION. The two boat woods instead reuse the vanilla
 * boat and chest boat geometry under layer locations declared here. A renderer that bakes one of
 * these layers must ask for an equal ModelLayerLocation, or baking fails for lack of a definition.
 */
package valravex.init;

import net.minecraft.client.model.BoatModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import valravex.client.model.ModelAbstractedDowo;
import valravex.client.model.ModelAmethystKunaiProjectile;
import valravex.client.model.ModelBabyDowo;
import valravex.client.model.ModelBoneKunaiProjectile;
import valravex.client.model.ModelDowo;
import valravex.client.model.ModelDripstoneKunaiProjectile;
import valravex.client.model.ModelHippopotamus;
import valravex.client.model.ModelObsidianKunaiProjectile;
import valravex.client.model.ModelPackedChest;

@EventBusSubscriber(Dist.CLIENT)
public class ValravexModModels {
	/**
	 * Each boat layer location pairs a path under boat/ or chest_boat/ with the layer name main.
	 * parse throws on characters not allowed in a resource location, and because these are static
	 * fields, that would fail when the class loads.
	 */
	public static final ModelLayerLocation STRUMPLED_BOAT_LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.parse("valravex:boat/strumpled_boat"), "main");
	public static final ModelLayerLocation STRUMPLED_CHEST_BOAT_LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.parse("valravex:chest_boat/strumpled_chest_boat"), "main");
	public static final ModelLayerLocation OIL_PALM_BOAT_LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.parse("valravex:boat/oil_palm_boat"), "main");
	public static final ModelLayerLocation OIL_PALM_CHEST_BOAT_LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.parse("valravex:chest_boat/oil_palm_chest_boat"), "main");

	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(ModelAbstractedDowo.LAYER_LOCATION, ModelAbstractedDowo::createBodyLayer);
		event.registerLayerDefinition(ModelBabyDowo.LAYER_LOCATION, ModelBabyDowo::createBodyLayer);
		event.registerLayerDefinition(ModelHippopotamus.LAYER_LOCATION, ModelHippopotamus::createBodyLayer);
		event.registerLayerDefinition(ModelPackedChest.LAYER_LOCATION, ModelPackedChest::createBodyLayer);
		event.registerLayerDefinition(ModelObsidianKunaiProjectile.LAYER_LOCATION, ModelObsidianKunaiProjectile::createBodyLayer);
		event.registerLayerDefinition(ModelBoneKunaiProjectile.LAYER_LOCATION, ModelBoneKunaiProjectile::createBodyLayer);
		event.registerLayerDefinition(ModelDripstoneKunaiProjectile.LAYER_LOCATION, ModelDripstoneKunaiProjectile::createBodyLayer);
		event.registerLayerDefinition(ModelAmethystKunaiProjectile.LAYER_LOCATION, ModelAmethystKunaiProjectile::createBodyLayer);
		event.registerLayerDefinition(ModelDowo.LAYER_LOCATION, ModelDowo::createBodyLayer);
		// Plain and chest boat layers use different vanilla factories because only the chest
		// variant's geometry includes the chest parts, and a chest boat model built from the plain
		// layer would lack them.
		event.registerLayerDefinition(STRUMPLED_BOAT_LAYER_LOCATION, BoatModel::createBoatModel);
		event.registerLayerDefinition(STRUMPLED_CHEST_BOAT_LAYER_LOCATION, BoatModel::createChestBoatModel);
		event.registerLayerDefinition(OIL_PALM_BOAT_LAYER_LOCATION, BoatModel::createBoatModel);
		event.registerLayerDefinition(OIL_PALM_CHEST_BOAT_LAYER_LOCATION, BoatModel::createChestBoatModel);
	}
}
