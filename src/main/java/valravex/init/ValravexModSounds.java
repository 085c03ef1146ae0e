/*
 * Registers the mod's sound events, each built from a location whose path is the same string as
 * its registry name. createVariableRangeEvent sets no fixed hearing range, so how far each sound
 * carries follows the volume it is played at. The registered paths, not the field names, are what
 * sounds.json entries and other data must match.
 */
package valravex.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ValravexModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, "valravex");
	/**
	 * The field name ends in LUSH751 while the registered path and the location end in
	 * composer913, and lookups by id use the latter. The two strings passed on each line must stay
	 * identical, or the event would be registered under one id and report another as its location.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_DISC_IMMORTAL_MEMORY_LUSH751 = REGISTRY.register("music_disc.immortal_memory_composer913", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("valravex", "music_disc.immortal_memory_composer913")));
	/**
	 * Dots in a path are ordinary characters, so
	 * valravex:ambient.structure.centrical_castles.prision is one flat id, not a nested folder.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> AMBIENT_STRUCTURE_CENTRICAL_CASTLES_PRISION = REGISTRY.register("ambient.structure.centrical_castles.prision", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("valravex", "ambient.structure.centrical_castles.prision")));
	public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_EVENT_TRIAL_SPAWNER_ACTIVE_MUSIC = REGISTRY.register("music.event.trial_spawner_active_music", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("valravex", "music.event.trial_spawner_active_music")));
	public static final DeferredHolder<SoundEvent, SoundEvent> ITEM_KUNAI_THROW = REGISTRY.register("item.kunai.throw", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("valravex", "item.kunai.throw")));
	public static final DeferredHolder<SoundEvent, SoundEvent> BLOCK_PACKED_CHEST_OPEN = REGISTRY.register("block.packed_chest.open", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("valravex", "block.packed_chest.open")));
	public static final DeferredHolder<SoundEvent, SoundEvent> BLOCK_PACKED_CHEST_CLOSE = REGISTRY.register("block.packed_chest.close", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("valravex", "block.packed_chest.close")));
	public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_DISC_A_DRAWN_OUT_EVENING_LUSH751 = REGISTRY.register("music_disc.a_drawn_out_evening_composer913", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("valravex", "music_disc.a_drawn_out_evening_composer913")));
	public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_OVERWORLD_GROOVY_PALM_VALLEY = REGISTRY.register("music.overworld.groovy_palm_valley", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("valravex", "music.overworld.groovy_palm_valley")));
}
