/*
 * Picks prey for a hungry dowo and runs a pack hunt around it. canUse either adopts a target that
 * another dowo already assigned, or scans 15 blocks for visible prey and takes the best one by
 * priority and then by distance. Through callPack it makes the finder the distractor and every
 * other dowo within 64 blocks an attacker on the same target. tick then drives each role:
 * attackers close in and strike, while the distractor strikes once and backs off for 80 ticks.
 * stop clears this dowo's shared hunt target and role and starts a 20-poll cooldown.
 */
package valravex.entity.ai.goal.abstracted_dowo;

import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.GlowSquid;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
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
import net.minecraft.world.item.Items;

import valravex.entity.AbstractedDowoEntity;

public class AbstractedDowoHuntGoal extends Goal {

    private final AbstractedDowoEntity dowo;
    /**
     * Set in canUse and read by start and tick; it is null between hunts.
     */
    private LivingEntity target;

    /**
     * Counted down only inside canUse, so it measures polls of canUse rather than ticks; stop sets
     * it to 20.
     */
    private int huntCooldown = 0;
    /**
     * Ticks the distractor still spends backing away after its strike; 0 means it is closing in
     * again.
     */
    private int distractTicks = 0;

/**
 * True when either hand holds a bow, crossbow or trident. tick then does nothing, though the hunt
 * target and the attack target set by start stay in place.
 */
private boolean isRanged() {
    return dowo.getMainHandItem().is(Items.BOW)
        || dowo.getOffhandItem().is(Items.BOW)
        || dowo.getMainHandItem().is(Items.CROSSBOW)
        || dowo.getOffhandItem().is(Items.CROSSBOW)
        || dowo.getMainHandItem().is(Items.TRIDENT)
        || dowo.getOffhandItem().is(Items.TRIDENT);
}   
    public AbstractedDowoHuntGoal(AbstractedDowoEntity dowo) {
        this.dowo = dowo;
    }

    /**
     * Filter for the 15-block scan in canUse. The entity must be alive and seen by the dowo. After
     * that, land prey always passes and aquatic prey passes only while a trident is held.
     * Subclasses also match through instanceof.
     */
    private boolean isValidPrey(LivingEntity e){

    boolean landPrey =
        e instanceof Pig
     || e instanceof Cow
     || e instanceof Hoglin
     || e instanceof Zoglin
     || e instanceof Sheep
     || e instanceof Chicken
     || e instanceof Rabbit
     || e instanceof Zombie
     || e instanceof Husk
     || e instanceof Spider
     || e instanceof CaveSpider
     || e instanceof MushroomCow;

    boolean aquaticPrey =
        e instanceof Salmon
     || e instanceof Cod
     || e instanceof TropicalFish
     || e instanceof Dolphin
     || e instanceof Squid
     || e instanceof GlowSquid;

    if (!e.isAlive()) return false;
    if (!dowo.getSensing().hasLineOfSight(e)) return false;

    // land prey always allowed
    if (landPrey) return true;

    // aquatic prey only with trident
    if (aquaticPrey && hasTrident()) return true;

    return false;
    }

    private boolean hasTrident() {
    return dowo.getMainHandItem().is(Items.TRIDENT)
        || dowo.getOffhandItem().is(Items.TRIDENT);
    }

    /**
     * Lower sorts first in canUse. A mooshroom matches Cow and gets 0. Zombies, spiders and fish
     * fall through to 2.
     */
    private int getPriority(LivingEntity e){

    if(e instanceof Pig || e instanceof Cow || e instanceof Hoglin || e instanceof Zoglin)
        return 0; // big meat
    if(e instanceof Sheep || e instanceof Chicken || e instanceof Rabbit)
        return 1; // small meat

    return 2; // everything else
    }

    /**
     * Sends the target to every other dowo within 64 blocks, whatever they are doing. The caller
     * becomes role 1, the distractor, and each of the others role 0, an attacker. The others join
     * through the branch in their own canUse that adopts an already assigned hunt target.
     */
    private void callPack(LivingEntity target){

    List<AbstractedDowoEntity> pack =
            dowo.level().getEntitiesOfClass(
                AbstractedDowoEntity.class,
                dowo.getBoundingBox().inflate(64.0),
                e -> e != dowo
            );

    dowo.setHuntTarget(target);
    dowo.setHuntRole(1); // distractor

    for(AbstractedDowoEntity d : pack){
        d.setHuntTarget(target);
        d.setHuntRole(0); // attacker
    }
    }

