/*
 * Steers a baby dowo away from nearby hazards: dangerous blocks close by, large boss mobs,
 * imminent explosions, drops at its feet and being on fire. The flee conditions are all recomputed
 * from the world each time they are checked, and no flee state is kept between ticks. canUse and
 * canContinueToUse decide from those checks whether the goal runs, start issues one escape path
 * for the most pressing condition, and tick keeps issuing paths while conditions hold. The goal
 * claims only the MOVE flag, so goals that need other flags can still run beside it.
 */
package valravex.entity.ai.goal.baby_dowo;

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

import valravex.entity.BabyDowoEntity;

public class BabyDowoAnticipationGoal extends Goal {

    private final BabyDowoEntity dowo;

    public BabyDowoAnticipationGoal(BabyDowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (dowo.isFollowingFriendPlayer()) return false;

        if (dowo.isChestLocked()) return false;

        // The goal starts only when the dowo is neither following its friend player nor
        // chest-locked, and at least one condition holds; fall distance counts here although start
        // has no branch of its own for it.
        return isNearDanger() || isBigThreatNear() || isExplosionNear() || isNearCliff() || isFallingDanger() || isOnFire();
    }

    @Override
    public boolean canContinueToUse() {
        // Unlike canUse, following a friend player or a chest lock does not end the goal once
        // running; only chest analysis does.
        if (dowo.isAnalyzingChest()) return false;

        return isNearDanger() || isBigThreatNear() || isExplosionNear() || isNearCliff() || isOnFire() || isFallingDanger();
    }

    @Override
    public void start() {
        // Checks run in priority order and only the first match gets a path: nearby hazard blocks,
        // then a boss, then an explosion, then a cliff, then fire.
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
        // Waiting until navigation is done keeps the hazard, boss and cliff escapes from being
        // re-rolled every tick.
        if (isNearDanger() && dowo.getNavigation().isDone()) {
            moveAwayFromDanger();
        }
        if (isBigThreatNear() && dowo.getNavigation().isDone()) {
            moveAwayFromBigThreat();
        }

        // Explosions re-issue the sprint every tick rather than waiting for the path to finish,
        // and because each later moveTo replaces the earlier one in the same tick, they override a
        // hazard or boss path set above.
        if (isExplosionNear()) {
            moveAwayFast();
        }

        if (isNearCliff()) {
            if (dowo.getNavigation().isDone()) {
                moveAwayFromCliff();
            }
            // Returning here means a burning dowo standing near an edge never looks for water
            // until it is clear of the drop.
            return;
        }

        if (isOnFire()) {
            moveToWater();
        }
    }

