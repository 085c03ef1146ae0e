/*
 * When Dowo is hurt, able to eat, idle and carries no food anywhere, it walks to a nearby ordinary
 * item frame that holds food and knocks the food out as a dropped item. canUse finds the frame and
 * stores it in targetFrame. tick walks there and acts once within 2 blocks, then clears
 * targetFrame so that canContinueToUse ends the goal and stop halts navigation. Glow item frames
 * are never chosen.
 */
package valravex.entity.ai.goal.dowo;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.decoration.GlowItemFrame;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import valravex.entity.DowoEntity;

public class DowoCanKeepItemFromItemFrames extends Goal {

    private final DowoEntity dowo;
    /**
     * Set only by canUse. It becomes null after one attempt in tick, when the frame dies, or in
     * stop.
     */
    private ItemFrame targetFrame;

    public DowoCanKeepItemFromItemFrames(DowoEntity dowo) {
        this.dowo = dowo;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {

        if (dowo.isChestLocked())
            return false;

        if (dowo.isSleeping()) return false;
        if (dowo.getTarget() != null) return false;
        if (dowo.isEating()) return false;
        if (!dowo.canEat()) return false;
        // The goal runs only when health is below maximum.
        if (dowo.getHealth() >= dowo.getMaxHealth()) return false;
        // Held or stored food blocks the goal. hasFoodAvailable checks both hands and then each
        // inventory slot for the food component.
        if (hasFoodAvailable()) return false;

        targetFrame = findFrame();
        return targetFrame != null;
    }

    @Override
    public boolean canContinueToUse() {
        return targetFrame != null
                && targetFrame.isAlive()
                && !targetFrame.getItem().isEmpty();
    }

    @Override
    public void stop() {
        targetFrame = null;
        dowo.getNavigation().stop();
    }

    @Override
    public void tick() {

        if (targetFrame == null) return;

        if (!targetFrame.isAlive()) {
            targetFrame = null;
            return;
        }

        // The move order is re-issued every tick, so the path follows the frame's current
        // position.
        dowo.getNavigation().moveTo(
                targetFrame.getX(),
                targetFrame.getY(),
                targetFrame.getZ(),
                1.0
        );

        dowo.getLookControl().setLookAt(targetFrame);

        // A squared distance of 4 means within 2 blocks.
        if (dowo.distanceToSqr(targetFrame) > 4) return;

        ItemStack stack = targetFrame.getItem();

        // The food check is repeated because the frame's contents may have changed since
        // findFrame. A non-food item is left in place, but the attempt still ends below.
        if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) {

            // The copy keeps the food after the frame's slot is cleared on the next line.
            ItemStack drop = stack.copy();

            targetFrame.setItem(ItemStack.EMPTY, true);

            // The dropped item is only spawned on the server. The frame is cleared and the sound
            // plays on both sides.
            if (!dowo.level().isClientSide()) {
                ItemEntity item =
                        new ItemEntity(dowo.level(),
                                targetFrame.getX(),
                                targetFrame.getY(),
                                targetFrame.getZ(),
                                drop);

                dowo.level().addFreshEntity(item);
            }

            targetFrame.playSound(SoundEvents.ITEM_FRAME_REMOVE_ITEM, 1.0F, 1.0F);
        }

        // One attempt per activation; the next run has to find a frame again through canUse.
        dowo.getNavigation().stop();
        targetFrame = null;
    }

    private boolean hasFoodAvailable() {

        if (!dowo.getMainHandItem().isEmpty()
                && dowo.getMainHandItem().has(DataComponents.FOOD))
            return true;

        if (!dowo.getOffhandItem().isEmpty()
                && dowo.getOffhandItem().has(DataComponents.FOOD))
            return true;

        SimpleContainer inv = dowo.getInventory();

        for (int i = 0; i < inv.getContainerSize(); i++) {

            ItemStack stack = inv.getItem(i);

            if (!stack.isEmpty() && stack.has(DataComponents.FOOD))
                return true;
        }

        return false;
    }

    private ItemFrame findFrame() {

        // Searches Dowo's bounding box grown by 8 and returns the first suitable frame in list
        // order, not the nearest one.
        List<ItemFrame> frames =
                dowo.level().getEntitiesOfClass(
                        ItemFrame.class,
                        dowo.getBoundingBox().inflate(8));

        for (ItemFrame frame : frames) {

            if (frame instanceof GlowItemFrame)
                continue;

            ItemStack stack = frame.getItem();

            if (!stack.isEmpty() && stack.has(DataComponents.FOOD))
                return frame;
        }

        return null;
    }
}
