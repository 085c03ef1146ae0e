package valravex.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

import valravex.init.ValravexModItems;

/// Tall tropical trunk with segmented "tip" at the end.
/// Can grow flowers, then fruit, and be harvested.
/// Supports growing downward if space.
public class MangoVineBlock extends Block {

    // ---------------------------
    // Vine part (for trunk segmentation)
    // ---------------------------
    public enum MangoVinePart implements StringRepresentable {
        BASE("base"),
        BODY("body"),
        BASE_FRUSTRUM("base_frustrum"),
        TIP("tip");

        /**
         * Each string is the stored vine_part value in saved block states and blockstate files.
         * Renaming one breaks both.
         */
        private final String name;

        MangoVinePart(String name) { this.name = name; }

        @Override
        public String getSerializedName() { return this.name; }
    }

    // ---------------------------
    // Blockstate properties
    // ---------------------------
    public static final EnumProperty<MangoVinePart> VINE_PART = EnumProperty.create("vine_part", MangoVinePart.class);

    /// Whether this segment currently shows flowers (stage 1).
    public static final BooleanProperty HAS_FLOWERS = BooleanProperty.create("has_flowers");

    /// Whether this segment currently shows unripe fruit (stage 2).
    public static final BooleanProperty HAS_EARLY_FRUIT = BooleanProperty.create("has_early_fruit");

    /// Whether this segment currently has ripe fruit (stage 3).
    public static final BooleanProperty HAS_ALREADY_FRUIT = BooleanProperty.create("has_already_fruit");

    // ---------------------------
    // Shape
    // ---------------------------
    private static final VoxelShape SHAPE = Block.box(2.0, 0.0, 2.0, 14.0, 16.0, 14.0);

    // ---------------------------
    // Constructor
    // ---------------------------
    public MangoVineBlock(BlockBehaviour.Properties properties) {
        // Light rises with ripeness: 8 for ripe fruit, 4 for unripe, 0 otherwise. Ripe wins if
        // both flags are set. With no collision, entities pass through.
        super(properties
            .sound(SoundType.HANGING_ROOTS)
            .strength(1.0F, 3.0F)
            .noCollission()
            .noOcclusion()
            .lightLevel(state -> state.getValue(HAS_ALREADY_FRUIT) ? 8 : state.getValue(HAS_EARLY_FRUIT) ? 4 : 0));

        // New blocks start as a bare TIP. onPlace then recomputes the part for the whole chain.
        this.registerDefaultState(this.stateDefinition.any()
            .setValue(VINE_PART, MangoVinePart.TIP)
            .setValue(HAS_FLOWERS, false)
            .setValue(HAS_EARLY_FRUIT, false)
            .setValue(HAS_ALREADY_FRUIT, false));
    }

