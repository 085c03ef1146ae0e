/*
 * A hanging stem block that forms vertical chains, with each link supported by the block above it
 * and labelled through VINE_PART by its position in the chain. Placement, neighbor changes and
 * breaking all lead into calculateVinePart, either directly or through updateChain, which walks
 * the whole chain from its top. When a link loses support, it is broken on a scheduled tick
 * together with every stem below it. Three boolean flags hold maturation: an idle link may flower
 * on random ticks, bone meal moves it forward one stage at a time, and using a ripe link yields a
 * date and resets it.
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

public class DatePalmStemsBlock extends Block {

    // Enum representando as partes da vinhas
    public enum DatePalmStemsPart implements StringRepresentable {
        BASE("base"),
        BODY("body"),
        BASE_FRUSTRUM("base_frustrum"),
        TIP("tip");

        private final String name;

        DatePalmStemsPart(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    /**
     * Serialized under the key vine_part, with values named by getSerializedName.
     */
    public static final EnumProperty<DatePalmStemsPart> VINE_PART =
            EnumProperty.create("vine_part", DatePalmStemsPart.class);

    // Estados de maturação
    public static final BooleanProperty HAS_FLOWERS = BooleanProperty.create("has_flowers");
    /**
     * Starting from the default state, each transition in this class moves through flowers, early
     * fruit and ripe fruit in order and clears the earlier flag, so at most one of the three flags
     * is set.
     */
    public static final BooleanProperty HAS_EARLY_FRUIT = BooleanProperty.create("has_early_fruit");
    public static final BooleanProperty HAS_ALREADY_FRUIT = BooleanProperty.create("has_already_fruit");


    // Formato centralizado, com 2 pixels de margem em cada lado
    private static final VoxelShape SHAPE = Block.box(2.0D, 0.0D, 2.0D, 14.0D, 16.0D, 14.0D);


    public DatePalmStemsBlock(BlockBehaviour.Properties properties) {
        // Stems have no collision or occlusion. Light rises with ripeness: 8 with ripe fruit, 4
        // with early fruit, and 0 otherwise, with the ripe flag checked first.
        super(properties.sound(SoundType.HANGING_ROOTS).strength(1.0f, 3.0f)
                .noCollission().noOcclusion()
                // Verificação para indicar a luminosidade da vinhas na condição tal
                .lightLevel(state -> state.getValue(HAS_ALREADY_FRUIT) ? 8 : (state.getValue(HAS_EARLY_FRUIT) ? 4 : 0))
        );
        // A lone stem is a chain of length one, so TIP is the default part and all maturation
        // flags start cleared.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(VINE_PART, DatePalmStemsPart.TIP)
                .setValue(HAS_FLOWERS, false)
                .setValue(HAS_EARLY_FRUIT, false)
                .setValue(HAS_ALREADY_FRUIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(VINE_PART, HAS_FLOWERS, HAS_EARLY_FRUIT, HAS_ALREADY_FRUIT);
    }

    /**
     * Every state returns the same 12x16x12 pixel box, inset two pixels on each side, while
     * getVisualShape returns an empty shape.
     */
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    public VoxelShape getVisualShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return Shapes.empty();
    }

    /**
     * Identifica a posição da vinhas na corrente
     * e ajusta a textura do bloco para ficar certinho
     */
    private DatePalmStemsPart calculateVinePart(LevelReader world, BlockPos pos) {
        // Works in three passes: climb to the topmost link, count links downward from there, then
        // count the steps from the top to pos. Parts are assigned by that index from the top, so
        // BASE is the attached end and TIP is the lowest link.
        BlockPos topPos = pos;
        while (world.getBlockState(topPos.above()).is(this)) {
            topPos = topPos.above();
        }

        int chainLength = 0;
        BlockPos checkPos = topPos;
        while (world.getBlockState(checkPos).is(this)) {
            chainLength++;
            checkPos = checkPos.below();
        }

        int index = 0;
        checkPos = topPos;
        // The loop ends because topPos was reached by climbing from pos, so pos is always at or
        // below it. During getStateForPlacement pos is not yet a stem, so the count covers only
        // the chain above it, and onPlace relabels it afterwards.
        while (!checkPos.equals(pos)) {
            index++;
            checkPos = checkPos.below();
        }

        // Short chains get fixed layouts: one link is TIP, two are BASE_FRUSTRUM over TIP, and
        // three are BASE, BASE_FRUSTRUM, TIP.
        if (chainLength == 1) {
            return DatePalmStemsPart.TIP;
        } else if (chainLength == 2) {
            return (index == 0) ? DatePalmStemsPart.BASE_FRUSTRUM : DatePalmStemsPart.TIP;
        } else if (chainLength == 3) {
            if (index == 0) return DatePalmStemsPart.BASE;
            if (index == 1) return DatePalmStemsPart.BASE_FRUSTRUM;
            return DatePalmStemsPart.TIP;
        } else {
            // Example with five links: index 0 is BASE, 1 and 2 are BODY, 3 is BASE_FRUSTRUM and 4
            // is TIP.
            if (index == 0) return DatePalmStemsPart.BASE;
            if (index == chainLength - 1) return DatePalmStemsPart.TIP;
            if (index == chainLength - 2) return DatePalmStemsPart.BASE_FRUSTRUM;
            return DatePalmStemsPart.BODY;
        }
    }

    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        super.playerDestroy(level, player, pos, state, blockEntity, tool);
        // On the server only, each updateChain call relabels the chain containing its start
        // position: one for the part above the broken block and one for the part below.
        if (!level.isClientSide) {
            updateChain(level, pos.above());
            updateChain(level, pos.below());
        }
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();

        // Returning null refuses placement when the block above cannot support a stem.
        if (!this.canSurvive(this.defaultBlockState(), level, pos)) {
            return null;
        }
        // Ajusta a textura ao colocar
        return this.defaultBlockState().setValue(VINE_PART, this.calculateVinePart(level, pos));
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader world, ScheduledTickAccess tickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // A stem that lost support is not removed here. Instead a tick is scheduled one game tick
        // later for tick() to break it, and the state stays unchanged until then.
        if (!canSurvive(state, world, pos)) {
            tickAccess.scheduleTick(pos, this, 1);
            return state;
        }
        // Ajusta a textura se vizinho quebrar/mudar
        return state.setValue(VINE_PART, calculateVinePart(world, pos));
    }

    @Override
    public void tick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
        // Support is checked again because the block above may have changed before the tick ran.
        // The links below are destroyed first, from top to bottom with drops, and then this link.
        if (!canSurvive(state, world, pos)) {
            breakChainBelow(world, pos);
            world.destroyBlock(pos, true);
        }
    }

    private void breakChainBelow(LevelAccessor world, BlockPos pos) {
        BlockPos checkPos = pos.below();
        // Stops at the first non-stem block, so only the continuous run hanging under pos is
        // destroyed.
        while (world.getBlockState(checkPos).is(this)) {
            world.destroyBlock(checkPos, true);
            checkPos = checkPos.below();
        }
    }

    public boolean canSurvive(BlockState state, LevelReader world, BlockPos pos) {
        BlockState stateAbove = world.getBlockState(pos.above());
        // A stem can hang from another stem, from any block with a sturdy bottom face, or from
        // leaves; nothing below it is checked.
        return stateAbove.is(this) || stateAbove.isFaceSturdy(world, pos.above(), Direction.DOWN) || stateAbove.is(BlockTags.LEAVES);
    }

    @Override
    public InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Using any item on a ripe stem harvests it. The date goes into the player's inventory, or
        // is dropped at the player if the inventory is full, and all flags are cleared with flag 3
        // so neighbors and clients are updated. The client returns SUCCESS without changing
        // anything.
        if (state.getValue(HAS_ALREADY_FRUIT)) {
            if (!level.isClientSide) {
                ItemStack dateStack = new ItemStack(ValravexModItems.OIL_PALM_DATE.get());
                if (!player.getInventory().add(dateStack)) {
                    player.drop(dateStack, false);
                }
                level.setBlock(pos, state.setValue(HAS_ALREADY_FRUIT, false).setValue(HAS_EARLY_FRUIT, false).setValue(HAS_FLOWERS, false), 3);
                level.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return InteractionResult.SUCCESS;
        }

        // Apart from harvesting, only bone meal has an effect here; other items go on to useWithoutItem.
        if (!stack.is(Items.BONE_MEAL)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }

        boolean hasFlowers = state.getValue(HAS_FLOWERS);
        boolean hasEarlyFruit = state.getValue(HAS_EARLY_FRUIT);
        boolean hasAlreadyFruit = state.getValue(HAS_ALREADY_FRUIT);

        if (hasAlreadyFruit) return InteractionResult.SUCCESS;

        BlockState newState = state;

        // Each bone meal advances one stage: idle to flowers, flowers to early fruit, and early
        // fruit to ripe, clearing the earlier flag in the same step.
        if (!hasFlowers && !hasEarlyFruit) {
            newState = state.setValue(HAS_FLOWERS, true);
        } else if (hasFlowers) {
            newState = state.setValue(HAS_FLOWERS, false).setValue(HAS_EARLY_FRUIT, true);
        } else if (hasEarlyFruit) {
            newState = state.setValue(HAS_EARLY_FRUIT, false).setValue(HAS_ALREADY_FRUIT, true);
        }

        // Only the server writes the new state, consumes one bone meal outside creative mode and
        // plays the effects; the client still returns SUCCESS.
        if (newState != state && !level.isClientSide) {
            level.setBlock(pos, newState, 3);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            playGrowthEffects(level, pos);
        }

        return InteractionResult.SUCCESS;
    }

    private void playGrowthEffects(Level level, BlockPos pos) {
        // Particles are sent only from a server level: 25 happy-villager particles centered 0.6
        // above the block base, spread 0.4, 0.5 and 0.4, at speed 0.08. Passing null as the player
        // lets every nearby player hear the sound.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                    pos.getX() + 0.5D, pos.getY() + 0.6D, pos.getZ() + 0.5D,
                    25, 0.4D, 0.5D, 0.4D, 0.08D);
        }
        level.playSound(null, pos, SoundEvents.BONE_MEAL_USE, SoundSource.BLOCKS, 1.0F, 0.9F);
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the main-hand stack is checked, whichever hand triggered the use.
        ItemStack itemStack = player.getItemInHand(InteractionHand.MAIN_HAND);

        // Verifica se o item na mão é igual ao bloco que ele representa
        if (itemStack.is(this.asItem()) && level.isEmptyBlock(pos.below())) {
            // Holding the stem item extends the chain by one block under the clicked link, but
            // only when that space is empty. Flag 3 triggers onPlace, which relabels the chain on
            // the server, and the updateChain call below relabels it on whichever side runs this.
            level.setBlock(pos.below(), this.defaultBlockState(), 3);

            if (!player.getAbilities().instabuild) {
                itemStack.shrink(1);
            }

            // Atualiza as partes da corrente toda
            updateChain(level, pos);

            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
        boolean hasFlowers = state.getValue(HAS_FLOWERS);
        boolean hasEarlyFruit = state.getValue(HAS_EARLY_FRUIT);
        boolean hasAlreadyFruit = state.getValue(HAS_ALREADY_FRUIT);

        if (!hasFlowers && !hasEarlyFruit && !hasAlreadyFruit) {
            // Only idle links flower on their own, with a 0.008 chance per random tick; early and
            // ripe fruit come only from bone meal.
            if (random.nextFloat() < 0.008F) {
                world.setBlock(pos, state.setValue(HAS_FLOWERS, true), 3);
                playGrowthEffects(world, pos);
            }
        }
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Random ticks are requested only while all three flags are clear, which is the only case
        // randomTick acts on.
        return !state.getValue(HAS_FLOWERS) && !state.getValue(HAS_EARLY_FRUIT) && !state.getValue(HAS_ALREADY_FRUIT);
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.onPlace(state, level, pos, oldState, isMoving);
        // Relabeling the whole chain replaces the provisional part chosen in getStateForPlacement
        // and updates the links above and below the new one.
        if (!level.isClientSide) {
            updateChain(level, pos);
        }
    }

    // Mapa a corrente toda para a textura ficar certinha
    private void updateChain(Level level, BlockPos startPos) {
        // The chain is found by climbing from startPos; if startPos is not a stem and has no stem
        // above it, the second loop does nothing. Each link is rewritten with UPDATE_CLIENTS,
        // which sends the new part to clients without the neighbor notification of flag 3. Parts
        // depend only on which positions hold stems, so the top-to-bottom order does not change
        // the result.
        BlockPos topPos = startPos;
        while (level.getBlockState(topPos.above()).is(this)) {
            topPos = topPos.above();
        }

        BlockPos currentPos = topPos;
        while (level.getBlockState(currentPos).is(this)) {
            BlockState currentState = level.getBlockState(currentPos);
            level.setBlock(currentPos, currentState.setValue(VINE_PART, calculateVinePart(level, currentPos)), Block.UPDATE_CLIENTS);
            currentPos = currentPos.below();
        }
    }

    /**
     * Colhe o fruto maduro, se houver, e reinicia a maturação
     */
    public boolean harvestFruit(Level world, BlockPos pos, BlockState state) {
        boolean hasAlreadyFruit = state.getValue(HAS_ALREADY_FRUIT);

        // Returns false and changes nothing unless the ripe flag is set. Unlike the harvest in
        // useItemOn, the date pops out at the block as an item entity, and the reset uses
        // UPDATE_CLIENTS only.
        if (!hasAlreadyFruit) return false;

        if (!world.isClientSide) {
            ItemStack dateStack = new ItemStack(ValravexModItems.OIL_PALM_DATE.get());
            Block.popResource(world, pos, dateStack);

            world.setBlock(pos, state.setValue(HAS_FLOWERS, false)
                    .setValue(HAS_EARLY_FRUIT, false)
                    .setValue(HAS_ALREADY_FRUIT, false), Block.UPDATE_CLIENTS);
        }

        // The sound plays and true is returned on both sides, while the drop and the reset happen
        // only on the server.
        world.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS, 1.0F, 1.0F);
        return true;
    }
}
