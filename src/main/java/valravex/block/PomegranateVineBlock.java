/*
 * Defines a hanging vine block that grows downward in columns and moves through flowering and
 * fruiting stages. Each segment stores a vine_part value derived from its position in its column.
 * Placement, breaking and neighbor changes recompute that value through calculateVinePart, and
 * updateChain rewrites a whole column from top to bottom. A segment survives only under another
 * segment, a sturdy downward face or leaves. When that support goes, updateShape schedules a tick,
 * and tick destroys the segment along with everything hanging below it. Growth flags advance
 * through a rare random tick or through bone meal, and ripe fruit is taken by using the block or
 * by calling harvestFruit.
 */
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

public class PomegranateVineBlock extends Block {

    /**
     * Each serialized name becomes one allowed value of the vine_part block state property, so
     * renaming a name changes the stored state values.
     */
    public enum PomegranateVinePart implements StringRepresentable {
        BASE("base"),
        BODY("body"),
        BASE_FRUSTRUM("base_frustrum"),
        TIP("tip");

        private final String name;

        PomegranateVinePart(String pName) {
            this.name = pName;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }
    }

    public static final EnumProperty<PomegranateVinePart> VINE_PART = EnumProperty.create("vine_part", PomegranateVinePart.class);
    /**
     * Growth stages run flowers, then early fruit, then ripe fruit; every state this class
     * produces has at most one of these three flags true.
     */
    public static final BooleanProperty HAS_FLOWERS = BooleanProperty.create("has_flowers");
    public static final BooleanProperty HAS_EARLY_FRUIT = BooleanProperty.create("has_early_fruit");
    public static final BooleanProperty HAS_ALREADY_FRUIT = BooleanProperty.create("has_already_fruit");
    /**
     * The outline box is inset two pixels from each side and spans the full height, giving 12 by
     * 16 by 12 pixels.
     */
    private static final VoxelShape SHAPE = Block.box(2.0D, 0.0D, 2.0D, 14.0D, 16.0D, 14.0D);

