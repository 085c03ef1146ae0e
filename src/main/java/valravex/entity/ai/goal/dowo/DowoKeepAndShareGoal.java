/*
 * Keeps one kind of food in inventory slot 31 and hands it out, one item at a time, to hungry
 * dowos and friendly players within 16 blocks. canUse starts the goal when the offhand holds food
 * to store, or when the slot has food and a hungry friend exists. start marks the dowo as sharing
 * and picks the target once. tick first moves offhand food into the slot, one item per tick, then
 * walks to the target and drops one food item after 10 ticks in reach. The sharing flag set in
 * start and cleared in stop is also read by the pickup goal, which stays idle while it is set.
 */
package valravex.entity.ai.goal.dowo;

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

public class DowoKeepAndShareGoal extends Goal {

    private final DowoEntity dowo;

    /**
     * Only this slot is read for sharing; it is the top of the 25..31 pantry range the pickup goal
     * fills, so food in the other pantry slots is not shared by this goal.
     */
    private static final int FOOD_SLOT = 31;

    /**
     * Counted down by canUse, one per call, while above zero; tick sets it to 0 after each drop.
     */
    private int shareCooldown;
    /**
     * Counts consecutive ticks the target has stayed within 3 blocks; it resets whenever the
     * target moves out of that range.
     */
    private int offerTicks;

    /**
     * Chosen once in start and kept until the goal stops, even if a hungrier friend appears
     * meanwhile.
     */
    private LivingEntity currentTarget;