    /**
     * Reports a cliff when any of the 8 horizontal neighbours has only air in the five blocks
     * under it; the neighbour's own level is not tested, so only what lies below counts as ground.
     */
    private boolean isNearCliff() {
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
                if (!hasGround) return true;
            }
        }
        return false;
    }

    private boolean isNearDanger() {
        BlockPos pos = dowo.blockPosition();
        // The 3x3x3 box covers the dowo's own block, the block beneath it and all 26 around them.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 1, 1))) {
            if (dowo.level().getBlockState(p).is(Blocks.LAVA) || dowo.level().getBlockState(p).is(Blocks.LAVA_CAULDRON) || dowo.level().getBlockState(p).is(Blocks.MAGMA_BLOCK)|| dowo.level().getBlockState(p).is(Blocks.SOUL_CAMPFIRE) || dowo.level().getBlockState(p).is(Blocks.CAMPFIRE) || dowo.level().getBlockState(p).is(Blocks.SOUL_FIRE) || dowo.level().getBlockState(p).is(Blocks.CACTUS) || dowo.level().getBlockState(p).is(Blocks.FIRE)) return true;
        }
        return false;
    }


    private Entity getExplosionThreat() {
        // The box is the dowo's block grown by 8 in every direction, so 17 blocks on a side; the
        // first match in list order wins, and any TNT minecart counts whether lit or not.
        List<Entity> entities = dowo.level().getEntities(dowo, new AABB(dowo.blockPosition()).inflate(8.0));
        for (Entity e : entities) {
            if (e instanceof Creeper creeper) {
                if (creeper.getSwellDir() > 0 || creeper.isIgnited()) return creeper;
            }
            if (e instanceof PrimedTnt) return e;
            if (e instanceof MinecartTNT) return e;
        }
        return null;
    }

    private Entity getBigThreat() {
        // The box is only a broad pass; each type then has its own squared radius, so a wither 50
        // blocks away is found in the box but 2500 exceeds 48*48 = 2304 and it is skipped.
        List<Entity> entities = dowo.level().getEntities(dowo, new AABB(dowo.blockPosition()).inflate(52.0));
        for (Entity e : entities) {
            if (e instanceof Warden && dowo.distanceToSqr(e) <= 52 * 52) return e;
            if (e instanceof WitherBoss && dowo.distanceToSqr(e) <= 48 * 48) return e;
            if (e instanceof EnderDragon && dowo.distanceToSqr(e) <= 32 * 32) return e;
            if (e instanceof EndCrystal && dowo.distanceToSqr(e) <= 8 * 8) return e;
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
        return dowo.fallDistance > 3.0;
    }

    private boolean isOnFire() {
        return dowo.isOnFire();
    }

    private void moveAwayFromCliff() {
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
                // Each grounded neighbour subtracts its offset. If only the east column (x=+1,
                // z=0) is open, the grounded offsets sum to x=-1, so escapeX becomes +1 and the
                // point lies one block toward the drop.
                if (hasGround) {
                    escapeX -= x;
                    escapeZ -= z;
                }
            }
        }

        // The sum points away from the neighbours with ground, that is toward the drop, so the
        // random land target is taken away from it.
        Vec3 safe = LandRandomPos.getPosAway(dowo, 8, 4, dowo.position().add(escapeX, 0, escapeZ));
        if (safe != null) dowo.getNavigation().moveTo(safe.x, safe.y, safe.z, 1.2D);
    }

    private void moveAwayFromDanger() {
        BlockPos pos = dowo.blockPosition();
        double dangerX = 0, dangerY = 0, dangerZ = 0;
        int count = 0;

        // The scan reaches two blocks out horizontally, wider than the one-block detection box, so
        // hazards just beyond the trigger still pull the average.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-2, -1, -2), pos.offset(2, 1, 2))) {
            if (dowo.level().getBlockState(p).is(Blocks.LAVA) ||
                    dowo.level().getBlockState(p).is(Blocks.LAVA_CAULDRON) ||
                    dowo.level().getBlockState(p).is(Blocks.MAGMA_BLOCK) ||
                    dowo.level().getBlockState(p).is(Blocks.FIRE) ||
                    dowo.level().getBlockState(p).is(Blocks.SOUL_FIRE) ||
                    dowo.level().getBlockState(p).is(Blocks.CAMPFIRE) ||
                    dowo.level().getBlockState(p).is(Blocks.SOUL_CAMPFIRE) ||
                    dowo.level().getBlockState(p).is(Blocks.CACTUS)) {
                dangerX += p.getX();
                dangerY += p.getY();
                dangerZ += p.getZ();
                count++;
            }
        }

        if (count == 0) return;
        // The average of all matching block positions is the point to flee from; lava at x=10 and
        // x=12 on the same row gives a centre at x=11.
        Vec3 dangerPos = new Vec3(dangerX / count, dangerY / count, dangerZ / count);
        Vec3 escape = LandRandomPos.getPosAway(dowo, 5, 2, dangerPos);
        if (escape != null) dowo.getNavigation().moveTo(escape.x, escape.y, escape.z, 0.95D);
    }

    private void moveAwayFromBigThreat() {
        Entity threat = getBigThreat();
        if (threat == null) return;
        // Larger search ranges and the highest speed factor here, since boss threats are detected
        // from much farther away than blocks.
        Vec3 escape = LandRandomPos.getPosAway(dowo, 20, 10, threat.position());
        if (escape != null) dowo.getNavigation().moveTo(escape.x, escape.y, escape.z, 1.8D);
    }

    private void moveAwayFast() {
        Entity threat = getExplosionThreat();
        if (threat == null) return;
        // Only the horizontal offset is used, so the target keeps the dowo's current height.
        double dx = dowo.getX() - threat.getX();
        double dz = dowo.getZ() - threat.getZ();
        double len = Math.sqrt(dx * dx + dz * dz);
        // A zero length means the threat is straight above or below, where no horizontal direction
        // exists, so no path is issued.
        if (len <= 0) return;
        dx /= len;
        dz /= len;
        // With the threat offset by 3 on x and 4 on z, the length is 5, the unit vector is (0.6,
        // 0.8), and the target lies 7.2 and 9.6 blocks away on those axes.
        dowo.getNavigation().moveTo(dowo.getX() + dx * 12, dowo.getY(), dowo.getZ() + dz * 12, 1.8D);
    }

    private void moveToWater() {
        BlockPos pos = dowo.blockPosition();
        BlockPos bestWater = null;
        double bestDistance = Double.MAX_VALUE;
        // Searches 25x25 horizontally and 7 high; with strict less-than, the first water block
        // found keeps a tie.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-12, -3, -12), pos.offset(12, 3, 12))) {
            if (dowo.level().getBlockState(p).is(Blocks.WATER)) {
                double dist = p.distSqr(pos);
                if (dist < bestDistance) {
                    bestDistance = dist;
                    // betweenClosed hands out one mutable position that changes as the loop
                    // advances, so the best match must be copied to survive the loop.
                    bestWater = p.immutable();
                }
            }
        }
        if (bestWater != null)
            dowo.getNavigation().moveTo(bestWater.getX(), bestWater.getY(), bestWater.getZ(), 1.6D);
    }
}
