/*
 * Makes the dowo flee hazards before they hurt it. The hazards are fire, lava, magma or cactus
 * blocks beside it, bosses within per-type radii, explosives within about 8 blocks, a neighbouring
 * column with no block in the 5 below, a fall of more than 3 blocks, or burning. canUse and
 * canContinueToUse test these predicates, start runs the first matching escape, and tick re-checks
 * them and re-paths. Each escape computes a target and passes it to the entity's navigation with a
 * speed multiplier, and the goal keeps no state besides the dowo reference. The predicates rescan
 * blocks or entities on every call, so one tick can scan the same area several times.
 */
package valravex.entity.ai.goal.abstracted_dowo;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.vehicle.MinecartTNT;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import valravex.entity.AbstractedDowoEntity;

public class AbstractedDowoAnticipationGoal extends Goal {

    private final AbstractedDowoEntity dowo;

    public AbstractedDowoAnticipationGoal(AbstractedDowoEntity dowo) {
        this.dowo = dowo;
        // Claims only MOVE, so the goal selector lets it run beside goals using other flags such
        // as LOOK, while goals that also claim MOVE compete with it by priority.
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Following a friend player or being chest-locked stops the goal from starting, but once
        // it runs, only chest analysis ends it early.
        if (dowo.isFollowingFriendPlayer()) {
            return false;
        }

        if (dowo.isChestLocked()) {
            return false;
        }

        // The first true predicate skips the rest, so the entity queries in later checks do not
        // run when a hazard block is adjacent.
        return isNearDanger()
                || isBigThreatNear()
                || isExplosionNear()
                || isNearCliff()
                || isFallingDanger()
                || isOnFire();
    }

    @Override
    public boolean canContinueToUse() {
        if (dowo.isAnalyzingChest()) {
            return false;
        }

        return isNearDanger()
                || isBigThreatNear()
                || isExplosionNear()
                || isNearCliff()
                || isOnFire()
                || isFallingDanger();
    }

    @Override
    public void start() {

        // Branches are tried in priority order: hazard blocks, bosses, explosives, cliff, then
        // fire. When only isFallingDanger holds, no branch matches and no path is set here.
        if (isNearDanger()) {
            moveAwayFromDanger();
            return;
        }

        if (isBigThreatNear()) {
            moveAwayFromBigThreat();
            return;
        }

        if (isExplosionNear()) {
            moveAwayFast();
            return;
        }

        if (isNearCliff()) {
            moveAwayFromCliff();
            return;
        }

        if (isOnFire()) {
            moveToWater();
            return;
        }
    }

    @Override
    public void tick() {

        // Hazard blocks, boss threats and cliffs re-path only once the current path is done, so
        // their random escapes are not re-rolled every tick, while explosives below re-path every
        // tick. Each moveTo replaces the current path, so when several conditions hold, the last
        // one reached in this order wins.
        if (isNearDanger()) {
            if (dowo.getNavigation().isDone()) {
                moveAwayFromDanger();
            }
        }

        if (isBigThreatNear() && dowo.getNavigation().isDone()) {
            moveAwayFromBigThreat();
        }

        if (isExplosionNear()) {
            moveAwayFast();
        }

        if (isNearCliff()) {
            if (dowo.getNavigation().isDone()) {
                moveAwayFromCliff();
            }
            // Returning here skips the fire check, so a burning dowo at an edge does not head for
            // water on this tick.
            return;
        }

        if (isOnFire()) {
            moveToWater();
        }
    }

    // ---------------- LOGICA ----------------

