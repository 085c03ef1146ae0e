/*
 * Runs a baby Dowo's food-sharing behaviour in two modes. It first moves food from its offhand
 * into inventory slot 31, one item per tick, and then carries that stored food to a hungry
 * neighbour and throws it one item at a time. The target is the lowest-health hungry Dowo, adult
 * or baby, within 16 blocks, or failing that a hungry friend player. While the goal runs it keeps
 * the entity's sharing-food flag set, which BabyDowoPickUpFoodGoal checks so it does not collect
 * the thrown food. The target is chosen once in start, and the run ends when that target is fed,
 * dies or slot 31 runs dry.
 */
package valravex.entity.ai.goal.baby_dowo;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import valravex.entity.BabyDowoEntity;
import valravex.entity.DowoEntity;

public class BabyDowoKeepAndShareGoal extends Goal {

    private final BabyDowoEntity dowo;

    /**
     * Single slot used as the shared food store; the pickup goal fills its range downward from
     * this same index, so picked-up food lands here first.
     */
    private static final int FOOD_SLOT = 31;
    /**
     * Only canUse counts this down, one per call, refusing to start while it is positive; tick
     * sets it back to 0 after each throw.
     */
    private int shareCooldown;
    /**
     * Counts consecutive ticks spent within 3 blocks of the target; the throw happens when it
     * reaches 10.
     */
    private int offerTicks;

    /**
     * Chosen once in start and never searched again during a run, so the goal keeps following the
     * same entity until canContinueToUse rejects it.
     */
    private LivingEntity currentTarget;

