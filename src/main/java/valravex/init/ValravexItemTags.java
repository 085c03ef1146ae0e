/*
 * Names item tags in the "valravex" namespace, one set for each of three variants: plain,
 * abstracted and baby. Other code checks a held or offered item against these keys to decide
 * whether biting, sneezing, sitting, music-disc playing or befriending applies. The items in each
 * tag come from data pack JSON, so the lists can change without touching this class.
 */
package valravex.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ValravexItemTags {
    private ValravexItemTags() {
    }

    /**
     * Builds the key valravex:<name>, e.g. "baby_dowo_can_sitting_items" gives
     * valravex:baby_dowo_can_sitting_items, whose members are listed in
     * data/valravex/tags/item/baby_dowo_can_sitting_items.json.
     */
    private static TagKey<Item> create(String name) {
        return ItemTags.create(ResourceLocation.fromNamespaceAndPath("valravex" , name));
    }

    public static final TagKey<Item> DOWO_CAN_BITING_ITEMS = create("dowo_can_biting_items");
    public static final TagKey<Item> DOWO_CAN_SNEEZING_ITEMS = create("dowo_can_sneezing_items");
    public static final TagKey<Item> DOWO_CAN_SITTING_ITEMS = create("dowo_can_sitting_items");
    public static final TagKey<Item> DOWO_CAN_PLAY_MUSIC_DISCS = create("dowo_can_play_music_discs");
    public static final TagKey<Item> DOWO_REWARD_ITEMS_TO_BE_FRIENDS = create("dowo_reward_items_to_be_friends");

    /**
     * The abstracted set has four keys and no reward-items key, while the plain and baby sets each
     * have five.
     */
    public static final TagKey<Item> ABSTRACTED_DOWO_CAN_BITING_ITEMS = create("abstracted_dowo_can_biting_items");
    public static final TagKey<Item> ABSTRACTED_DOWO_CAN_SNEEZING_ITEMS = create("abstracted_dowo_can_sneezing_items");
    public static final TagKey<Item> ABSTRACTED_DOWO_CAN_SITTING_ITEMS = create("abstracted_dowo_can_sitting_items");
    public static final TagKey<Item> ABSTRACTED_DOWO_CAN_PLAY_MUSIC_DISCS = create("abstracted_dowo_can_play_music_discs");

    /**
     * Baby keys have their own tag names, so their item lists are filled separately from the plain
     * variant's lists even where the behaviour looks the same.
     */
    public static final TagKey<Item> BABY_DOWO_CAN_BITING_ITEMS = create("baby_dowo_can_biting_items");
    public static final TagKey<Item> BABY_DOWO_CAN_SNEEZING_ITEMS = create("baby_dowo_can_sneezing_items");
    public static final TagKey<Item> BABY_DOWO_CAN_SITTING_ITEMS = create("baby_dowo_can_sitting_items");
    public static final TagKey<Item> BABY_DOWO_CAN_PLAY_MUSIC_DISCS = create("baby_dowo_can_play_music_discs");
    public static final TagKey<Item> BABY_DOWO_REWARD_ITEMS_TO_BE_FRIENDS = create("baby_dowo_reward_items_to_be_friends");
}
