/*
 * Server-side, gives each pathfinding mob that joins a level and appears on the prey list a
 * FleeFromHuntingDowoGoal at priority 3, with speed 1.35 and detection range 14. With range 14, a
 * fleeing mob gives up once its hunter is 18 or more blocks away. isHuntablePrey uses plain
 * instanceof checks, so subclasses of listed types also qualify; Drowned, for example, counts as a
 * Zombie.
 */
package valravex.events.combat.vanilla;

import net.minecraft.world.entity.GlowSquid;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.TropicalFish;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import valravex.entity.ai.goal.vanilla.FleeFromHuntingDowoGoal;

@EventBusSubscriber(modid = "valravex")
public class PreyFleeFromDowoEvents {

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Goals run only on the server, so client-side copies of the entity get none.
        if (event.getLevel().isClientSide()) return;

        if (!(event.getEntity() instanceof PathfinderMob mob)) return;

        if (isHuntablePrey(mob)) {
            // The goal takes the MOVE flag, so at priority 3 it competes with the mob's other
            // movement goals according to their priority numbers.
            mob.goalSelector.addGoal(
                    3,
                    new FleeFromHuntingDowoGoal(mob, 1.35, 14.0f)
            );
        }
    }

    private static boolean isHuntablePrey(PathfinderMob mob) {
        return mob instanceof Pig
                || mob instanceof Cow
                || mob instanceof Sheep
                || mob instanceof Chicken
                || mob instanceof Rabbit
                || mob instanceof Hoglin
                || mob instanceof Zoglin
                || mob instanceof MushroomCow
                || mob instanceof Zombie
                || mob instanceof Husk
                || mob instanceof Spider
                || mob instanceof CaveSpider
                || mob instanceof Salmon
                || mob instanceof Cod
                || mob instanceof TropicalFish
                || mob instanceof Squid
                || mob instanceof GlowSquid
                || mob instanceof Dolphin;
    }
}