    public DowoKeepAndShareGoal(DowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Dowos come first: a player is chosen only when no hungry adult or baby dowo is within 16
     * blocks, and then it is the first friendly player needing food in the entity list, not the
     * nearest.
     */
    private LivingEntity findHungryFriend() {
        // 1 Prioridad: DOWOs hambrientos
        LivingEntity dowoTarget = findLowHealthDowo();
        if (dowoTarget != null) return dowoTarget;

        // 2 Prioridad: jugador amigo hambriento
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
     * Moves one item per call from stack into the food slot, changing stack in place; it does
     * nothing when the slot holds another item or is full. Example: an offhand with 5 bread and an
     * empty slot gives slot 1 and offhand 4, and later calls grow the slot to 2, 3 and so on.
     */
    private void storeFood(ItemStack stack) {
        if (!isFood(stack)) return;
        ItemStack slot = dowo.getInventory().getItem(FOOD_SLOT);
        if (slot.isEmpty()) {
            dowo.getInventory().setItem(FOOD_SLOT, stack.copyWithCount(1));
            stack.shrink(1);
            return;
        }
        if (ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < slot.getMaxStackSize()) {
            slot.grow(1); stack.shrink(1);
        }
    }

    /**
     * Picks the lowest-health hungry adult, excluding this dowo, and the lowest-health hungry baby
     * within 16 blocks, then the lower of the two. On a tie the adult wins, so an adult at 8
     * health against a baby at 8 returns the adult.
     */
    private LivingEntity findLowHealthDowo() {
        // DOWO adulto más dañado
        DowoEntity adulto = dowo.level().getEntitiesOfClass(
                        DowoEntity.class,
                        dowo.getBoundingBox().inflate(16),
                        e -> e != dowo && e.isAlive() && e.isHungry()
                )
                .stream()
                .min(Comparator.comparingDouble(LivingEntity::getHealth))
                .orElse(null);

        // DOWO bebé más dañado
        BabyDowoEntity bebe = dowo.level().getEntitiesOfClass(
                        BabyDowoEntity.class,
                        dowo.getBoundingBox().inflate(16),
                        e -> e.isAlive() && e.isHungry()
                )
                .stream()
                .min(Comparator.comparingDouble(LivingEntity::getHealth))
                .orElse(null);

        // Elegir adulto o bebé con menor vida
        if (adulto == null) return bebe;
        if (bebe == null) return adulto;

        return adulto.getHealth() <= bebe.getHealth() ? adulto : bebe;
    }

    @Override
    public boolean canUse() {

        // Cooldown de compartir
        if (shareCooldown > 0) {
            shareCooldown--;
            return false;
        }

        // No hacer nada si está durmiendo
        if (dowo.isSleeping()) return false;

        // No hacer nada si está comiendo
        if (dowo.isEating()) return false;

        // Se está compartiendo comida actualmente
        if (dowo.isSharingFood()) return false;

        // El DOWO tiene comida en la mano, quiere guardarla
        ItemStack off = dowo.getOffhandItem();
        // Offhand food starts the goal even with no hungry friend, so start may leave
        // currentTarget null, and canContinueToUse then returns false.
        if (isFood(off)) return true;

        // Activar modo compartir
        return !dowo.getInventory().getItem(FOOD_SLOT).isEmpty()
                && findHungryFriend() != null;
    }

    @Override
    public void start() {
        dowo.setSleeping(false);
        dowo.setSharingFood(true);
        offerTicks = 0;
        currentTarget = findHungryFriend();
    }

    @Override
    public void stop() {
        dowo.setSharingFood(false);
        dowo.getNavigation().stop();
        offerTicks = 0;
        currentTarget = null;
    }

    @Override
    public boolean canContinueToUse() {

        // Detenerse si el amigo ya está satisfecho
        if (currentTarget instanceof DowoEntity d && !d.isHungry()) return false;
        if (currentTarget instanceof BabyDowoEntity b && !b.isHungry()) return false;
        if (currentTarget instanceof Player p && !p.getFoodData().needsFood()) return false;

        if (currentTarget == null) return false;
        if (!currentTarget.isAlive()) return false;

        // An emptied food slot ends sharing; the last drop empties it.
        return !dowo.getInventory().getItem(FOOD_SLOT).isEmpty();
    }

    @Override
    public void tick() {

        ItemStack off = dowo.getOffhandItem();
        if (isFood(off)) {
            int offCount = off.getCount();
            storeFood(off);
            if (off.isEmpty()) {
                dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
            }
            // Food that does not fit, another kind or a full slot, lets the stored food be shared.
            if (off.getCount() < offCount) return;
        }

        // With no target, a tick only stores offhand food.
        if (currentTarget == null) return;

        // Si no hay comida → no hay compartir
        ItemStack stored = dowo.getInventory().getItem(FOOD_SLOT);
        if (stored.isEmpty()) return;

        // --- Acercarse al jugador/DOWO ---
        dowo.getNavigation().moveTo(currentTarget, 1.2);
        dowo.getLookControl().setLookAt(currentTarget, 30, 30);

        // Navigation is refreshed every tick, but the offer counts only within 3 blocks; stepping
        // out restarts the 10-tick wait.
        if (dowo.distanceTo(currentTarget) > 3) {
            offerTicks = 0;
            return;
        }

        // At 20 ticks a second, the check below needs 10 consecutive in-range ticks, about half a
        // second, before each drop.
        offerTicks++;

        // Esperar 0.5s antes de dar la comida
        if (offerTicks < 10) return;

        // --- Dropear comida como ÍTEM REAL ---
        ItemStack give = stored.copyWithCount(1);
        // The slot stack is shrunk in place, then explicitly replaced with EMPTY once it runs out.
        stored.shrink(1);

        if (stored.isEmpty()) {
            dowo.getInventory().setItem(FOOD_SLOT, ItemStack.EMPTY);
        }

        // Unit vector from the dowo toward the target; only its x and z are used, so the item
        // spawns 0.6 blocks out horizontally at height 1.2 and is thrown along the ground
        // direction.
        Vec3 dir = currentTarget.position().subtract(dowo.position()).normalize();

        ItemEntity item = new ItemEntity(
                dowo.level(),
                dowo.getX() + dir.x * 0.6,
                dowo.getY() + 1.2,
                dowo.getZ() + dir.z * 0.6,
                give
        );

        // A 10-tick pickup delay stops the item from being collected at once; the pickup goal's
        // filter also skips items that have a pickup delay.
        item.setPickUpDelay(10);
        item.setDeltaMovement(dir.x * 0.18, 0.08, dir.z * 0.18);

        dowo.level().addFreshEntity(item);

        // With offerTicks back at 0, one more item drops every 10 ticks while the target stays
        // hungry and close, until the slot is empty.
        shareCooldown = 0;
        offerTicks = 0;
    }
}
