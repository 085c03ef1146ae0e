/*
 * Has a hungry dowo pick the highest-priority visible prey within 15 blocks and recruit nearby
 * idle dowos into a hunt, capped by how many angry dowos are near. The finder becomes leader with
 * role 1 and darts in to strike before running off. Recruited dowos get role 0 and the same hunt
 * target, which their own copy of this goal picks up in canUse; they then chase and strike. stop
 * clears the hunt target, role and attack target and starts a cooldown. With a bow, crossbow or
 * trident in either hand, tick neither moves nor strikes.
 */
package valravex.entity.ai.goal.dowo;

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

import valravex.entity.DowoEntity;

public class DowoHuntGoal extends Goal {

    private final DowoEntity dowo;
    private LivingEntity target;
    /**
     * Counted down only in canUse, one per call, after stop sets it to 20.
     */
    private int huntCooldown = 0;
    /**
     * Ticks the leader spends running away after a strike; each hit sets it to 80.
     */
    private int distractTicks = 0;

    private boolean isRanged() {
        return dowo.getMainHandItem().is(Items.BOW)
                || dowo.getOffhandItem().is(Items.BOW)
                || dowo.getMainHandItem().is(Items.CROSSBOW)
                || dowo.getOffhandItem().is(Items.CROSSBOW)
                || dowo.getMainHandItem().is(Items.TRIDENT)
                || dowo.getOffhandItem().is(Items.TRIDENT);
    }

    public DowoHuntGoal(DowoEntity dowo) {
        this.dowo = dowo;
    }

    /**
     * Every prey must be alive and in line of sight; fish, dolphins and squid count only while the
     * dowo holds a trident in either hand.
     */
    private boolean isValidPrey(LivingEntity e) {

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

        if (!e.isAlive()) {
            return false;
        }

        if (!dowo.getSensing().hasLineOfSight(e)) {
            return false;
        }

        if (landPrey) {
            return true;
        }

        if (aquaticPrey && hasTrident()) {
            return true;
        }

        return false;
    }

    private boolean hasTrident() {
        return dowo.getMainHandItem().is(Items.TRIDENT)
                || dowo.getOffhandItem().is(Items.TRIDENT);
    }

    /**
     * Lower sorts first: pigs, cows, hoglins and zoglins get 0, sheep, chickens and rabbits 1, and
     * zombies, spiders and aquatic prey 2.
     */
    private int getPriority(LivingEntity e) {

        if (e instanceof Pig
                || e instanceof Cow
                || e instanceof Hoglin
                || e instanceof Zoglin) {
            return 0;
        }

        if (e instanceof Sheep
                || e instanceof Chicken
                || e instanceof Rabbit) {
            return 1;
        }

        // tutte le altre prede
        return 2;
    }

    private void callPack(LivingEntity target) {

        // The count includes this dowo when it is angry, since this search does not filter out
        // itself.
        long angryDowos = dowo.level()
                .getEntitiesOfClass(DowoEntity.class, dowo.getBoundingBox().inflate(20))
                .stream()
                .filter(DowoEntity::isAngry)
                .count();

        // Free slots under the cap, of which the leader always takes one; with 2 free, this dowo
        // leads and only the first eligible dowo in the list follows.
        int availableSlots = DowoEntity.MAX_ANGRY_DOWOS - (int) angryDowos;

        if (availableSlots <= 0) {
            return;
        }

        // Candidates must be awake, not eating, without a hunt or attack target, and able to see
        // the prey, so dowos already busy are not taken over.
        List<DowoEntity> pack = dowo.level().getEntitiesOfClass(
                DowoEntity.class,
                dowo.getBoundingBox().inflate(20),
                e -> e != dowo
                        && e.isAlive()
                        && !e.isSleeping()
                        && !e.isEating()
                        && e.getHuntTarget() == null
                        && e.getTarget() == null
                        && e.getSensing().hasLineOfSight(target)
        );

        // Leader viene sempre assegnato
        dowo.setHuntTarget(target);
        dowo.setHuntRole(1);
        availableSlots--;

        // Assegna follower fino ad esaurimento slot
        for (DowoEntity d : pack) {

            if (availableSlots <= 0) {
                break;
            }

            d.setHuntTarget(target);
            d.setHuntRole(0);

            availableSlots--;
        }
    }

