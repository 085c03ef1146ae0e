/*
 * Gives every skeleton type that joins a server level two AvoidEntityGoals, one for adult dowos
 * and one for baby dowos. Both use priority 3 and identical settings, so skeletons back away from
 * either kind once it comes within 10 blocks.
 */
package valravex.events.combat.vanilla;

import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import valravex.entity.BabyDowoEntity;
import valravex.entity.DowoEntity;

@EventBusSubscriber(modid = "valravex")
public class SkeletonAfraidDowos {

    @SubscribeEvent
    public static void onSkeletonJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof AbstractSkeleton skeleton)) return;

        if (event.getLevel().isClientSide()) return;

        // Each goal walks at 1.15 while the feared dowo is farther off and sprints at 1.35 when it
        // is within seven blocks.
        skeleton.goalSelector.addGoal(
                3,
                new AvoidEntityGoal<>(
                        skeleton,
                        DowoEntity.class,
                        10.0f,   // detection radius
                        1.15D,   // walk speed
                        1.35D    // sprint speed
                )
        );

        skeleton.goalSelector.addGoal(
                3,
                new AvoidEntityGoal<>(
                        skeleton,
                        BabyDowoEntity.class,
                        10.0f,   // detection radius
                        1.15D,   // walk speed
                        1.35D    // sprint speed
                )
        );
    }
}
