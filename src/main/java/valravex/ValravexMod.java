package valravex;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import valravex.init.ValravexModBlockEntities;
import valravex.init.ValravexModBlocks;
import valravex.init.ValravexModEntities;
import valravex.init.ValravexModFeatures;
import valravex.init.ValravexModItems;
import valravex.init.ValravexModMenus;
import valravex.init.ValravexModMobEffects;
import valravex.init.ValravexModNetwork;
import valravex.init.ValravexModParticleTypes;
import valravex.init.ValravexModPotions;
import valravex.init.ValravexModSounds;
import valravex.world.features.PalmStructureFeature;

@Mod("valravex")
public class ValravexMod {
	/**
	 * The loader constructs this class with the mod event bus. Every register of valravex.init
	 * is hooked to that bus here, so its holders bind when the registry events fire.
	 */
	public ValravexMod(IEventBus modEventBus) {
		ValravexModSounds.REGISTRY.register(modEventBus);
		ValravexModMobEffects.REGISTRY.register(modEventBus);
		ValravexModPotions.REGISTRY.register(modEventBus);
		ValravexModParticleTypes.REGISTRY.register(modEventBus);
		ValravexModEntities.REGISTRY.register(modEventBus);
		ValravexModItems.REGISTRY.register(modEventBus);
		ValravexModBlocks.REGISTRY.register(modEventBus);
		ValravexModBlockEntities.REGISTRY.register(modEventBus);
		ValravexModMenus.REGISTRY.register(modEventBus);
		ValravexModFeatures.FEATURES.register(modEventBus);
		PalmStructureFeature.REGISTRY.register(modEventBus);
		modEventBus.addListener(ValravexModNetwork::register);
	}
}