    @Override
    public boolean canUse() {

        if (dowo.isSleeping()) return false;

        if (dowo.isChestLocked()) return false;

        if (huntCooldown > 0) {
            huntCooldown--;
            return false;
        }

        if (dowo.isEating()) {
            return false;
        }

        // Se ereditato caccia da un Dowo leader o già assegnato
        if (dowo.getHuntTarget() != null) {

            // A dowo recruited by callPack, or one still holding a hunt target, resumes here
            // without the hunger and anger checks below.
            this.target = dowo.getHuntTarget();

            if (this.target == null || !this.target.isAlive()) {
                return false;
            }

            if (dowo.isSleeping()) {
                return false;
            }

            if (!dowo.getSensing().hasLineOfSight(this.target)) {
                return false;
            }

            return true;
        }

        if (!dowo.isHungry()) {
            return false;
        }

        if (!dowo.isAngry() && !dowo.canBecomeAngry()) {
            return false;
        }

        List<LivingEntity> list = dowo.level().getEntitiesOfClass(
                LivingEntity.class,
                dowo.getBoundingBox().inflate(15.0),
                this::isValidPrey
        );

        if (list.isEmpty()) {
            return false;
        }

        // Sorted by priority, then by distance: a chicken 3 blocks away loses to a pig 12 blocks
        // away because priority 0 beats 1.
        this.target = list.stream()
                .sorted(
                        Comparator.comparingInt(this::getPriority)
                                .thenComparingDouble(dowo::distanceTo)
                )
                .findFirst()
                .orElse(null);

        if (target != null) {
            callPack(target);
        }

        // callPack leaves the hunt target unset when the angry cap is reached; no hunt then.
        return target != null && dowo.getHuntTarget() == target;
    }

    @Override
    public void start() {

        // SAFETY: se si è addormentato, caccia annullata
        if (dowo.isSleeping()) {
            stop();
            return;
        }

        // The prey becomes the dowo's attack target; stop clears it again.
        dowo.setTarget(target);
        this.distractTicks = 0; // reset sicurezza
    }

    @Override
    public void tick() {

        if (dowo.isSleeping()) {
            stop();
            return;
        }

        if (target != null && target.isAlive()) {

            if (!dowo.getSensing().hasLineOfSight(target)) {
                stop();
                return;
            }

            if (isRanged()) {
                // con arma a distanza questo goal non muove il dowo
                return;
            }

            // Role 1 is the leader set by callPack; any other role takes the follower branch.
            if (dowo.getHuntRole() == 1) {

                double dist = dowo.distanceTo(target);

                if (distractTicks > 0) {

                    distractTicks--;

                    // The flee direction points from prey to dowo on the horizontal plane,
                    // normalized, with the goal point 6 blocks along it. Dowo at x 10 and prey at
                    // x 7 give dx 3 and len 3, a unit step of 1, so the point is x 16. If both
                    // stand at one spot, len is 0 and the point is the dowo's own position.
                    double dx = dowo.getX() - target.getX();
                    double dz = dowo.getZ() - target.getZ();

                    double len = Math.sqrt(dx * dx + dz * dz);

                    if (len > 0) {
                        dx /= len;
                        dz /= len;
                    }

                    dowo.getNavigation().moveTo(
                            dowo.getX() + dx * 6.0,
                            dowo.getY(),
                            dowo.getZ() + dz * 6.0,
                            1.35
                    );

                    return;
                }

                // Between 3 and 4 blocks the leader neither requests a new path nor strikes.
                if (dist > 4.0) {
                    dowo.getNavigation().moveTo(target, 1.1);
                }

                if (dist < 3.0) {

                    // The cast is made only on the server side, where the level is a ServerLevel.
                    if (!dowo.level().isClientSide()) {
                        dowo.doHurtTarget((ServerLevel) dowo.level(), target);
                    }

                    distractTicks = 80;
                }

            } else {

                // Follower attacca realmente
                dowo.getNavigation().moveTo(target, 1.2);

                // Followers keep chasing at speed 1.2 and strike on every tick they are within 2.5
                // blocks.
                if (dowo.distanceTo(target) < 2.5 && !dowo.level().isClientSide()) {
                    dowo.doHurtTarget((ServerLevel) dowo.level(), target);
                }
            }

            return;
        }

        // A dead or missing target ends the hunt here.
        stop();
    }

    @Override
    public void stop() {

        this.target = null;

        // Rilascia eredità caccia
        dowo.setHuntTarget(null);
        dowo.setHuntRole(0);

        // Makes canUse refuse its next 20 calls, including the resume path for an inherited hunt
        // target.
        this.huntCooldown = 20;
        this.distractTicks = 0;

        dowo.setTarget(null);
    }

    @Override
    public boolean canContinueToUse() {

        if (dowo.isAnalyzingChest()) return false;

        return !dowo.isSleeping()
                && target != null
                && target.isAlive()
                && !dowo.isEating();
    }
}
