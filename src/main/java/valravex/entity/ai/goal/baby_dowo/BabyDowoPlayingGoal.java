/*
 * Gives a baby Dowo short idle play routines. They start on a 1-in-400 roll when it already holds
 * a play item or one lies within 8 blocks. A ground item is walked to and picked up first, then
 * setupPlayType picks a mode from the hands: biting (600 ticks), sneezing (40 ticks), sitting with
 * page-turn sounds (1 to 10 minutes), or carrying a disc to a jukebox and dancing, which spreads
 * to nearby babies. tick calls stop itself when a mode ends or shouldCancel fires. stop puts back
 * the offhand item saved at start and clears every animation flag. canContinueToUse ends the run
 * once neither a mode nor a target item is left.
 */
package valravex.entity.ai.goal.baby_dowo;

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

import valravex.entity.BabyDowoEntity;
import valravex.init.ValravexItemTags;

public class BabyDowoPlayingGoal extends Goal {

    private final BabyDowoEntity dowo;

    /**
     * Counts walking ticks while a target item exists, then restarts at 0 and counts play ticks
     * for the chosen mode.
     */
    private int playTicks = 0;
    /**
     * 0 means no mode, 1 biting, 2 sneezing, 3 disc and jukebox, 4 sitting. Only setupPlayType
     * sets a mode, and stop returns it to 0.
     */
    private int type = 0;

    /**
     * A copy of the offhand taken in start, put back by stop.
     */
    private ItemStack storedOffhand = ItemStack.EMPTY;
    private ItemEntity targetItem = null;

    /**
     * Set only for the disc mode; when no jukebox is in range it stays null, and that mode only
     * counts ticks until its 6000-tick limit.
     */
    private BlockPos jukeboxPos = null;

    public BabyDowoPlayingGoal(BabyDowoEntity dowo) {
        this.dowo = dowo;
    }

    /* ===================== */

    private boolean isMusicDisc(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // The check looks at the item's registry id text for the substring, not at a tag.
        String id = stack.getItem().builtInRegistryHolder().key().location().toString();
        return id.contains("music_disc");
    }

    /**
     * Shared by canUse, tick and canContinueToUse, so any of these states both prevents a start
     * and ends a running routine.
     */
    private boolean shouldCancel() {
        return dowo.isSleeping()
                || dowo.isEating()
                || dowo.getTarget() != null
                || dowo.isHungry()
                || dowo.isFollowingFriendPlayer()
                || dowo.isMourning()
                || dowo.isAngry()
                || dowo.hurtTime > 0;
    }