    private boolean isNearCliff() {

        // A neighbour of the eight around the dowo's block counts as a drop only when all five
        // blocks below it are air. Beside a 6-deep hole this returns true, but beside a 4-deep
        // hole with a solid floor it returns false. Water or lava below also counts as ground
        // because it is not air.
        BlockPos center = dowo.blockPosition();

        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {

                if (x == 0 && z == 0) continue;

                BlockPos edge = center.offset(x, 0, z);

                boolean hasGround = false;

                for (int y = 1; y <= 5; y++) {
                    if (!dowo.level().getBlockState(edge.below(y)).isAir()) {
                        hasGround = true;
                        break;
                    }
                }

                if (!hasGround) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isNearDanger() {
        BlockPos pos = dowo.blockPosition();

        // Scans the 3x3x3 cube around the dowo, 27 positions including its own block, and returns
        // on the first listed hazard.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 1, 1))) {

            if (dowo.level().getBlockState(p).is(Blocks.LAVA)
                    || dowo.level().getBlockState(p).is(Blocks.LAVA_CAULDRON)
                    || dowo.level().getBlockState(p).is(Blocks.MAGMA_BLOCK)
                    || dowo.level().getBlockState(p).is(Blocks.SOUL_CAMPFIRE)
                    || dowo.level().getBlockState(p).is(Blocks.CAMPFIRE)
                    || dowo.level().getBlockState(p).is(Blocks.SOUL_FIRE)
                    || dowo.level().getBlockState(p).is(Blocks.CACTUS)
                    || dowo.level().getBlockState(p).is(Blocks.FIRE)) {
                return true;
            }
        }

        return false;
    }

    private Entity getExplosionThreat() {

        // The block's 1x1x1 box inflated by 8 reaches 8 blocks past the dowo's block on every
        // side, and the dowo itself is excluded. The first match in list order is returned, not
        // the nearest. A creeper counts only while swelling or ignited, but any TNT minecart
        // counts.
        List<Entity> entities = dowo.level().getEntities(
                dowo,
                new AABB(dowo.blockPosition()).inflate(8)
        );

        for (Entity e : entities) {

            if (e instanceof Creeper creeper &&
                    (creeper.getSwellDir() > 0 || creeper.isIgnited())) {
                return creeper;
            }

            if (e instanceof PrimedTnt) {
                return e;
            }

            if (e instanceof MinecartTNT) {
                return e;
            }
        }

        return null;
    }

    private Entity getBigThreat() {

        // The 52-block box is narrowed per type by squared distance: 2704 is 52², 2304 is 48²,
        // 1024 is 32² and 64 is 8². A Wither 50 blocks away is therefore ignored, while a Warden
        // at that distance is returned. The first match in list order wins.
        List<Entity> entities = dowo.level().getEntities(
                dowo,
                new AABB(dowo.blockPosition()).inflate(52)
        );

        for (Entity e : entities) {

            if (e instanceof Warden && dowo.distanceToSqr(e) <= 2704) {
                return e;
            }

            if (e instanceof WitherBoss && dowo.distanceToSqr(e) <= 2304) {
                return e;
            }

            if (e instanceof EnderDragon && dowo.distanceToSqr(e) <= 1024) {
                return e;
            }

            if (e instanceof EndCrystal && dowo.distanceToSqr(e) <= 64) {
                return e;
            }
        }

        return null;
    }

    private boolean isExplosionNear() {
        return getExplosionThreat() != null;
    }

    private boolean isBigThreatNear() {
        return getBigThreat() != null;
    }

    private boolean isFallingDanger() {
        // Strictly more than 3 blocks of accumulated fall, so a fall of exactly 3 does not
        // trigger.
        return dowo.fallDistance > 3;
    }

    private boolean isOnFire() {
        return dowo.isOnFire();
    }

    // ---------------- AZIONI ----------------

    private void moveAwayFromCliff() {

        // Repeats the cliff scan but sums the negated offsets of the neighbours that do have
        // ground. Suppose the three neighbours with x = +1 are drops. The five grounded ones give
        // escapeX = 3 and escapeZ = 0, so the point sits east, toward the drop. If all eight have
        // ground, the sum is zero and the point is the dowo's own position.
        double escapeX = 0;
        double escapeZ = 0;

        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {

                if (x == 0 && z == 0) continue;

                BlockPos edge = dowo.blockPosition().offset(x, 0, z);

                boolean hasGround = false;

                for (int y = 1; y <= 5; y++) {
                    if (!dowo.level().getBlockState(edge.below(y)).isAir()) {
                        hasGround = true;
                        break;
                    }
                }

                if (hasGround) {
                    escapeX -= x;
                    escapeZ -= z;
                }
            }
        }

        // The sum points away from the neighbours with ground, that is toward the drop, so the
        // random land target (up to 8 blocks horizontally and 4 vertically) is taken away from
        // it. If none is found, no path is set.
        Vec3 safe = LandRandomPos.getPosAway(dowo, 8, 4, dowo.position().add(escapeX, 0, escapeZ));

        if (safe != null) {
            dowo.getNavigation().moveTo(safe.x, safe.y, safe.z, 1.2);
        }
    }

