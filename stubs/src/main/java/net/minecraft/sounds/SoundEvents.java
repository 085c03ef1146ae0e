// Stand-in for the host (Minecraft): the vanilla sound events the mod and the vanilla blocks play.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent BONE_MEAL_USE = vanilla("item.bone_meal.use");
	public static final SoundEvent SWEET_BERRY_BUSH_PICK_BERRIES = vanilla("block.sweet_berry_bush.pick_berries");
	public static final SoundEvent FENCE_GATE_OPEN = vanilla("block.fence_gate.open");
	public static final SoundEvent FENCE_GATE_CLOSE = vanilla("block.fence_gate.close");
	public static final SoundEvent WOODEN_DOOR_OPEN = vanilla("block.wooden_door.open");
	public static final SoundEvent WOODEN_DOOR_CLOSE = vanilla("block.wooden_door.close");
	public static final SoundEvent WOODEN_TRAPDOOR_OPEN = vanilla("block.wooden_trapdoor.open");
	public static final SoundEvent WOODEN_TRAPDOOR_CLOSE = vanilla("block.wooden_trapdoor.close");
	public static final SoundEvent WOODEN_BUTTON_CLICK_ON = vanilla("block.wooden_button.click_on");
	public static final SoundEvent WOODEN_BUTTON_CLICK_OFF = vanilla("block.wooden_button.click_off");
	public static final SoundEvent CAMEL_AMBIENT = vanilla("entity.camel.ambient");
	public static final SoundEvent CAMEL_DEATH = vanilla("entity.camel.death");
	public static final SoundEvent CAMEL_HURT = vanilla("entity.camel.hurt");
	public static final SoundEvent CAMEL_STEP = vanilla("entity.camel.step");

	private SoundEvents() {
	}

	/** Registered too, so the mod can look vanilla sounds up by id. */
	private static SoundEvent vanilla(String name) {
		ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
		// The stub keeps only the id; Minecraft's SoundEvent also carries an optional fixed range,
		// which this factory leaves empty.
		SoundEvent sound = SoundEvent.createVariableRangeEvent(id);
		BuiltInRegistries.SOUND_EVENT.add(id, sound);
		return sound;
	}

	public static final Holder<SoundEvent> GENERIC_EAT = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(vanilla("entity.generic.eat"));
	public static final SoundEvent PANDA_SNEEZE = vanilla("entity.panda.sneeze");
	public static final SoundEvent BOOK_PAGE_TURN = vanilla("item.book.page_turn");
	public static final SoundEvent FOX_SLEEP = vanilla("entity.fox.sleep");
	public static final SoundEvent ITEM_FRAME_REMOVE_ITEM = vanilla("entity.item_frame.remove_item");
	public static final SoundEvent WIND_CHARGE_THROW = vanilla("entity.wind_charge.throw");
	public static final SoundEvent CROSSBOW_SHOOT = vanilla("item.crossbow.shoot");
	public static final SoundEvent BLAZE_SHOOT = vanilla("entity.blaze.shoot");

	/** The wolf's sounds, for each of its sound variants; the mod looks them up by id. */
	static {
		vanilla("entity.wolf.step");
		for (String variant : new String[] {"wolf", "wolf_big", "wolf_cute", "wolf_puglin", "wolf_angry", "wolf_grumpy", "wolf_sad"}) {
			for (String sound : new String[] {"ambient", "hurt", "death", "growl", "whine", "pant"}) {
				vanilla("entity." + variant + "." + sound);
			}
		}
	}
}
