package valravex.block.entity;

import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

import valravex.block.PackedChestBlock;
import valravex.init.ValravexModBlockEntities;
import valravex.init.ValravexModSounds;
import valravex.world.inventory.PackedChestUIMenu;

/**
 * The packed chest's 27 slots. Players use them through PackedChestUIMenu, dowos take food from
 * them, and hoppers reach them from every side.
 */
public class PackedChestBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer {
	public static final int SIZE = 27;
	private static final int[] SLOTS = IntStream.range(0, SIZE).toArray();
	private NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
	/**
	 * How far the lid is open, 0 closed to 1 open, now and one tick ago. Only the client moves
	 * them; the renderer eases between the two.
	 */
	public float lidProgress;
	public float prevLidProgress;
	/** Players who have the menu open; the lid opens for the first and shuts after the last. */
	private int openCount;

	public PackedChestBlockEntity(BlockPos pos, BlockState state) {
		super(ValravexModBlockEntities.PACKED_CHEST.get(), pos, state);
	}

	/**
	 * The lid moves a tenth of the way each tick toward what IS_OPEN says.
	 */
	public static void clientTick(PackedChestBlockEntity chest) {
		chest.prevLidProgress = chest.lidProgress;
		if (chest.getBlockState().getValue(PackedChestBlock.IS_OPEN))
			chest.lidProgress = Math.min(1.0F, chest.lidProgress + 0.1F);
		else
			chest.lidProgress = Math.max(0.0F, chest.lidProgress - 0.1F);
	}

	@Override
	public void startOpen(Player player) {
		if (this.openCount++ == 0)
			this.setOpen(true, ValravexModSounds.BLOCK_PACKED_CHEST_OPEN.get());
	}

	@Override
	public void stopOpen(Player player) {
		if (--this.openCount == 0)
			this.setOpen(false, ValravexModSounds.BLOCK_PACKED_CHEST_CLOSE.get());
	}

	private void setOpen(boolean open, SoundEvent sound) {
		this.level.setBlock(this.worldPosition, this.getBlockState().setValue(PackedChestBlock.IS_OPEN, open), 3);
		this.level.playSound(null, this.worldPosition, sound, SoundSource.BLOCKS, 1.0F, 1.0F);
	}

	@Override
	public int getContainerSize() {
		return SIZE;
	}

	@Override
	protected NonNullList<ItemStack> getItems() {
		return this.items;
	}

	@Override
	protected void setItems(NonNullList<ItemStack> items) {
		this.items = items;
	}

	@Override
	protected Component getDefaultName() {
		return Component.translatable("block.valravex.packed_chest");
	}

	@Override
	protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
		return new PackedChestUIMenu(id, inventory, this);
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		this.items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
		ContainerHelper.loadAllItems(input, this.items);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		ContainerHelper.saveAllItems(output, this.items);
	}

	/**
	 * Every side, and the null side that the item-handler wrapper asks with, reaches every slot.
	 */
	@Override
	public int[] getSlotsForFace(Direction side) {
		return SLOTS;
	}

	@Override
	public boolean canPlaceItemThroughFace(int index, ItemStack stack, @Nullable Direction direction) {
		return true;
	}

	@Override
	public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction direction) {
		return true;
	}
}
