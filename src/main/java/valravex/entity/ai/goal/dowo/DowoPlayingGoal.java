/*
 * Lets a dowo play now and then: chewing, sneezing or sitting to read with an offhand toy, or
 * dancing to a music disc held in the main hand. canUse passes on a 1-in-400 roll when the dowo is
 * free, either with a suitable item already in hand or with a tagged item lying within 8 blocks.
 * In the second case, tick first walks to the item and equips it. setupPlayType then turns the
 * held item into a play type, and later ticks run that type until its time limit. stop restores
 * the offhand saved in start and clears the biting, sneezing, sitting and dancing flags; it also
 * resets type and targetItem, so canContinueToUse then returns false.
 */
package valravex.entity.ai.goal.dowo;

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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.phys.Vec3;

import valravex.entity.DowoEntity;
import valravex.init.ValravexItemTags;

public class DowoPlayingGoal extends Goal {

    private final DowoEntity dowo;
    /**
     * Reading length in ticks, drawn in start as 20 × (60..600): 1200 to 12000 ticks, one to ten
     * minutes.
     */
    private int readingDuration;
    /**
     * Ticks left until the next page-turn sound while reading; each draw falls between 40 and 160.
     */
    private int nextReadSound = 0;
    /**
     * Counts the walk toward an item in phase one, then restarts at 0 and counts play ticks; every
     * play type measures its limit against it.
     */
    private int playTicks = 0;

    // 1 = Biting, 2 = Sneeze, 3 = Music, 4 = Reading
    private int type = 0;

    /**
     * Copy of the offhand taken in start, put back by stop.
     */
    private ItemStack storedOffhand = ItemStack.EMPTY;
    /**
     * Non-null only while walking to an item on the ground; a non-null value selects phase one in
     * tick.
     */
    private ItemEntity targetItem = null;
    /**
     * Set only for the music type; it stays null when no jukebox is in range, and the music branch
     * then only waits out its time limit.
     */
    private BlockPos jukeboxPos = null;

    public DowoPlayingGoal(DowoEntity dowo) {
        this.dowo = dowo;
    }

    /**
     * Tests the text of the item's registry id for "music_disc"; the other checks in this goal use
     * item tags instead.
     */
    private boolean isMusicDisc(ItemStack stack) {
        if (stack.isEmpty()) return false;
        String id = stack.getItem().builtInRegistryHolder().key().location().toString();
        return id.contains("music_disc");
    }


    // Verifica si debe cancelarse el juego (amenazas, comer, dormir, etc)
    private boolean shouldCancel() {
        // Any one of these ends play at once; hurtTime above zero means the dowo was hit recently.
        return dowo.isSleeping()
                || dowo.isEating()
                || dowo.getTarget() != null
                || dowo.isHungry()
                || dowo.isFollowingFriendPlayer()
                || dowo.isMourning()
                || dowo.isAngry()
                || dowo.hurtTime > 0;
    }

    private ItemEntity findNearbyItem() {
        // Returns the first tagged item in the entity list within 8 blocks, not the nearest.
        List<ItemEntity> items = dowo.level().getEntitiesOfClass(
                ItemEntity.class,
                dowo.getBoundingBox().inflate(8.0)
        );
        for (ItemEntity item : items) {
            ItemStack stack = item.getItem();
            if (stack.is(ValravexItemTags.DOWO_CAN_BITING_ITEMS)
                    || stack.is(ValravexItemTags.DOWO_CAN_SNEEZING_ITEMS)
                    || stack.is(ValravexItemTags.DOWO_CAN_SITTING_ITEMS)
                    || stack.is(ValravexItemTags.DOWO_CAN_PLAY_MUSIC_DISCS)) {
                return item;
            }
        }
        return null;
    }

    private BlockPos findJukebox() {
        BlockPos origin = dowo.blockPosition();
        // Scans every position in a 17 × 7 × 17 box, 2023 blocks, and returns the first jukebox
        // found; immutable() is needed because betweenClosed reuses one mutable position.
        for (BlockPos pos : BlockPos.betweenClosed(
                origin.offset(-8, -3, -8),
                origin.offset(8, 3, 8)
        )) {
            if (dowo.level().getBlockState(pos).is(Blocks.JUKEBOX)) {
                return pos.immutable();
            }
        }
        return null;
    }

