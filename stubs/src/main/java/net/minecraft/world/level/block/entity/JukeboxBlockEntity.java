// Stand-in for the host (Minecraft): a jukebox's disc; inserting a disc with a jukebox song plays that song there.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueOutput;

public class JukeboxBlockEntity extends BlockEntity {
	private ItemStack item = ItemStack.EMPTY;

	public JukeboxBlockEntity(BlockPos pos, BlockState state) {
		super(BlockEntityType.JUKEBOX, pos, state);
	}

	public ItemStack getTheItem() {
		return item;
	}

	public void setTheItem(ItemStack stack) {
		this.item = stack;
		ResourceKey<JukeboxSong> song = stack.get(DataComponents.JUKEBOX_PLAYABLE);
		// Plays the sound itself at volume 4; Minecraft instead starts its song player and updates
		// the jukebox's HAS_RECORD block state.
		if (song != null && level != null && !level.isClientSide()) {
			JukeboxSong playing = BuiltInRegistries.registry(Registries.JUKEBOX_SONG).getValue(song);
			if (playing != null) {
				level.playSound(null, worldPosition, playing.soundEvent().value(), SoundSource.RECORDS, 4.0F, 1.0F);
			}
		}
		setChanged();
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		if (!item.isEmpty()) {
			output.store("RecordItem", ItemStack.CODEC, item);
		}
	}
}