    /**
     * Sound, strength, no collision and no occlusion are forced over the passed properties. Light
     * comes from the growth flags with ripe fruit checked first: ripe gives 8, early fruit gives
     * 4, and anything else gives 0.
     */
    public PomegranateVineBlock(BlockBehaviour.Properties properties) {
        super(properties
                .sound(SoundType.HANGING_ROOTS)
                .strength(1F, 3F)
                .noCollission()
                .noOcclusion()
                .lightLevel(state -> state.getValue(HAS_ALREADY_FRUIT) ? 8 : (state.getValue(HAS_EARLY_FRUIT) ? 4 : 0))
        );
        // A fresh segment defaults to TIP with no growth, which matches a column of length one.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(VINE_PART, PomegranateVinePart.TIP)
                .setValue(HAS_FLOWERS, false)
                .setValue(HAS_EARLY_FRUIT, false)
                .setValue(HAS_ALREADY_FRUIT, false));
    }

    /**
     * Every property that is later used with setValue must be registered here, or setValue throws
     * for that property.
     */
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(VINE_PART, HAS_FLOWERS, HAS_EARLY_FRUIT, HAS_ALREADY_FRUIT);
    }

    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    public VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.empty();
    }

    // Determines the segment's part from its position within the vertical chain of vine blocks.
    private PomegranateVinePart calculateVinePart(LevelReader level, BlockPos pos) {
        // Walks up to the topmost segment, counts the column downward from there, then finds pos's
        // index counted from the top. The upward walk starts at pos in the same column, so the
        // index loop always reaches pos.
        BlockPos topPos = pos;
        while (level.getBlockState(topPos.above()).is(this)) {
            topPos = topPos.above();
        }
        int totalLength = 0;
        BlockPos currentPos = topPos;
        while (level.getBlockState(currentPos).is(this)) {
            totalLength++;
            currentPos = currentPos.below();
        }
        int index = 0;
        currentPos = topPos;
        while (!currentPos.equals(pos)) {
            index++;
            currentPos = currentPos.below();
        }
        // Short columns get fixed layouts: a column of 1 is TIP, 2 is BASE_FRUSTRUM over TIP, and
        // 3 is BASE, BASE_FRUSTRUM, TIP. From 4 segments on, the top is BASE, the bottom is TIP,
        // the one above the bottom is BASE_FRUSTRUM and the rest are BODY, so a column of 5 reads
        // BASE, BODY, BODY, BASE_FRUSTRUM, TIP.
        if (totalLength == 1) return PomegranateVinePart.TIP;
        if (totalLength == 2) {
            return index == 0 ? PomegranateVinePart.BASE_FRUSTRUM : PomegranateVinePart.TIP;
        }
        if (totalLength == 3) {
            if (index == 0) return PomegranateVinePart.BASE;
            if (index == 1) return PomegranateVinePart.BASE_FRUSTRUM;
            return PomegranateVinePart.TIP;
        }
        if (index == 0) return PomegranateVinePart.BASE;
        if (index == totalLength - 1) return PomegranateVinePart.TIP;
        if (index == totalLength - 2) return PomegranateVinePart.BASE_FRUSTRUM;
        return PomegranateVinePart.BODY;
    }

    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        // Runs on the server only. The removed block may split one column into two, so the column
        // above pos and the column below it are each recomputed on their own.
        super.playerDestroy(level, player, pos, state, blockEntity, tool);
        if (!level.isClientSide) {
            updateChain(level, pos.above());
            updateChain(level, pos.below());
        }
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Returning null refuses the placement when nothing above can hold the vine.
        if (!this.canSurvive(this.defaultBlockState(), level, pos)) {
            return null;
        }
        // pos is not a vine yet, so the count covers only the segments above it and the part is
        // provisional; onPlace then rewrites the whole column with pos included.
        return this.defaultBlockState().setValue(VINE_PART, calculateVinePart(level, pos));
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // An unsupported segment is not removed here. It is removed by a tick scheduled one game
        // tick later, and its state is returned unchanged until then.
        if (!this.canSurvive(state, level, pos)) {
            scheduledTickAccess.scheduleTick(pos, this, 1);
            return state;
        }
        // Any neighbor change recomputes this segment's part, which keeps it current as segments
        // above or below appear or vanish.
        return state.setValue(VINE_PART, calculateVinePart(level, pos));
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Support is checked again because it may have returned before the scheduled tick ran. The
        // segments below are destroyed first, each dropping its items, and then this one.
        if (!this.canSurvive(state, level, pos)) {
            breakChainBelow(level, pos);
            level.destroyBlock(pos, true);
        }
    }

    private void breakChainBelow(LevelAccessor level, BlockPos pos) {
        // The loop stops at the first block below that is not this vine, so only the contiguous
        // column under pos is removed.
        BlockPos currentPos = pos.below();
        while (level.getBlockState(currentPos).is(this)) {
            level.destroyBlock(currentPos, true);
            currentPos = currentPos.below();
        }
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Support comes from another segment above, from any block whose bottom face is sturdy, or
        // from any leaves block.
        BlockState above = level.getBlockState(pos.above());
        return above.is(this) || above.isFaceSturdy(level, pos.above(), Direction.DOWN) || above.is(BlockTags.LEAVES);
    }

    @Override
    public InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Ripe fruit is harvested whatever the held item is, bone meal included, because this
        // check runs before the bone meal branch. The fruit goes to the inventory or, if it does
        // not fit, is dropped at the player, and all growth flags are reset.
        if (state.getValue(HAS_ALREADY_FRUIT)) {
            if (!level.isClientSide) {
                ItemStack itemStack = new ItemStack(ValravexModItems.MANGO.get());
                if (!player.getInventory().add(itemStack)) {
                    player.drop(itemStack, false);
                }
                BlockState newState = state.setValue(HAS_ALREADY_FRUIT, false).setValue(HAS_EARLY_FRUIT, false).setValue(HAS_FLOWERS, false);
                level.setBlock(pos, newState, 3);
                level.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            // SUCCESS is returned on both sides, but only the server changes the state.
            return InteractionResult.SUCCESS;
        }
        if (stack.is(Items.BONE_MEAL)) {
            boolean hasFlowers = state.getValue(HAS_FLOWERS);
            boolean hasEarlyFruit = state.getValue(HAS_EARLY_FRUIT);
            boolean hasAlreadyFruit = state.getValue(HAS_ALREADY_FRUIT);
            if (hasAlreadyFruit) return InteractionResult.SUCCESS;
            BlockState newState = state;
            // Each bone meal use advances exactly one stage: bare to flowers, flowers to early
            // fruit, early fruit to ripe.
            if (!hasFlowers && !hasEarlyFruit) {
                newState = state.setValue(HAS_FLOWERS, true);
            } else if (hasFlowers) {
                newState = state.setValue(HAS_FLOWERS, false).setValue(HAS_EARLY_FRUIT, true);
            } else if (hasEarlyFruit) {
                newState = state.setValue(HAS_EARLY_FRUIT, false).setValue(HAS_ALREADY_FRUIT, true);
            }
            // Only the server sets the block, consumes one bone meal unless the player has
            // instabuild, and plays the effects.
            if (newState != state && !level.isClientSide) {
                level.setBlock(pos, newState, 3);
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                playGrowthEffects(level, pos);
            }
            return InteractionResult.SUCCESS;
        }
        // Any other item falls through to useWithoutItem, which is how a held vine item extends
        // the column.
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    private void playGrowthEffects(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            // The server sends 25 particles around the point x+0.5, y+0.6, z+0.5, spread 0.4, 0.5
            // and 0.4 with speed 0.08. The sound plays with no excluded player at pitch 0.9.
            serverLevel.sendParticles(
                    ParticleTypes.HAPPY_VILLAGER,
                    pos.getX() + 0.5D,
                    pos.getY() + 0.6D,
                    pos.getZ() + 0.5D,
                    25, 0.4D, 0.5D, 0.4D, 0.08D
            );
        }
        level.playSound(null, pos, SoundEvents.BONE_MEAL_USE, SoundSource.BLOCKS, 1.0F, 0.9F);
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The main hand is read whichever hand triggered the use. A default segment is placed
        // directly below pos only if that space is empty, and then the column is recomputed
        // starting from pos.
        ItemStack heldStack = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (heldStack.is(this.asItem()) && level.isEmptyBlock(pos.below())) {
            level.setBlock(pos.below(), this.defaultBlockState(), 3);
            if (!player.getAbilities().instabuild) {
                heldStack.shrink(1);
            }
            updateChain(level, pos);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        boolean hasFlowers = state.getValue(HAS_FLOWERS);
        boolean hasEarlyFruit = state.getValue(HAS_EARLY_FRUIT);
        boolean hasAlreadyFruit = state.getValue(HAS_ALREADY_FRUIT);

        // Only bare segments can flower on their own, with a 0.008 chance per random tick; every
        // later stage needs bone meal.
        if (!hasFlowers && !hasEarlyFruit && !hasAlreadyFruit && random.nextFloat() < 0.008F) {
            level.setBlock(pos, state.setValue(HAS_FLOWERS, true), 3);
            playGrowthEffects(level, pos);
        }
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        boolean hasFlowers = state.getValue(HAS_FLOWERS);
        boolean hasEarlyFruit = state.getValue(HAS_EARLY_FRUIT);
        boolean hasAlreadyFruit = state.getValue(HAS_ALREADY_FRUIT);
        // Segments with any growth flag set stop receiving random ticks, because randomTick would
        // change nothing for them.
        return !hasFlowers && !hasEarlyFruit && !hasAlreadyFruit;
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.onPlace(state, level, pos, oldState, isMoving);
        // On the server, every placement of a segment rewrites the whole column that now contains
        // it.
        if (!level.isClientSide) {
            updateChain(level, pos);
        }
    }

    private void updateChain(Level level, BlockPos startPos) {
        // Climbs to the top of the column holding startPos and rewrites each segment going down.
        // If startPos is not a vine and the block above it is not one either, nothing changes.
        BlockPos topPos = startPos;
        while (level.getBlockState(topPos.above()).is(this)) {
            topPos = topPos.above();
        }
        BlockPos currentPos = topPos;
        while (level.getBlockState(currentPos).is(this)) {
            BlockState state = level.getBlockState(currentPos);
            // UPDATE_CLIENTS sends each change to clients without notifying neighbors.
            level.setBlock(currentPos, state.setValue(VINE_PART, calculateVinePart(level, currentPos)), Block.UPDATE_CLIENTS);
            currentPos = currentPos.below();
        }
    }

    /**
     * Unlike useItemOn, this drops the fruit at the block instead of giving it to a player. It
     * resets all growth flags on the server, while the sound plays on both sides. The result tells
     * whether ripe fruit was present, and false means nothing was changed.
     */
    public boolean harvestFruit(Level level, BlockPos pos, BlockState state) {
        if (state.getValue(HAS_ALREADY_FRUIT)) {
            if (!level.isClientSide) {
                ItemStack fruitStack = new ItemStack(ValravexModItems.MANGO.get());
                this.popResource(level, pos, fruitStack);
                BlockState newState = state.setValue(HAS_FLOWERS, false).setValue(HAS_EARLY_FRUIT, false).setValue(HAS_ALREADY_FRUIT, false);
                level.setBlock(pos, newState, Block.UPDATE_CLIENTS);
            }
            level.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS, 1.0F, 1.0F);
            return true;
        }
        return false;
    }

}