    @Override
    public boolean canUse() {

        // No jugar mientras sigue a un jugador amigo
        if (dowo.isFollowingFriendPlayer()) {
            return false;
        }

        if (dowo.isChestLocked()) {
            return false;
        }

        if (dowo.isSleeping()) {
            return false;
        }

        if (shouldCancel()) {
            return false;
        }

        // Probabilidad de 1/400 por tick
        if (dowo.getRandom().nextInt(400) != 0) {
            // The random roll comes after the cheaper state checks; on average one call in 400
            // passes it.
            return false;
        }

        ItemStack off = dowo.getOffhandItem();
        ItemStack main = dowo.getMainHandItem();

        // A held toy or disc starts play right away with no item to fetch; setupPlayType then
        // gives an offhand toy priority over a main-hand disc.
        if (off.is(ValravexItemTags.DOWO_CAN_BITING_ITEMS)
                || off.is(ValravexItemTags.DOWO_CAN_SNEEZING_ITEMS)
                || off.is(ValravexItemTags.DOWO_CAN_SITTING_ITEMS)
                || main.is(ValravexItemTags.DOWO_CAN_PLAY_MUSIC_DISCS)) {
            targetItem = null;
            return true;
        }

        // Buscar item cercano solo si no hay nada
        targetItem = findNearbyItem();
        return targetItem != null;
    }

    @Override
    public void start() {
        playTicks = 0;
        type = 0;

        // Saved before any pickup, so an offhand overwritten in phase one can be restored.
        storedOffhand = dowo.getOffhandItem().copy();

        // Reset de sonido y duración de lectura
        this.nextReadSound = 40 + dowo.getRandom().nextInt(121);
        // Example: a roll of 0 gives 20 × 60 = 1200 ticks, and a roll of 540 gives 20 × 600 =
        // 12000 ticks.
        this.readingDuration = 20 * (60 + dowo.getRandom().nextInt(541));


        // Si hay un objeto cercano → ir a recogerlo
        if (targetItem != null) {
            // The play type is chosen only later, after tick has equipped the item.
            dowo.getNavigation().moveTo(targetItem, 1.1);
            return;
        }

        setupPlayType();
    }

    /**
     * Priority runs offhand biting, then sneezing, then sitting, then a main-hand disc; when none
     * matches, type stays 0 and canContinueToUse returns false.
     */
    private void setupPlayType() {
        ItemStack off = dowo.getOffhandItem();
        ItemStack main = dowo.getMainHandItem();

        if (off.is(ValravexItemTags.DOWO_CAN_BITING_ITEMS)) {
            type = 1;

        } else if (off.is(ValravexItemTags.DOWO_CAN_SNEEZING_ITEMS)) {
            type = 2;

        } else if (off.is(ValravexItemTags.DOWO_CAN_SITTING_ITEMS)) {
            type = 4;

        } else if (main.is(ValravexItemTags.DOWO_CAN_PLAY_MUSIC_DISCS)) {
            type = 3;
            // Walking starts only if a jukebox was found; the music branch keeps steering toward
            // it while the jukebox is empty.
            jukeboxPos = findJukebox();
            if (jukeboxPos != null) {
                dowo.getNavigation()
                        .moveTo(jukeboxPos.getX(), jukeboxPos.getY(), jukeboxPos.getZ(), 1.1);
            }
        }
    }