    private void moveAwayFromDanger() {

        // Uses a wider 5x3x5 box than the 3x3x3 detection and averages the corners of the matching
        // blocks into a centroid. Lava at (10,64,10) and (12,64,10) gives (11,64,10).
        BlockPos pos = dowo.blockPosition();
        double dangerX = 0;
        double dangerY = 0;
        double dangerZ = 0;
        int count = 0;

        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-2, -1, -2), pos.offset(2, 1, 2))) {

            if (dowo.level().getBlockState(p).is(Blocks.LAVA)
                    || dowo.level().getBlockState(p).is(Blocks.LAVA_CAULDRON)
                    || dowo.level().getBlockState(p).is(Blocks.MAGMA_BLOCK)
                    || dowo.level().getBlockState(p).is(Blocks.FIRE)
                    || dowo.level().getBlockState(p).is(Blocks.SOUL_FIRE)
                    || dowo.level().getBlockState(p).is(Blocks.CAMPFIRE)
                    || dowo.level().getBlockState(p).is(Blocks.SOUL_CAMPFIRE)
                    || dowo.level().getBlockState(p).is(Blocks.CACTUS)) {
                dangerX += p.getX();
                dangerY += p.getY();
                dangerZ += p.getZ();
                count++;
            }
        }

        // Without this guard the divisions below would produce a NaN centroid.
        if (count == 0) return;

        Vec3 dangerPos = new Vec3(dangerX / count, dangerY / count, dangerZ / count);
        // Picks a random land spot within 5 blocks horizontally and 2 vertically, on the side away
        // from the centroid.
        Vec3 escape = LandRandomPos.getPosAway(dowo, 5, 2, dangerPos);

        if (escape != null) {
            dowo.getNavigation().moveTo(escape.x, escape.y, escape.z, 0.95);
        }
    }

    private void moveAwayFromBigThreat() {

        // The threat is queried again, so it is the first match at call time. The null check
        // covers a threat that has left its radius.
        Entity threat = getBigThreat();
        if (threat == null) return;

        Vec3 escape = LandRandomPos.getPosAway(dowo, 20, 10, threat.position());

        if (escape != null) {
            dowo.getNavigation().moveTo(escape.x, escape.y, escape.z, 1.8);
        }
    }

    private void moveAwayFast() {

        Entity threat = getExplosionThreat();
        if (threat == null) return;

        double dx = dowo.getX() - threat.getX();
        double dz = dowo.getZ() - threat.getZ();

        double len = Math.sqrt(dx * dx + dz * dz);
        // Zero length means the threat shares the dowo's X and Z, so there is no direction to
        // normalise and no path is set.
        if (len <= 0) return;

        dx /= len;
        dz /= len;

        dowo.getNavigation().moveTo(
                dowo.getX() + dx * 12,
                dowo.getY(),
                dowo.getZ() + dz * 12,
                1.8
        );
    }

    private void moveToWater() {

        // Scans 25x7x25 positions, 4375 in all, and keeps the water block with the smallest
        // squared distance, keeping the first found on ties. immutable() is needed because
        // betweenClosed reuses one mutable position, so a stored reference would keep moving with
        // the loop. If there is no water, no path is set.
        BlockPos pos = dowo.blockPosition();
        BlockPos bestWater = null;
        double bestDistance = Double.MAX_VALUE;

        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-12, -3, -12), pos.offset(12, 3, 12))) {

            if (dowo.level().getBlockState(p).is(Blocks.WATER)) {

                double dist = p.distSqr(pos);

                if (dist < bestDistance) {
                    bestDistance = dist;
                    bestWater = p.immutable();
                }
            }
        }

        if (bestWater != null) {
            dowo.getNavigation().moveTo(
                    bestWater.getX(),
                    bestWater.getY(),
                    bestWater.getZ(),
                    1.6
            );
        }
    }
}
