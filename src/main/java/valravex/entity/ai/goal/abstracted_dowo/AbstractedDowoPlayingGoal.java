/*
 * Gives an idle dowo short play sessions, driven by an item it holds or can pick up. canUse fires
 * on a 1-in-400 roll when nothing else occupies the dowo and either a play item is already held or
 * one lies within 8 blocks. start saves the offhand and then either walks to that item or chooses
 * the play type. tick first runs the pickup phase, then the chosen play: gnawing, sneezing,
 * sitting to read, or carrying a disc to a jukebox and dancing with nearby dowos. stop puts the
 * saved offhand back and clears the play flags and state, which also ends the goal through
 * canContinueToUse.
 */
package valravex.entity.ai.goal.abstracted_dowo;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.phys.Vec3;

import valravex.entity.AbstractedDowoEntity;
import valravex.init.ValravexItemTags;

public class AbstractedDowoPlayingGoal extends Goal {

    private final AbstractedDowoEntity dowo;
    /**
     * Length of a reading session in ticks, drawn in start as 20*(60..600), so between 1200 and
     * 12000.
     */
    private int readingDuration;
    /**
     * Ticks left until the next page-turn sound while reading.
     */
    private int nextReadSound = 0;

    /**
     * Counts the walk ticks during pickup, is reset to 0, and then counts play ticks in phase 2.
     */
    private int playTicks = 0;
    /**
     * 0 none, 1 biting, 2 sneezing, 3 disc and jukebox, 4 reading; set by setupPlayType.
     */
    private int type = 0;
    /**
     * Copy of the offhand taken in start and put back in stop.
     */
    private ItemStack storedOffhand = ItemStack.EMPTY;
    /**
     * Ground item being walked to; while it is non-null, tick stays in the pickup phase.
     */
    private ItemEntity targetItem = null;
    private BlockPos jukeboxPos = null;

    public AbstractedDowoPlayingGoal(AbstractedDowoEntity dowo) {
        this.dowo = dowo;
    }

    // =========================
    // HELPERS
    // =========================

    private boolean isMusicDisc(ItemStack stack) {
        if(stack.isEmpty()) return false;

        // registry name is in the key
        String id = stack.getItem()
                .builtInRegistryHolder()
                .key()
                .location()
                .toString();

        return id.contains("music_disc");
    }

    /**
     * Shared by canUse, tick and canContinueToUse. A target set by the hunt goal, hunger, or any
     * damage (hurtTime above 0) stops play at once.
     */
    private boolean shouldCancel(){
        return dowo.isSleeping()
            || dowo.isEating()
            || dowo.getTarget() != null
            || dowo.isHungry()
            || dowo.hurtTime > 0;
    }

