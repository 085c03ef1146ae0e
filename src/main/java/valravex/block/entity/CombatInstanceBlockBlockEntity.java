package valravex.block.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

import valravex.init.ValravexModBlockEntities;
import valravex.network.payload.CombatInstanceBlockMusicPayload;

/**
 * Nine slots that hoppers and pipes reach from every side through the item-handler capability.
 * The block has no screen of its own.
 */
public class CombatInstanceBlockBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer {
	private static final int[] SLOTS = IntStream.range(0, 9).toArray();
	private NonNullList<ItemStack> items = NonNullList.withSize(SLOTS.length, ItemStack.EMPTY);
	/**
	 * Players within this many blocks of the block's centre hear the combat music.
	 */
	private static final double MUSIC_RANGE = 16.0;
	/**
	 * The players sent true; each gets false once on leaving the set, as the client counts sources.
	 */
	private final Set<ServerPlayer> musicPlayers = new HashSet<>();

	public CombatInstanceBlockBlockEntity(BlockPos pos, BlockState state) {
		super(ValravexModBlockEntities.COMBAT_INSTANCE_BLOCK.get(), pos, state);
	}

	/**
	 * Called by CombatInstanceBlockBlock's ticker on every server tick while the block is loaded.
	 */
	public static void serverTick(Level level, BlockPos pos, BlockState state, CombatInstanceBlockBlockEntity blockEntity) {
		List<ServerPlayer> inRange = level.getEntitiesOfClass(ServerPlayer.class, new AABB(pos).inflate(MUSIC_RANGE), player -> player.distanceToSqr(Vec3.atCenterOf(pos)) <= MUSIC_RANGE * MUSIC_RANGE);
		// A respawned player is a new ServerPlayer, and one who changed dimension or logged out is not
		// in this level, so the old entry leaves the set like a player who walked away.
		Set<ServerPlayer> left = new HashSet<>(blockEntity.musicPlayers);
		left.removeAll(inRange);
		left.forEach(player -> PacketDistributor.sendToPlayer(player, new CombatInstanceBlockMusicPayload(false)));
		blockEntity.musicPlayers.removeAll(left);
		for (ServerPlayer player : inRange) {
			if (blockEntity.musicPlayers.add(player))
				PacketDistributor.sendToPlayer(player, new CombatInstanceBlockMusicPayload(true));
		}
	}

	@Override
	public void setRemoved() {
		super.setRemoved();
		musicPlayers.forEach(player -> PacketDistributor.sendToPlayer(player, new CombatInstanceBlockMusicPayload(false)));
		musicPlayers.clear();
	}

	@Override
	public int getContainerSize() {
		return SLOTS.length;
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
		return Component.translatable("block.valravex.combat_instance_block");
	}

	/**
	 * No menu: null tells the host that this container cannot be opened by a player.
	 */
	@Override
	@Nullable
	protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
		return null;
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		this.items = NonNullList.withSize(SLOTS.length, ItemStack.EMPTY);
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