    /**
     * Returns the first matching item in the list order, not the nearest one, within 8 blocks.
     */
    private ItemEntity findNearbyItem() {

        List<ItemEntity> items = dowo.level().getEntitiesOfClass(
                ItemEntity.class,
                dowo.getBoundingBox().inflate(8)
        );

        for (ItemEntity item : items) {
            ItemStack stack = item.getItem();

            if (stack.is(ValravexItemTags.BABY_DOWO_CAN_BITING_ITEMS)
                    || stack.is(ValravexItemTags.BABY_DOWO_CAN_SNEEZING_ITEMS)
                    || stack.is(ValravexItemTags.BABY_DOWO_CAN_SITTING_ITEMS)
                    || stack.is(ValravexItemTags.BABY_DOWO_CAN_PLAY_MUSIC_DISCS)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Scans a 17 by 7 by 17 box (2023 positions) and returns the first jukebox in iteration order.
     * betweenClosed reuses one mutable position, so the hit is copied with immutable.
     */
    private BlockPos findJukebox() {

        BlockPos origin = dowo.blockPosition();

        for (BlockPos pos : BlockPos.betweenClosed(
                origin.offset(-8, -3, -8),
                origin.offset(8, 3, 8))) {

            if (dowo.level().getBlockState(pos).is(Blocks.JUKEBOX)) {
                return pos.immutable();
            }
        }

        return null;
    }

    /* ===================== */

    @Override
    public boolean canUse() {

        if (dowo.isFollowingFriendPlayer()) return false;
        if (dowo.isChestLocked()) return false;
        if (dowo.isSleeping()) return false;
        if (shouldCancel()) return false;
        // Even with every check passing, a start happens on about one canUse call in 400.
        if (dowo.getRandom().nextInt(400) != 0) return false;

        ItemStack off = dowo.getOffhandItem();
        ItemStack main = dowo.getMainHandItem();

        // A held play item wins over the ground search, and the target is cleared so a stale one
        // from an earlier check is not walked to.
        if (off.is(ValravexItemTags.BABY_DOWO_CAN_BITING_ITEMS)
                || off.is(ValravexItemTags.BABY_DOWO_CAN_SNEEZING_ITEMS)
                || off.is(ValravexItemTags.BABY_DOWO_CAN_SITTING_ITEMS)
                || main.is(ValravexItemTags.BABY_DOWO_CAN_PLAY_MUSIC_DISCS)) {

            targetItem = null;
            return true;
        }

        targetItem = findNearbyItem();

        return targetItem != null;
    }

    @Override
    public void start() {
        playTicks = 0;
        type = 0;

        // Guardamos el objeto que lleva en la mano izquierda (si tiene alguno)
        storedOffhand = dowo.getOffhandItem().copy();
        // The first page-turn sound comes after 40 to 160 ticks. The reading time is 20 × (60 to
        // 600) ticks; for example, a roll of 540 gives 12000 ticks.
        nextReadSound = 40 + dowo.getRandom().nextInt(121);
        readingDuration = 20 * (60 + dowo.getRandom().nextInt(541));

        // With a ground target, setupPlayType waits until the item is picked up in tick.
        if (targetItem != null) {
            dowo.getNavigation().moveTo(targetItem, 1.1);
        } else {
            setupPlayType();
        }
    }




    private int nextReadSound = 0;
    private int readingDuration;

    /**
     * Held items are checked in a fixed order: biting, then sneezing, then sitting in the offhand,
     * then a disc in the main hand. If none matches, type stays 0 and the run ends.
     */
    private void setupPlayType() {

        ItemStack off = dowo.getOffhandItem();
        ItemStack main = dowo.getMainHandItem();

        if (off.is(ValravexItemTags.BABY_DOWO_CAN_BITING_ITEMS)) {
            type = 1;
        } else if (off.is(ValravexItemTags.BABY_DOWO_CAN_SNEEZING_ITEMS)) {
            type = 2;
        } else if (off.is(ValravexItemTags.BABY_DOWO_CAN_SITTING_ITEMS)) {
            type = 4;
        } else if (main.is(ValravexItemTags.BABY_DOWO_CAN_PLAY_MUSIC_DISCS)) {
            type = 3;

            jukeboxPos = findJukebox();
            if (jukeboxPos != null) {
                dowo.getNavigation().moveTo(jukeboxPos.getX(), jukeboxPos.getY(), jukeboxPos.getZ(), 1.1);
            }
        }
    }


    @Override
    public void tick() {

        // stop is called directly here; it sets type to 0 and clears the target, so
        // canContinueToUse then returns false.
        if (dowo.isSleeping()) {
            stop();
            return;
        }

        if (shouldCancel()) {
            stop();
            return;
        }

        if (targetItem != null) {
            if (!targetItem.isAlive() || targetItem.isRemoved()) {
                this.stop(); // El ítem ya no existe, rompemos la rutina
                return;
            }

            // playTicks counts the walk too; an item still out of reach after 300 ticks is given up.
            if (++playTicks > 300) {
                // The walk limit uses the same counter that is later reset for play.
                stop();
                return;
            }

            dowo.getNavigation().moveTo(targetItem, 1.1);

            // The stack is copied before discard so the picked-up item survives the removal of its
            // entity.
            if (dowo.distanceTo(targetItem) < 2.0F) {
                ItemStack stack = targetItem.getItem().copy();
                targetItem.discard();

                // 🥓 Objeto de juego → mano izquierda
                if (stack.is(ValravexItemTags.BABY_DOWO_CAN_BITING_ITEMS)
                        || stack.is(ValravexItemTags.BABY_DOWO_CAN_SNEEZING_ITEMS)
                        || stack.is(ValravexItemTags.BABY_DOWO_CAN_SITTING_ITEMS)) {
                    // Overwriting the offhand is harmless here because its earlier content was
                    // saved in storedOffhand and is put back by stop.
                    dowo.setItemSlot(EquipmentSlot.OFFHAND, stack);
                }
                // 🎵 DISCO → mano derecha
                else if (stack.is(ValravexItemTags.BABY_DOWO_CAN_PLAY_MUSIC_DISCS)) {
                    // The main-hand item is dropped rather than overwritten by the disc.
                    if (!dowo.getMainHandItem().isEmpty()) {
                        dowo.spawnAtLocation((ServerLevel) dowo.level(), dowo.getMainHandItem().copy());
                    }
                    dowo.setItemSlot(EquipmentSlot.MAINHAND, stack);
                }

                // Clearing the target and counter makes the next tick take the play branch,
                // starting at playTicks 1.
                targetItem = null;
                playTicks = 0;
                setupPlayType();
            }
            return;
        }

        // The first play tick sees 1, so the checks for 1 run once. Ticks spent walking to a
        // ground item are reset when it is picked up.
        playTicks++;

        // Biting runs just over 600 play ticks, with an eating sound on every fifth tick.
        if (type == 1) {

            dowo.getNavigation().stop();

            // Iniciar mordisqueo
            if (playTicks == 1) {
                dowo.triggerBitingBone();
            }

            // Sonido de comer cada 5 ticks (1/4 de segundo)
            if (playTicks % 5 == 0) {
                dowo.playSound(SoundEvents.GENERIC_EAT.value(), 2.0F, 2.0F);
            }

            // El mordisqueo dura 30 segundos (600 ticks)
            if (playTicks > 600) {
                stop();
            }

        } else if (type == 2) {

            // The sneeze animation, sound and particles fire once, on the first play tick; the
            // mode ends after 40 ticks. Particles are sent only from the server side.
            dowo.getNavigation().stop();

            if (playTicks == 1) {
                dowo.triggerSneeze();

                // Sonido de panda estornudando
                dowo.playSound(SoundEvents.PANDA_SNEEZE, 2.0F, 2.0F);

                // Partículas de estornudo a lo animal
                if (!dowo.level().isClientSide()) {
                    ((ServerLevel) dowo.level()).sendParticles(ParticleTypes.POOF, dowo.getX(), dowo.getY() + 1.0, dowo.getZ(), 10, 0.2, 0.2, 0.2, 0.01);
                }
            }

            if (playTicks > 40) {
                stop();
            }

        } else if (type == 4) {

            // Sitting starts on the first play tick and lasts until playTicks reaches
            // readingDuration; stop clears the sitting flag.
            if (shouldCancel()) { stop(); return; }

            dowo.getNavigation().stop();
            if (playTicks == 1) dowo.setSitting(true);

            // Pasar página cada 2-8 segundos con sonido de baja variación
            if (--nextReadSound <= 0) {
                // nextReadSound is only counted down in this mode; after each sound it is rolled
                // again between 40 and 160 ticks.
                dowo.playSound(SoundEvents.BOOK_PAGE_TURN, 0.45F, 0.9F + dowo.getRandom().nextFloat() * 0.2F);
                nextReadSound = 40 + dowo.getRandom().nextInt(121);
            }
            // Tiempo de lectura expirado → se levanta y guarda el libro
            if (playTicks >= readingDuration) {
                stop();
            }

        } else if (type == 3) {

            // The disc mode walks to the jukebox, inserts the main-hand disc when within 2 blocks
            // of its centre (squared distance under 4), then dances while the jukebox holds an
            // item.
            if (shouldCancel()) { stop(); return; }

            if (jukeboxPos != null) {
                BlockEntity be = dowo.level().getBlockEntity(jukeboxPos);

                if (be instanceof JukeboxBlockEntity jukebox) {

                    // 1. INSERTAR DISCO
                    if (jukebox.getTheItem().isEmpty()) {
                        if (dowo.distanceToSqr(Vec3.atCenterOf(jukeboxPos)) < 4.0D) {
                            ItemStack disc = dowo.getMainHandItem().copy();
                            if (!disc.isEmpty()) {
                                // The disc is moved from the main hand into the jukebox, and a
                                // level event is fired at the jukebox with the disc's numeric item
                                // id.
                                jukebox.setTheItem(disc);
                                dowo.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
                                dowo.level().levelEvent(null, 1010, jukeboxPos, Item.getId(disc.getItem()));
                            }
                        } else {
                            dowo.getNavigation().moveTo(jukeboxPos.getX(), jukeboxPos.getY(), jukeboxPos.getZ(), 1.1);
                        }
                    }

                    // 2. BAILAR SI LA MÚSICA ESTÁ SONANDO
                    if (!jukebox.getTheItem().isEmpty()) {

                        // The baby stops walking within about 1.4 blocks of the jukebox centre
                        // (squared distance under 2).
                        if (dowo.distanceToSqr(Vec3.atCenterOf(jukeboxPos)) < 2.0D) {
                            dowo.getNavigation().stop();
                        }

                        dowo.setDancing(true);

                        // --- Contagio del baile a los bebés cercanos ---
                        List<BabyDowoEntity> nearby = dowo.level().getEntitiesOfClass(
                                BabyDowoEntity.class,
                                dowo.getBoundingBox().inflate(5.0),
                                e -> e != dowo
                        );

                        // Babies within 5 blocks join only when they are not busy, have no target,
                        // are not hurt and report canDance and isNearActiveJukebox. Every 40 of
                        // their own ticks they get a new spot up to 2 blocks off the jukebox
                        // centre on each axis, at speed 0.5.
                        for (BabyDowoEntity d : nearby) {
                            if (!d.isBusyOrSleeping() && d.getTarget() == null && d.hurtTime <= 0) {
                                if (d.canDance()) {
                                    // Si está cerca de un tocadiscos activo, baila
                                    if (d.canDance() && d.isNearActiveJukebox()) {
                                        if (!d.isDancing()) d.setDancing(true);

                                        // Ordenar que vayan al tocadiscos exacto con cierto margen
                                        if (d.tickCount % 40 == 0) {
                                            double offsetX = (d.getRandom().nextDouble() - 0.5D) * 4.0D;
                                            double offsetZ = (d.getRandom().nextDouble() - 0.5D) * 4.0D;
                                            d.getNavigation().moveTo(jukeboxPos.getX() + 0.5D + offsetX, jukeboxPos.getY(), jukeboxPos.getZ() + 0.5D + offsetZ, 0.5D);
                                        }
                                    }
                                    // Asegura que siga bailando mientras esté cerca
                                    if (d.canDance() && d.isNearActiveJukebox()) {
                                        if (!d.isDancing()) d.setDancing(true);
                                    }
                                }
                            }
                        }

                    } else if (dowo.getMainHandItem().isEmpty()) {
                        //JUKEBOX ESTA APAGADO
                        stop();
                        // This branch runs when the jukebox is empty and there is no disc left to
                        // insert. stop has already run, and every baby within 10 blocks, this one
                        // included, stops dancing.
                        List<BabyDowoEntity> nearby = dowo.level().getEntitiesOfClass(
                                BabyDowoEntity.class,
                                dowo.getBoundingBox().inflate(10.0) // Radio más amplio para barrerlos a todos
                        );
                        for (BabyDowoEntity d : nearby) {
                            if (d.isDancing()) {
                                d.setDancing(false);
                            }
                        }
                    }
                }
            }

            // The disc mode is capped at 6000 play ticks whatever the jukebox state.
            if (playTicks > 6000) {
                stop();
            }
        }
    }

    @Override
    public void stop() {
        // Restaura el objeto que tenía en la mano izquierda al empezar
        if (!storedOffhand.isEmpty()) {
            // A play item picked up from the ground is dropped rather than overwritten.
            if (!dowo.getOffhandItem().isEmpty() && !ItemStack.matches(dowo.getOffhandItem(), storedOffhand)) {
                dowo.spawnAtLocation((ServerLevel) dowo.level(), dowo.getOffhandItem().copy());
            }
            // When the offhand was empty at start nothing is put back, so an item picked up from
            // the ground stays in hand.
            dowo.setItemSlot(EquipmentSlot.OFFHAND, storedOffhand.copy());
        }
        storedOffhand = ItemStack.EMPTY;
        // Every animation flag is cleared whichever mode ran. The main hand is not restored, so a
        // picked-up disc stays there unless it went into a jukebox.
        dowo.setBitingBone(false);
        dowo.setSneeze(false);
        dowo.setSitting(false);
        dowo.setDancing(false);

        type = 0;
        playTicks = 0;
        targetItem = null;
        jukeboxPos = null;
    }

    @Override
    public boolean canContinueToUse() {

        if (dowo.isAnalyzingChest()) return false;
        if (dowo.isSleeping()) return false;
        if (shouldCancel()) return false;

        // Either a chosen mode or a pending ground item keeps the run alive; stop clears both.
        return type != 0 || targetItem != null;
    }
}