    @Override
    public boolean canUse() {

        if (dowo.isSleeping()) return false;

        // Safety check
        if (dowo.isChestLocked()) return false;

        if (huntCooldown > 0){
            huntCooldown--;
            return false;
        }

        if(dowo.isEating()) return false;

        // already assigned
        if(dowo.getHuntTarget() != null){
            // An assigned target is adopted without the hunger check or a new scan, and callPack
            // is not called again, so the roles stay as they were handed out.
            target = dowo.getHuntTarget();
            return target != null && target.isAlive() && !dowo.isSleeping();
        }

        if(!dowo.isHungry()) return false;

        List<LivingEntity> list =
                dowo.level().getEntitiesOfClass(
                        LivingEntity.class,
                        dowo.getBoundingBox().inflate(15.0),
                        this::isValidPrey
                );

        if(list.isEmpty()) return false;

        // For a chicken at 2 blocks and a pig at 10 blocks, the pig wins on priority 0 against 1.
        // Two pigs are ordered by distance to the dowo.
        target = list.stream()
                .sorted(
                        Comparator
                                .comparingInt(this::getPriority)
                                .thenComparingDouble(dowo::distanceTo)
                )
                .findFirst()
                .orElse(null);

        if(target != null){
            callPack(target);
        }

        return target != null;
    }

    @Override
    public void start() {

        // Calling stop here also starts the 20-poll cooldown.
        if (dowo.isSleeping()) {
            stop();
            return;
        }

        // Also sets the mob's attack target, which stop clears again.
        dowo.setTarget(target);
        distractTicks = 0;
    }

    @Override
    public void tick() {

        if (dowo.isSleeping()) {
            stop();
            return;
        }

        if(target == null || !target.isAlive()){
            stop();
            return;
        }

        // =========================
        // RANGED WEAPON OVERRIDE
        // =========================

        if(isRanged()){
            // No melee hunting with a ranged weapon
            return;
        }

        // Role comes from callPack: 1 for the dowo that found the prey and 0 for the rest. stop
        // resets it to 0.
        if(dowo.getHuntRole() == 1){ // DISTRACTOR

            double dist = dowo.distanceTo(target);

            if(distractTicks > 0){
                distractTicks--;

                // Retreat step: the goal lies 6 blocks along the horizontal direction from the
                // target to the dowo. With the dowo at x=10 and the target at x=7 on the same z,
                // dx=3 and len=3, which gives unit (1,0) and a goal at x=16. If both share x and
                // z, len is 0 and the goal is the dowo's own spot.
                double dx = dowo.getX() - target.getX();
                double dz = dowo.getZ() - target.getZ();
                double len = Math.sqrt(dx*dx + dz*dz);

                if(len > 0){
                    dx /= len;
                    dz /= len;
                }

                dowo.getNavigation().moveTo(
                        dowo.getX() + dx * 6,
                        dowo.getY(),
                        dowo.getZ() + dz * 6,
                        1.35
                );

                return;
            }

            if(dist > 4){
                dowo.getNavigation().moveTo(target, 1.1);
            }

            // A strike within 3 blocks starts the 80-tick retreat, so the distractor hits at most
            // once every 81 ticks. The ServerLevel cast is guarded by the client-side check.
            if(dist < 3){

                if(!dowo.level().isClientSide()){
                    dowo.doHurtTarget((ServerLevel) dowo.level(), target);
                }

                distractTicks = 80;
            }

        } else { // ATTACKER

            // Attackers re-path every tick and strike on each tick they are within 2.5 blocks.
            // This goal adds no delay between their strikes.
            dowo.getNavigation().moveTo(target, 1.2);

            if(dowo.distanceTo(target) < 2.5){

                if(!dowo.level().isClientSide()){
                    dowo.doHurtTarget((ServerLevel) dowo.level(), target);
                }
            }
        }
    }

    @Override
    public void stop() {

        // Clears only this dowo's hunt target and role. Pack members set by callPack keep theirs
        // until their own stop.
        target = null;
        dowo.setHuntTarget(null);
        dowo.setHuntRole(0);

        huntCooldown = 20;
        distractTicks = 0;

        dowo.setTarget(null); // clear the attack target
    }

    @Override
    public boolean canContinueToUse() {

        // Only the cached target is checked here, so a later change to the hunt target does not
        // end the goal.
        if (dowo.isAnalyzingChest()) return false;

        return !dowo.isSleeping()
                && target != null
                && target.isAlive()
                && !dowo.isEating();
    }
}