    @Override
    public void tick() {

        // Calling stop() here resets type and targetItem, so canContinueToUse then fails and the
        // goal ends.
        if (this.dowo.isSleeping()) {
            stop();
            return;
        }

        if (shouldCancel()) {
            stop();
            return;
        }

        // --- FASE 1: CAMINAR HACIA EL ITEM ---
        if (targetItem != null) {

            // playTicks counts the walk too; an item still out of reach after 300 ticks is given up.
            if (++playTicks > 300) {
                stop();
                return;
            }

            dowo.getNavigation().moveTo(targetItem, 1.1);

            // Within 2 blocks the item is taken: the ground entity is discarded and a copy is
            // equipped.
            if (dowo.distanceTo(targetItem) < 2.0F) {

                ItemStack stack = targetItem.getItem().copy();
                targetItem.discard();

                if (stack.is(ValravexItemTags.DOWO_CAN_BITING_ITEMS)
                        || stack.is(ValravexItemTags.DOWO_CAN_SNEEZING_ITEMS)
                        || stack.is(ValravexItemTags.DOWO_CAN_SITTING_ITEMS)) {

                    // The offhand is replaced without dropping its item; the earlier item is held
                    // in storedOffhand and put back by stop.
                    dowo.setItemSlot(EquipmentSlot.OFFHAND, stack);

                } else if (stack.is(ValravexItemTags.DOWO_CAN_PLAY_MUSIC_DISCS)) {
                    // The main-hand item is dropped at the dowo's feet rather than overwritten.
                    Block.popResource(dowo.level(), dowo.blockPosition(), dowo.getMainHandItem());
                    dowo.setItemSlot(EquipmentSlot.MAINHAND, stack);
                }

                targetItem = null;
                playTicks = 0;
                // playTicks restarts, so the play-phase timers count from 1 on the next tick.
                setupPlayType();
            }
            return;
        }

        // --- FASE 2: JUGAR ---
        playTicks++;

        // ---------------- BITING BONE ----------------
        if (type == 1) {

            dowo.getNavigation().stop();

            // The trigger fires only on the first play tick; the sound repeats every 5 ticks, 120
            // times within the 600-tick limit.
            if (playTicks == 1)
                dowo.triggerBitingBone();

            if (playTicks % 5 == 0)
                dowo.playSound(SoundEvents.GENERIC_EAT.value(), 1.0F, 1.0F);

            // termina al segundo 30
            if (playTicks > 600)
                stop();

        }

        // ---------------- SNEEZE ----------------
        else if (type == 2) {

            dowo.getNavigation().stop();

            if (playTicks == 1) {

                dowo.triggerSneeze();

                dowo.playSound(SoundEvents.PANDA_SNEEZE, 1.0F, 1.0F);

                // Particles are sent only on the server, where the level is a ServerLevel: 10 poof
                // particles spread 0.2 blocks around height 1.0.
                if (!dowo.level().isClientSide()) {
                    ((ServerLevel) dowo.level()).sendParticles(
                            ParticleTypes.POOF,
                            dowo.getX(), dowo.getY() + 1.0, dowo.getZ(),
                            10, 0.2, 0.2, 0.2, 0.01
                    );
                }
            }

            // Estornudo dura ~2s
            if (playTicks > 40)
                stop();

        }

        // ---------------- SENTARSE Y LEER ----------------
        else if (type == 4) {

            if (shouldCancel()) {
                stop();
                return;
            }

            dowo.getNavigation().stop();

            if (playTicks == 1) {
                dowo.setSitting(true);
            }

            // The pitch varies between 0.9 and 1.1, and the next gap is redrawn from 40 to 160
            // ticks.
            if (--nextReadSound <= 0) {
                dowo.playSound(SoundEvents.BOOK_PAGE_TURN, 0.45F, 0.9F + dowo.getRandom().nextFloat() * 0.2F);
                nextReadSound = 40 + dowo.getRandom().nextInt(121);
            }

            if (playTicks >= readingDuration) {
                stop();
                return;
            }
        }

        // ---------------- MUSIC ----------------
        else if (type == 3) {

            if (shouldCancel()) {
                stop();
                return;
            }

            // Si tenemos JukeboxPos validado
            if (jukeboxPos != null) {
                // The block entity is read again each tick, so if the jukebox is gone, this block
                // is skipped and only the time limit applies.
                BlockEntity be = dowo.level().getBlockEntity(jukeboxPos);

                if (be instanceof JukeboxBlockEntity jukebox) {

                    // FASE A: Insertar Disco si está vacía y yo tengo disco
                    if (jukebox.getTheItem().isEmpty()) {
                        // ¿Estoy cerca?
                        if (dowo.distanceToSqr(Vec3.atCenterOf(jukeboxPos)) < 4.0) {
                            // Depositar disco
                            ItemStack disc = dowo.getMainHandItem().copy();
                            if (!disc.isEmpty()) {
                                jukebox.setTheItem(disc);
                                dowo.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
                                // Usar el ID del ítem para el sonido correcto
                                dowo.level().levelEvent(null, 1010, jukeboxPos, Item.getId(disc.getItem()));
                            }
                        } else {
                            // Caminar a la jukebox
                            dowo.getNavigation().moveTo(jukeboxPos.getX(), jukeboxPos.getY(), jukeboxPos.getZ(), 1.1);
                        }
                    }

                    // FASE B: Bailar si hay disco
                    if (!jukebox.getTheItem().isEmpty()) {

                        // Si estamos cerca, detenerse y bailar
                        if (dowo.distanceToSqr(Vec3.atCenterOf(jukeboxPos)) < 2.0) {
                            // Squared distance 2.0 is about 1.41 blocks, while insertion above
                            // allows 4.0, or 2 blocks, so the dowo may keep walking briefly after
                            // inserting.
                            dowo.getNavigation().stop();
                        }

                        // Nos activamos a nosotros mismos
                        dowo.setDancing(true);

                    // --- LÓGICA DE ATRACCIÓN DE AMIGOS ---
                        List<DowoEntity> nearby = dowo.level().getEntitiesOfClass(
                                DowoEntity.class, dowo.getBoundingBox().inflate(5.0), e -> e != dowo
                        );

                        // Only other dowos within 5 blocks are considered. Each free one that can
                        // dance and reports being near an active jukebox is set dancing, and every
                        // 40 of its own ticks it walks at speed 0.5 to a random point within 2
                        // blocks of the jukebox centre on x and z.
                        for (DowoEntity d : nearby) {
                            // Ignorar DOWOs ocupados, con objetivo, heridos o que no pueden bailar
                            if (d.isBusyOrSleeping() || d.getTarget() != null || d.hurtTime > 0 || !d.canDance()) {
                                continue;
                            }

                            // Solo atraer si pueden bailar y no están muy lejos
                            if (d.canDance() && d.isNearActiveJukebox()) {
                                // Activar baile si no lo hacen
                                if (!d.isDancing()) {
                                    d.setDancing(true);
                                }

                                // Movimiento alrededor de la jukebox (cada 40 ticks)
                                if (d.tickCount % 40 == 0) {
                                    // Example: a nextDouble of 0.9 gives (0.9 − 0.5) × 4 = 1.6
                                    // blocks of offset.
                                    double offsetX = (d.getRandom().nextDouble() - 0.5) * 4.0;
                                    double offsetZ = (d.getRandom().nextDouble() - 0.5) * 4.0;
                                    d.getNavigation().moveTo(jukeboxPos.getX() + 0.5 + offsetX, jukeboxPos.getY(), jukeboxPos.getZ() + 0.5 + offsetZ, 0.5);
                                }
                            }

                            // Asegurarse que bailen si están cerca
                            if (d.canDance() && d.isNearActiveJukebox() && !d.isDancing()) {
                                d.setDancing(true);
                            }
                        }

                    } else if (dowo.getMainHandItem().isEmpty()) {
                        // El disco se acabó o se sacó -> detener y apagar el baile de los DOWOs cercanos
                        stop();
                        // Reached when the jukebox is empty and the main hand holds nothing to
                        // insert; dancing is cleared for every dowo within 10 blocks, this one
                        // included.
                        List<DowoEntity> nearby = dowo.level().getEntitiesOfClass(DowoEntity.class, dowo.getBoundingBox().inflate(10.0));
                        for (DowoEntity d : nearby) {
                            if (d.isDancing()) d.setDancing(false);
                        }
                    }
                }
            }

            // Límite de tiempo (5 min)
            if (playTicks > 20 * 300) {
                // 6000 ticks is five minutes at 20 ticks a second; this limit also applies when no
                // jukebox was found.
                stop();
            }
        }
    }