    // ---------------------------
    // StateDefinition
    // ---------------------------
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(VINE_PART, HAS_FLOWERS, HAS_EARLY_FRUIT, HAS_ALREADY_FRUIT);
    }

    /**
     * The outline and hit box are a column from 2 to 14 pixels wide over the full height.
     * Collision is off through noCollission.
     */
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    public VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.empty();
    }

    // ---------------------------
    // Trunk part calculation
    // ---------------------------
    /**
     * Compute which part of the trunk this block is.
     *
     * @param level level
     * @param pos   current inspected position.
     *
     * @return vine part.
     */
    private MangoVinePart calculateVinePart(LevelReader level, BlockPos pos) {
        // Find the top of this vine chain.
        BlockPos topPos = pos;
        // Index 0 is the top segment, the one hanging from the support.
        while (level.getBlockState(topPos.above()).is(this)) {
            topPos = topPos.above();
        }

        // Count the segments in this chain.
        int length = 0;
        // During placement pos is not a vine yet, so length counts only the segments above it.
        BlockPos tempPos = topPos;
        while (level.getBlockState(tempPos).is(this)) {
            length++;
            tempPos = tempPos.below();
        }

        // Compute index of this block from the top.
        int currentIndex = 0;
        tempPos = topPos;
        // topPos was reached by climbing from pos, so pos is always at or below it and this loop
        // ends.
        while (!tempPos.equals(pos)) {
            currentIndex++;
            tempPos = tempPos.below();
        }

        // Assign trunk part based on index and length.
        if (length == 1)
            return MangoVinePart.TIP;
        // Parts by index from the top. Length 2 gives BASE_FRUSTRUM, TIP. Length 3 gives BASE,
        // BASE_FRUSTRUM, TIP.
        if (length == 2)
            return (currentIndex == 0) ? MangoVinePart.BASE_FRUSTRUM : MangoVinePart.TIP;
        if (length == 3) {
            if (currentIndex == 0)
                return MangoVinePart.BASE;
            if (currentIndex == 1)
                return MangoVinePart.BASE_FRUSTRUM;
            return MangoVinePart.TIP;
        }
        // 4+ segments.
        if (currentIndex == 0)
            return MangoVinePart.BASE;
        // Example, length 5: BASE, BODY, BODY, BASE_FRUSTRUM, TIP.
        if (currentIndex == length - 1)
            return MangoVinePart.TIP;
        if (currentIndex == length - 2)
            return MangoVinePart.BASE_FRUSTRUM;
        return MangoVinePart.BODY;
    }

    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        super.playerDestroy(level, player, pos, state, blockEntity, tool);

        // Only on the server, re-derive the parts of the segments left above and below the gap.
        if (!level.isClientSide) {
            // Update the segments above and below after this removal.
            this.updateChain(level, pos.above());
            this.updateChain(level, pos.below());
        }
    }

    /// Called when the block is placed.
    /// Computes vine part and returns state if placement is valid.
    ///
    /// @param itemPlacementContext item placement context.
    ///
    /// @return block state or {@code null}.
    ///
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext itemPlacementContext) {
        Level level = itemPlacementContext.getLevel();
        BlockPos blockPos = itemPlacementContext.getClickedPos();
        // Placement is refused (null) when nothing above can hold the vine.
        if (!this.canSurvive(this.defaultBlockState(), level, blockPos)) {
            return null;
        }
        // pos is still empty here, so this part ignores the new block. onPlace rewrites the chain
        // once the block exists.
        return this.defaultBlockState().setValue(VINE_PART, this.calculateVinePart(level, blockPos));
    }

    /// Called when neighbors change to update vine part and propagate breaks.
    ///
    /// @param blockState          block state.
    /// @param levelReader         level reader.
    /// @param scheduledTickAccess scheduled tick access.
    /// @param blockPos            block position.
    /// @param direction           direction.
    /// @param neighbourPos        neighbor pos.
    /// @param neighbourState      neighbor state.
    /// @param random              rng.
    ///
    /// @return updated block state.
    ///
    @Override
    protected BlockState updateShape(BlockState blockState, LevelReader levelReader, ScheduledTickAccess scheduledTickAccess, BlockPos blockPos, Direction direction, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        // This runs on every neighbour shape change, so the part stays in step with the chain
        // length.
        if (this.canSurvive(blockState, levelReader, blockPos)) {
            return blockState.setValue(VINE_PART, this.calculateVinePart(levelReader, blockPos));
        }
        // A state must be returned here, so removal is put off one tick to tick(), which has a
        // ServerLevel to destroy blocks.
        scheduledTickAccess.scheduleTick(blockPos, this, 1);
        return blockState;
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Checked again because support may have come back during the one-tick delay.
        if (!this.canSurvive(state, level, pos)) {
            // The segments below break first, so the whole hanging chain drops in this tick
            // instead of one segment per scheduled tick.
            this.breakChainBelow(level, pos);
            level.destroyBlock(pos, true);
        }
    }

    /// Break all connected vine blocks below pos.
    ///
    /// @param level level.
    /// @param pos   starting pos.
    private void breakChainBelow(LevelAccessor level, BlockPos pos) {
        BlockPos current = pos.below();
        while (level.getBlockState(current).is(this)) {
            level.destroyBlock(current, true);
            current = current.below();
        }
    }

    /// Checks if this block can survive at given position.
    /// Must have vine above or another sturdy block or leaves.
    ///
    /// @param state  current state.
    /// @param level  level reader.
    /// @param blockPos position.
    ///
    /// @return {@code true} if can survive.
    ///
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos blockPos) {
        BlockState above = level.getBlockState(blockPos.above());
        // Support comes only from directly above: another vine, a sturdy bottom face, or any
        // leaves.
        return above.is(this) || above.isFaceSturdy(level, blockPos.above(), Direction.DOWN) || above.is(BlockTags.LEAVES);
    }

    /// Handles interaction with block.
    /// Harvest fruit if present or advance growth with bonemeal.
    ///
    /// @param itemStack item in hand.
    /// @param blockState clicked state.
    /// @param level  level.
    /// @param blockPos clicked pos.
    /// @param player  player.
    /// @param hand    hand.
    /// @param blockHitResult click hit result.
    ///
    /// @return interaction result.
    ///
    @Override
    public InteractionResult useItemOn(ItemStack itemStack, BlockState blockState, Level level, BlockPos blockPos, Player player, InteractionHand hand, BlockHitResult blockHitResult) {
        // Ripe fruit is picked whatever the held item is. The client returns SUCCESS with no
        // change so the hand swings.
        if (blockState.getValue(HAS_ALREADY_FRUIT)) {
            if (!level.isClientSide) {
                // Give item.
                ItemStack drop = new ItemStack(ValravexModItems.MANGO.get());
                // The inventory is tried first. A mango that doesn't fit is dropped by the player.
                if (!player.getInventory().add(drop)) {
                    // If inventory full, drop at player's feet.
                    player.drop(drop, false);
                }
                // Reset state.
                level.setBlock(blockPos,
                    blockState
                        .setValue(HAS_ALREADY_FRUIT, false)
                        .setValue(HAS_EARLY_FRUIT, false)
                        .setValue(HAS_FLOWERS, false),
                    3);
                // Play sound.
                level.playSound(null, blockPos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS, 1f, 1f);
            }

            return InteractionResult.SUCCESS;
        }

        // Anything but bone meal goes on to useWithoutItem, which extends the vine with its own item.
        if (!itemStack.is(Items.BONE_MEAL)) return InteractionResult.TRY_WITH_EMPTY_HAND;

        boolean hasFlowers = blockState.getValue(HAS_FLOWERS);
        boolean hasEarly = blockState.getValue(HAS_EARLY_FRUIT);
        boolean hasRipe = blockState.getValue(HAS_ALREADY_FRUIT);

        if (hasRipe)
            return InteractionResult.SUCCESS;

        BlockState result = blockState;

        // Each bone meal use advances one stage: bare to flowers, flowers to unripe, unripe to
        // ripe.
        if (!hasFlowers && !hasEarly)
            result = result.setValue(HAS_FLOWERS, true);

        else if (hasFlowers)
            result = result.setValue(HAS_FLOWERS, false).setValue(HAS_EARLY_FRUIT, true);

        else if (hasEarly)
            result = result.setValue(HAS_EARLY_FRUIT, false).setValue(HAS_ALREADY_FRUIT, true);

        // BlockState instances are shared per property combination, so reference inequality means
        // a stage changed.
        if (result != blockState) {
            if (!level.isClientSide) {
                level.setBlock(blockPos, result, 3);
                // Bone meal is used up only on the server and only outside creative mode.
                if (!player.getAbilities().instabuild) {
                    itemStack.shrink(1);
                }
                playGrowthEffects(level, blockPos);
            }

            return InteractionResult.SUCCESS;
        }

        return InteractionResult.SUCCESS;
    }

    // Helper: spawn particles and play sound server-side when growth progresses.
    private void playGrowthEffects(Level level, BlockPos pos) {
        // Particles can only be sent from the server. The sound uses a null player, so everyone
        // nearby hears it, including the user.
        if (level instanceof ServerLevel serverLevel) {
            // Spawn a few happy villager particles above the block.
            serverLevel.sendParticles(
                ParticleTypes.HAPPY_VILLAGER,
                pos.getX() + 0.5, pos.getY() + 0.6, pos.getZ() + 0.5,
                25, 0.4, 0.5, 0.4, 0.08);
        }
        // Play BONE_MEAL_USE sound.
        level.playSound(null, pos, SoundEvents.BONE_MEAL_USE, SoundSource.BLOCKS, 1f, 0.9f);
    }

    /// Right-clicking with same item grows vine.
    ///
    /// @param blockState block state.
    /// @param level      level.
    /// @param pos        pos.
    /// @param player     player.
    /// @param hitResult  hit.
    ///
    /// @return result.
    ///
    @Override
    public InteractionResult useWithoutItem(BlockState blockState, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Reads the main hand, whichever hand triggered the use.
        ItemStack itemStack = player.getItemInHand(InteractionHand.MAIN_HAND);
        // Grows down one block, only when the space directly below is empty.
        if (itemStack.is(this.asItem()) && level.isEmptyBlock(pos.below())) {
            level.setBlock(pos.below(), this.defaultBlockState(), 3);
            if (!player.getAbilities().instabuild) {
                itemStack.shrink(1);
            }

            // updateChain from pos also reaches the new block below and re-derives every part.
            this.updateChain(level, pos);

            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.getValue(HAS_FLOWERS) && !state.getValue(HAS_EARLY_FRUIT) && !state.getValue(HAS_ALREADY_FRUIT)) {
            // Checked once per random tick. 0.008 means about one tick in 125 sets flowers.
            float chance = 0.008f;
            if (random.nextFloat() < chance) {
                level.setBlock(pos, state.setValue(HAS_FLOWERS, true), 3);
                playGrowthEffects(level, pos);
            }
        }
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Only bare segments tick randomly, so random growth stops at flowers. Later stages need
        // bone meal.
        return !state.getValue(HAS_FLOWERS) && !state.getValue(HAS_EARLY_FRUIT) && !state.getValue(HAS_ALREADY_FRUIT);
    }

    /// Called when block placed — updates the connected chain.
    ///
    /// @param state placed state.
    /// @param level level.
    /// @param pos   pos.
    /// @param oldState old state.
    /// @param isMoving moving.
    ///
    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.onPlace(state, level, pos, oldState, isMoving);
        if (!level.isClientSide) {
            // Only on the server, rewrites the parts of the whole chain, including this block.
            this.updateChain(level, pos);
        }
    }

    /// Update all segments connected to this one.
    /// Ensures vine part logic is consistent.
    ///
    /// @param level level.
    /// @param startPos starting pos.
    ///
    private void updateChain(Level level, BlockPos startPos) {
        // Find top of chain.
        BlockPos top = startPos;
        // Each calculateVinePart call rescans the whole chain, so a chain of n segments costs
        // about n full scans.
        while (level.getBlockState(top.above()).is(this)) {
            top = top.above();
        }

        // Now update from top down.
        BlockPos current = top;
        while (level.getBlockState(current).is(this)) {
            BlockState old = level.getBlockState(current);
            MangoVinePart newPart = calculateVinePart(level, current);
            // Flag 2 sends the change to clients without neighbour block updates.
            level.setBlock(current, old.setValue(VINE_PART, newPart), Block.UPDATE_CLIENTS);
            current = current.below();
        }
    }

    /// Harvest fruit from this segment.
    /// Resets the growth stage and drops mango item.
    ///
    /// @param level    level.
    /// @param pos      pos.
    /// @param blockState state.
    ///
    /// @return {@code true} if harvested.
    ///
    public boolean harvestFruit(Level level, BlockPos pos, BlockState blockState) {
        // Only ripe segments can be harvested. Others return false with no change.
        if (!blockState.getValue(HAS_ALREADY_FRUIT))
            return false;

        if (!level.isClientSide) {
            ItemStack drop = new ItemStack(ValravexModItems.MANGO.get());
            // Unlike useItemOn, this pops the mango into the world at the block instead of giving
            // it to a player.
            popResource(level, pos, drop);

            BlockState newState = blockState
                .setValue(HAS_FLOWERS, false)
                .setValue(HAS_EARLY_FRUIT, false)
                .setValue(HAS_ALREADY_FRUIT, false);

            level.setBlock(pos, newState, Block.UPDATE_CLIENTS);
        }

        // The sound plays and true is returned on both sides. The state change happens only on the
        // server.
        level.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS, 1f, 1f);
        return true;
    }
}