    /**
     * Returns the first match in the level's list within 8 blocks, not the nearest one. It uses
     * the same four tags that canUse checks on held items.
     */
    private ItemEntity findNearbyItem(){
        List<ItemEntity> items = dowo.level().getEntitiesOfClass(
            ItemEntity.class,
            dowo.getBoundingBox().inflate(8)
        );

        for(ItemEntity item : items){
            ItemStack stack = item.getItem();

            if(stack.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_BITING_ITEMS)
            || stack.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_SNEEZING_ITEMS)
            || stack.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_SITTING_ITEMS)
            || stack.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_PLAY_MUSIC_DISCS)){
                return item;
            }
        }
        return null;
    }

    /**
     * Puts a stack the dowo no longer holds into its inventory. What does not fit drops at its
     * feet on the server.
     */
    private void keepItem(ItemStack stack){
        ItemStack rest = dowo.getInventory().addItem(stack);
        if(!rest.isEmpty() && !dowo.level().isClientSide()){
            dowo.spawnAtLocation((ServerLevel) dowo.level(), rest);
        }
    }

    /**
     * Scans a 17 by 7 by 17 box (2023 positions) around the dowo and returns the first jukebox in
     * iteration order, not the closest one. immutable() is needed because betweenClosed hands out
     * one reused mutable position.
     */
    private BlockPos findJukebox(){
        BlockPos origin = dowo.blockPosition();

        for(BlockPos pos : BlockPos.betweenClosed(
            origin.offset(-8,-3,-8),
            origin.offset(8,3,8)
        )){
            if(dowo.level().getBlockState(pos).is(Blocks.JUKEBOX)){
                return pos.immutable();
            }
        }
        return null;
    }

    // =========================
    // GOAL
    // =========================

    @Override
    public boolean canUse() {

    if(dowo.isFollowingFriendPlayer()) return false;

    // Safety check
    if(dowo.isChestLocked()) return false;

    // DO NOT ENTER PLAYING IF SLEEPING
    if(dowo.isSleeping()) return false;

    if(shouldCancel()) return false;

    // Only about one poll in 400 passes, so play starts rarely even when every other check allows
    // it.
    if(dowo.getRandom().nextInt(400) != 0) return false;

    ItemStack off = dowo.getOffhandItem();
    ItemStack main = dowo.getMainHandItem();

    // If it already wants to play, don't search
    if(off.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_BITING_ITEMS)
    || off.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_SNEEZING_ITEMS)
    || off.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_SITTING_ITEMS)
    || main.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_PLAY_MUSIC_DISCS)){

        // Nothing to fetch, so start goes straight to setupPlayType.
        targetItem = null;
        return true;
    }

    // Only search if nothing loaded
    targetItem = findNearbyItem();

    return targetItem != null;
    }

    @Override
    public void start() {

        playTicks = 0;
        type = 0;

        storedOffhand = dowo.getOffhandItem().copy();

        nextReadSound = 40 + dowo.getRandom().nextInt(121);

        // Reading session between 1 and 10 minutes
        readingDuration = 20 * (60 + dowo.getRandom().nextInt(541));

        if(targetItem != null){
            dowo.getNavigation().moveTo(targetItem, 1.1);
            return;
        }

        setupPlayType();
    }

    /**
     * Checks the tags in a fixed order: offhand biting, sneezing, sitting, then a main-hand disc,
     * and the first match wins. If none matches, type stays 0 and canContinueToUse ends the goal.
     * For a disc it also looks for a jukebox and walks toward it. If none is found, jukeboxPos
     * stays null and the disc branch does nothing until the 6000-tick limit.
     */
    private void setupPlayType(){

        ItemStack off = dowo.getOffhandItem();
        ItemStack main = dowo.getMainHandItem();

        if(off.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_BITING_ITEMS)){
            type = 1;
        }
        else if(off.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_SNEEZING_ITEMS)){
            type = 2;
        }
        else if(off.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_SITTING_ITEMS)){
            type = 4;
        }
        else if(main.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_PLAY_MUSIC_DISCS)){
            type = 3;
            jukeboxPos = findJukebox();

            if(jukeboxPos != null){
                dowo.getNavigation().moveTo(
                    jukeboxPos.getX(),
                    jukeboxPos.getY(),
                    jukeboxPos.getZ(),
                    1.1
                );
            }
        }
    }

    @Override
    public void tick() {

    if (dowo.isSleeping()) {
        stop();
        return;
    }

    if(shouldCancel()){
        stop();
        return;
    }

    // ================= PHASE 1 - pickup =================

    if(targetItem != null){

        // playTicks counts the walk too; an item still out of reach after 300 ticks is given up.
        if(++playTicks > 300){
            stop();
            return;
        }

        dowo.getNavigation().moveTo(targetItem, 1.1);

        // Within 2 blocks the item entity is removed and a copy of its whole stack goes to a hand:
        // the offhand for the three play tags, the main hand for a disc. The old offhand needs no
        // saving here, because start already copied it into storedOffhand.
        if(dowo.distanceTo(targetItem) < 2.0F){

            ItemStack stack = targetItem.getItem().copy();
            targetItem.discard();

            if(stack.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_BITING_ITEMS)
            || stack.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_SNEEZING_ITEMS)
            || stack.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_SITTING_ITEMS)){
                dowo.setItemSlot(EquipmentSlot.OFFHAND, stack);
            }
            else if(stack.is(ValravexItemTags.ABSTRACTED_DOWO_CAN_PLAY_MUSIC_DISCS)){
                // The main hand is not restored by stop(), so what it held goes to the inventory.
                keepItem(dowo.getMainHandItem());
                dowo.setItemSlot(EquipmentSlot.MAINHAND, stack);
            }

            // Resetting makes phase 2 count from 1, which the playTicks == 1 triggers below rely
            // on.
            targetItem = null;
            playTicks = 0;
            setupPlayType();
        }

        return;
    }

    // ================= PHASE 2 - execution =================

    playTicks++;

    // ===== BONE =====
    if(type == 1){

        // Biting triggers once on tick 1, plays the eat sound every 5 ticks and ends after 600
        // ticks.
        dowo.getNavigation().stop();

        if(playTicks == 1){
            dowo.triggerBitingBone();
        }

        if(playTicks % 5 == 0){
            dowo.playSound(
                SoundEvents.GENERIC_EAT.value(),
                1.0F,
                1.0F
            );
        }

        if(playTicks > 600){
            stop();
        }

    }

    // ===== SNEEZE =====
    else if(type == 2){

        // The sneeze runs once on tick 1 and ends after 40 ticks. Particles are sent only on the
        // server, where the ServerLevel cast holds.
        dowo.getNavigation().stop();

        if(playTicks == 1){
            dowo.triggerSneeze();
            dowo.playSound(SoundEvents.PANDA_SNEEZE, 1.0F, 1.0F);

            if(!dowo.level().isClientSide()){

            ((ServerLevel)dowo.level()).sendParticles(
                ParticleTypes.POOF,
                dowo.getX(),
                dowo.getY() + 1.0,
                dowo.getZ(),
                10,
                0.2,
                0.2,
                0.2,
                0.01
            );
            }
        }

        if(playTicks > 40){
            stop();
        }

    }

    // ===== SITTING / READING BOOK =====
    else if(type == 4){

        if(shouldCancel()){
            stop();
            return;
        }

        dowo.getNavigation().stop();

        if(playTicks == 1){
            dowo.setSitting(true);
        }

        // Continuous quiet page turn sound
        if(--nextReadSound <= 0){

            dowo.playSound(
                SoundEvents.BOOK_PAGE_TURN,
                0.45F,
                0.9F + dowo.getRandom().nextFloat() * 0.2F
            );

            // Delay between page turns (uniform 2-8 seconds)
            nextReadSound = 40 + dowo.getRandom().nextInt(121);
        }

        // End of session
        if(playTicks >= readingDuration){
            stop();
            return;
        }
    }

    // ===== CONTINUOUS DANCING =====
    else if(type == 3){

    if(shouldCancel()){
        stop();
        return;
    }

    if(jukeboxPos != null){

        BlockEntity be = dowo.level().getBlockEntity(jukeboxPos);

        if(be instanceof JukeboxBlockEntity jukebox){

            // JUKEBOX EMPTY
            if(jukebox.getTheItem().isEmpty()){

                // close enough: insert the disc, otherwise walk to the jukebox
                if(dowo.distanceToSqr(Vec3.atCenterOf(jukeboxPos)) < 4.0D){

                    // A squared distance below 4 means within 2 blocks of the block center. A copy
                    // goes in and the main hand is emptied, so the disc stays in the jukebox and
                    // stop does not return it.
                    ItemStack disc = dowo.getMainHandItem().copy();

                    if(!disc.isEmpty()){
                        jukebox.setTheItem(disc);
                        dowo.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);

                        dowo.level().levelEvent(
                            null,
                            1010,
                            jukeboxPos,
                            Item.getId(disc.getItem())
                        );
                    }
                } else {
                    dowo.getNavigation().moveTo(
                        jukeboxPos.getX(),
                        jukeboxPos.getY(),
                        jukeboxPos.getZ(),
                        1.1
                    );
                }
            }

            // JUKEBOX PLAYING
            if(!jukebox.getTheItem().isEmpty()){

                // This check reads the jukebox again, so the tick that inserts the disc already
                // starts dancing. A squared distance below 2 is about 1.41 blocks, where the dowo
                // stops walking.
                if(dowo.distanceToSqr(Vec3.atCenterOf(jukeboxPos)) < 2.0D){
                    dowo.getNavigation().stop();
                }

                dowo.setDancing(true);

                // ===== NEARBY DANCING SYSTEM =====
                List<AbstractedDowoEntity> nearby = dowo.level().getEntitiesOfClass(
                        AbstractedDowoEntity.class,
                        dowo.getBoundingBox().inflate(5.0),
                        e -> e != dowo
                );

                // Other dowos within 5 blocks join if they are not busy or sleeping, have no
                // target, are unhurt, can dance and report being near an active jukebox. Each
                // joiner re-paths only on its own ticks divisible by 40, at speed 0.5.
                for(AbstractedDowoEntity d : nearby){

                    if(d.isBusyOrSleeping()) continue;
                    if(d.getTarget() != null) continue;
                    if(d.hurtTime > 0) continue;

                    // sleeping already filtered by isBusyOrSleeping

                    // Skip if it can't dance
                    if(!d.canDance()) continue;

                    // Wander around the jukebox center (up to 2 blocks off)
                    if(d.canDance() && d.isNearActiveJukebox()){
                        if(!d.isDancing()){
                            d.setDancing(true);
                        }

                        // move every 40 ticks
                        if(d.tickCount % 40 == 0){
                            // nextDouble is in [0,1); minus 0.5 and times 4 gives [-2,2) around
                            // the center. A draw of 0.9 gives +1.6.
                            double offsetX = (d.getRandom().nextDouble() - 0.5) * 4.0;
                            double offsetZ = (d.getRandom().nextDouble() - 0.5) * 4.0;

                            d.getNavigation().moveTo(
                                jukeboxPos.getX() + 0.5 + offsetX,
                                jukeboxPos.getY(),
                                jukeboxPos.getZ() + 0.5 + offsetZ,
                                0.5
                            );
                        }
                    }

                    if(d.canDance() && d.isNearActiveJukebox() && !d.isDancing()){
                        d.setDancing(true);
                    }
                }

            } else if(dowo.getMainHandItem().isEmpty()){
                // Jukebox off → stop dancing
                stop();

                // Also stop dancing for those who came closer
                List<AbstractedDowoEntity> nearby = dowo.level().getEntitiesOfClass(
                        AbstractedDowoEntity.class,
                        dowo.getBoundingBox().inflate(10.0)
                );

                // Reached only once the main hand is empty, which means after the disc went in and
                // the jukebox has since emptied; while the disc is still held, the dowo keeps
                // walking instead. The 10-block query has no filter, so it includes this dowo, and
                // every dancing dowo in range stops.
                for(AbstractedDowoEntity d : nearby){
                    if(d.isDancing()) d.setDancing(false);
                }
            }
        }
    }

    // This limit applies to every type after its branch has run. A reading session drawn above
    // 6000 ticks still ends here, and a disc play with no jukebox ends after 6000 ticks.
    if(playTicks > 6000){
        stop();
    }
    }
    }

    @Override
    public void stop() {

        // With an empty stored offhand nothing is restored, so an item picked up into the offhand
        // stays held.
        if(!storedOffhand.isEmpty()){
            // A play item picked up from the ground took the offhand; it is kept in the inventory
            // before the stored item comes back.
            if(!ItemStack.isSameItem(dowo.getOffhandItem(), storedOffhand)){
                keepItem(dowo.getOffhandItem());
            }
            dowo.setItemSlot(EquipmentSlot.OFFHAND, storedOffhand.copy());
        }

        storedOffhand = ItemStack.EMPTY;
        dowo.setBitingBone(false);
        dowo.setSneeze(false);
        dowo.setSitting(false);
        dowo.setDancing(false);

        // type 0 with targetItem null makes canContinueToUse false, which is how a stop called
        // from inside tick ends the goal.
        type = 0;
        playTicks = 0;
        targetItem = null;
        jukeboxPos = null;
    }

    @Override
    public boolean canContinueToUse() {

    if (dowo.isAnalyzingChest()) return false;

    return !dowo.isSleeping()
         && !shouldCancel()
         && (type != 0 || targetItem != null);
    }
}