    @Override
    public void stop() {

        // The offhand is restored only if it held something at start; otherwise what it holds now
        // is kept. A toy picked up in its place is dropped at the dowo's feet, not overwritten.
        if (!storedOffhand.isEmpty()) {
            // An offhand item that differs from the saved one in item, count or components is
            // popped as a drop before the saved copy goes back.
            if (!ItemStack.matches(dowo.getOffhandItem(), storedOffhand)) {
                Block.popResource(dowo.level(), dowo.blockPosition(), dowo.getOffhandItem());
            }
            dowo.setItemSlot(EquipmentSlot.OFFHAND, storedOffhand.copy());
        }

        storedOffhand = ItemStack.EMPTY;

        // These flags are cleared even for types that never set them, so stopping from any phase,
        // the walk included, leaves none of them set.
        dowo.setBitingBone(false);
        dowo.setSneeze(false);
        dowo.setSitting(false);
        dowo.setDancing(false);

        type = 0;

        playTicks = 0;
        targetItem = null;
        // Cleared so the next music play searches for a jukebox again instead of reusing this one.
        jukeboxPos = null;
    }

    @Override
    public boolean canContinueToUse() {
        // Analyzing a chest ends play. Type 0 with no item to fetch means stop has already run or
        // no play type matched.
        if (dowo.isAnalyzingChest()) return false;

        return !dowo.isSleeping()
                && !shouldCancel()
                && (type != 0 || targetItem != null);
    }
}
