/*
 * Makes dispensers launch each mod boat and chest boat item as its matching boat entity, by
 * registering a vanilla boat dispense behaviour for each item during common setup.
 */
package valravex.init;

import net.minecraft.core.dispenser.BoatDispenseItemBehavior;
import net.minecraft.world.level.block.DispenserBlock;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber
public class ValravexModDispenseBehaviors {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Deferred to the main thread because setup events can run in parallel across mods, and
		// the dispenser behaviour map is shared by all of them.
		event.enqueueWork(() -> {
			DispenserBlock.registerBehavior(ValravexModItems.STRUMPLED_BOAT.get(), new BoatDispenseItemBehavior(ValravexModEntities.STRUMPLED_BOAT.get()));
			DispenserBlock.registerBehavior(ValravexModItems.STRUMPLED_CHEST_BOAT.get(), new BoatDispenseItemBehavior(ValravexModEntities.STRUMPLED_CHEST_BOAT.get()));
			DispenserBlock.registerBehavior(ValravexModItems.OIL_PALM_BOAT.get(), new BoatDispenseItemBehavior(ValravexModEntities.OIL_PALM_BOAT.get()));
			DispenserBlock.registerBehavior(ValravexModItems.OIL_PALM_CHEST_BOAT.get(), new BoatDispenseItemBehavior(ValravexModEntities.OIL_PALM_CHEST_BOAT.get()));
		});
	}
}
