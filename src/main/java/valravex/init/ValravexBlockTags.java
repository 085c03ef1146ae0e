/*
 * Names block tags in the "valravex" namespace so other code can test whether a block is in one,
 * for example as a sleeping spot or as a block that can become a pot tomb. Each constant is an
 * immutable key built once when the class loads; which blocks belong to it comes from data packs.
 */
package valravex.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class ValravexBlockTags {
    private ValravexBlockTags() {
    }

    /**
     * Builds the key valravex:<name>, e.g. "dowo_sleeping_blocks" gives
     * valravex:dowo_sleeping_blocks, read from data/valravex/tags/block/dowo_sleeping_blocks.json.
     */
    private static TagKey<Block> create(String name) {
        return BlockTags.create(ResourceLocation.fromNamespaceAndPath("valravex" , name));
    }

    public static final TagKey<Block> DOWO_SLEEPING_BLOCKS = create("dowo_sleeping_blocks");
    public static final TagKey<Block> DOWO_BLOCKS_CAN_REPLACE_WITH_A_POT_TOMB = create("dowo_blocks_can_replace_with_a_pot_tomb");

    public static final TagKey<Block> ABSTRACTED_DOWO_SLEEPING_BLOCKS = create("abstracted_dowo_sleeping_blocks");

    public static final TagKey<Block> BABY_DOWO_SLEEPING_BLOCKS = create("baby_dowo_sleeping_blocks");
    public static final TagKey<Block> BABY_DOWO_BLOCKS_CAN_REPLACE_WITH_A_POT_TOMB = create("baby_dowo_blocks_can_replace_with_a_pot_tomb");
}