    public BabyDowoKeepAndShareGoal(BabyDowoEntity dowo) {
        this.dowo = dowo;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /* ======================
       TARGET SEARCH
    ====================== */

    private LivingEntity findHungryFriend() {

        // 1️⃣ Dowo con más prioridad (adulto/baby con menos vida)
        LivingEntity dowoTarget = findLowHealthDowo();
        // Any hungry Dowo beats every player. Players need isFriend and needsFood, and the first
        // match in the returned list is used, not the nearest one.
        if (dowoTarget != null) {
            return dowoTarget;
        }

        // 2️⃣ Jugador (solo amigos)
        return dowo.level().getEntitiesOfClass(
                        Player.class,
                        dowo.getBoundingBox().inflate(16),
                        p -> dowo.isFriend(p)
                                && p.getFoodData().needsFood()
                )
                .stream()
                .findFirst()
                .orElse(null);
    }

    private boolean isFood(ItemStack stack) {
        return !stack.isEmpty() && stack.has(DataComponents.FOOD);
    }

    /**
     * True when storeFood can move the stack: it is food and slot 31 is empty or holds the same
     * item with room left.
     */
    private boolean canStore(ItemStack stack) {
        // The slot is re-read on every call, so the answer follows whatever storeFood or a throw
        // changed.
        ItemStack slot = dowo.getInventory().getItem(FOOD_SLOT);
        return isFood(stack) && (slot.isEmpty()
                || ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < slot.getMaxStackSize());
    }

    private void storeFood(ItemStack stack) {
        // Non-food stacks are left untouched, so storeFood is a no-op for them.
        if (!isFood(stack)) return;

        ItemStack slot = dowo.getInventory().getItem(FOOD_SLOT);

        if (slot.isEmpty()) {
            // A one-item copy keeps the stack's components, so later isSameItemSameComponents
            // checks match the same food.
            dowo.getInventory().setItem(FOOD_SLOT, stack.copyWithCount(1));
            stack.shrink(1);
            return;
        }

        // A different food, or a slot already at max stack size, moves nothing; the offhand stack
        // keeps its count.
        if (ItemStack.isSameItemSameComponents(slot, stack)
                && slot.getCount() < slot.getMaxStackSize()) {
            slot.grow(1);
            stack.shrink(1);
        }
    }

    /**
     * Two separate searches within 16 blocks each keep their lowest-health hungry member, and the
     * baby search skips this entity. Example: an adult at 6 health and a baby at 4 gives the baby;
     * equal health gives the adult because of the <= comparison.
     */
    private LivingEntity findLowHealthDowo() {

        // 🧍 Dowo adulto hambriento
        DowoEntity adulto = dowo.level().getEntitiesOfClass(
                        DowoEntity.class,
                        dowo.getBoundingBox().inflate(16),
                        e -> e.isAlive()
                                && e.isHungry()
                )
                .stream()
                .min(Comparator.comparingDouble(LivingEntity::getHealth))
                .orElse(null);

        // 🍼 Baby hambriento
        BabyDowoEntity bebe = dowo.level().getEntitiesOfClass(
                        BabyDowoEntity.class,
                        dowo.getBoundingBox().inflate(16),
                        e -> e != dowo
                                && e.isAlive()
                                && e.isHungry()
                )
                .stream()
                .min(Comparator.comparingDouble(LivingEntity::getHealth))
                .orElse(null);

        // If only one kind was found, that one is returned; if neither, the result is null and the
        // player search follows.
        if (adulto == null) return bebe;
        if (bebe == null) return adulto;

        // Elegir el de menor vida
        return adulto.getHealth() <= bebe.getHealth() ? adulto : bebe;
    }

    /* ======================
       AI LOGIC
    ====================== */

    @Override
    public boolean canUse() {

        // The cooldown drains only while the goal selector keeps polling canUse.
        if (shareCooldown > 0) {
            shareCooldown--;
            return false;
        }

        if (dowo.isSleeping()) return false;
        if (dowo.isEating()) return false;

        // ⭐ No empezar si ya está compartiendo
        if (dowo.isSharingFood()) return false;

        // This case starts the goal with no target check at all, so a run may exist only to empty
        // the offhand into slot 31.
        ItemStack off = dowo.getOffhandItem();

        // Caso 1: tiene comida en mano
        if (canStore(off)) {
            return true;
        }

        // Caso 2: tiene comida guardada
        return !dowo.getInventory().getItem(FOOD_SLOT).isEmpty()
                && findHungryFriend() != null;
    }


    /**
     * The sleeping flag is cleared and the sharing flag set before the target search. The target
     * can be null here when the run started only to store food.
     */
    @Override
    public void start() {

        dowo.setSleeping(false);

        // ⭐ ESTADO INICIAL FIJO
        dowo.setSharingFood(true);

        offerTicks = 0;
        currentTarget = findHungryFriend();
    }


    @Override
    public void stop() {

        // Clearing the flag lets the pickup goal's canUse pass again.
        dowo.setSharingFood(false);

        dowo.getNavigation().stop();
        offerTicks = 0;
        currentTarget = null;
    }


    /**
     * The instanceof checks are false for a null target, so the explicit null check after them
     * still catches that case.
     */
    @Override
    public boolean canContinueToUse() {

        // ⭐ Termina si el objetivo ya no tiene hambre
        if (currentTarget instanceof DowoEntity d && !d.isHungry())
            return false;

        if (currentTarget instanceof BabyDowoEntity b && !b.isHungry())
            return false;

        if (currentTarget instanceof Player p && !p.getFoodData().needsFood())
            return false;

        if (currentTarget == null) return false;
        if (!currentTarget.isAlive()) return false;

        // ⭐ MIENTRAS HAYA UNA para ser repartida
        return !dowo.getInventory().getItem(FOOD_SLOT).isEmpty();
    }


    @Override
    public void tick() {

        /* ======================
           MODO 1 → ALMACENAR
        ====================== */

        ItemStack off = dowo.getOffhandItem();

        // While the offhand holds food that slot 31 can take, each tick only stores one item and
        // returns. Sharing starts once the offhand no longer holds such food.
        if (canStore(off)) {
            storeFood(off);

            // Once the offhand stack is used up, the slot is set to an explicit empty stack.
            if (off.isEmpty()) {
                dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
            }
            return;
        }

        /* ======================
           MODO 2 → COMPARTIR
        ====================== */

        if (currentTarget == null) return;

        ItemStack stored = dowo.getInventory().getItem(FOOD_SLOT);
        if (stored.isEmpty()) return;

        dowo.getNavigation().moveTo(currentTarget, 1.2);
        dowo.getLookControl().setLookAt(currentTarget, 30, 30);

        // Stepping outside 3 blocks restarts the offer count, so the target must stay close for 10
        // ticks in a row.
        if (dowo.distanceTo(currentTarget) > 3.0) {
            offerTicks = 0;
            return;
        }

        offerTicks++;
        if (offerTicks < 10) return;

        // One item is split off the stored stack; an emptied slot is replaced with the shared
        // empty stack.
        ItemStack give = stored.copyWithCount(1);
        stored.shrink(1);

        if (stored.isEmpty()) {
            dowo.getInventory().setItem(FOOD_SLOT, ItemStack.EMPTY);
        }

        // Only the x and z parts of the unit direction are used. Example: a target due east at the
        // same height gives dir (1,0,0), so the item spawns 0.6 blocks east and 1.2 up, moving
        // 0.18 east and 0.08 up per tick.
        Vec3 dir = currentTarget.position()
                .subtract(dowo.position())
                .normalize();

        ItemEntity item = new ItemEntity(
                dowo.level(),
                dowo.getX() + dir.x * 0.6,
                dowo.getY() + 1.2,
                dowo.getZ() + dir.z * 0.6,
                give
        );

        // The 10-tick delay also keeps the item out of the pickup goal's search, which skips items
        // that still have a pickup delay.
        item.setPickUpDelay(10);
        item.setDeltaMovement(dir.x * 0.18, 0.08, dir.z * 0.18);

        dowo.level().addFreshEntity(item);

        shareCooldown = 0;
        offerTicks = 0;
    }

}
