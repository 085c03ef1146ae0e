/*
 * Steers the Dowo away from hazards it can sense: hazard blocks next to it, boss mobs, imminent
 * explosions, drops beside it and burning. canUse and canContinueToUse test the same set of
 * predicates. start launches one escape chosen by priority, and tick keeps re-issuing escapes
 * while their conditions hold. Every predicate rescans the world on each call; the goal keeps no
 * state of its own apart from the entity reference. A fall of more than 3 blocks keeps the goal
 * active but has no escape action of its own.
 */
package valravex.entity.ai.goal.dowo;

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

import valravex.entity.DowoEntity;

public class DowoAnticipationGoal extends Goal {

    private final DowoEntity dowo;

    public DowoAnticipationGoal(DowoEntity dowo) {
        this.dowo = dowo;
        // Only MOVE is claimed, so goals that need only LOOK can still run alongside this one.
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {

        // Following a friend player and a locked chest only prevent starting; canContinueToUse
        // does not recheck them, so an escape already running goes on.
        if (dowo.isFollowingFriendPlayer())
            return false;

        if (dowo.isChestLocked())
            return false;

        // isFallingDanger is one of the start conditions, but start and tick have no branch for
        // it. When it is the only condition that holds, the goal runs without setting any path.
        return isNearDanger()
            || isBigThreatNear()
            || isExplosionNear()
            || isNearCliff()
            || isFallingDanger()
            || isOnFire();
    }

    @Override
    public boolean canContinueToUse() {

        // Only chest analysis ends a running escape early; the other predicates simply keep it
        // alive while any one of them holds.
        if (dowo.isAnalyzingChest()) 
            return false;

        return isNearDanger()
            || isBigThreatNear()
            || isExplosionNear()
            || isNearCliff()
            || isOnFire()
            || isFallingDanger();
    }

    @Override
    public void start() {
        // The order sets the priority: block hazard, boss, explosion, cliff, fire. Only the first
        // match starts a path.
        if (isNearDanger()) moveAwayFromDanger();
        else if (isBigThreatNear()) moveAwayFromBigThreat();
        else if (isExplosionNear()) moveAwayFast();
        else if (isNearCliff()) moveAwayFromCliff();
        else if (isOnFire()) moveToWater();
    }

    @Override
    public void tick() {
        // Block danger, boss and cliff escapes re-path only after the current path finishes, so
        // the escape is not restarted every tick.
        if (isNearDanger() && dowo.getNavigation().isDone()) moveAwayFromDanger();
        // The explosion escape is issued every tick it applies. A later moveTo in the same tick
        // replaces the path set by an earlier one.
        if (isBigThreatNear() && dowo.getNavigation().isDone()) moveAwayFromBigThreat();
        if (isExplosionNear()) moveAwayFast();
        // Fire is checked only when there is no cliff, so a burning Dowo at an edge keeps to the
        // cliff escape instead of heading for water.
        if (isNearCliff()) {
            if (dowo.getNavigation().isDone()) moveAwayFromCliff();
        } else if (isOnFire()) moveToWater();
    }

    // ======================================================
    // AVVISTAMENTO LAVA E BANDE DI FUOCO
    // ======================================================

    private boolean isNearCliff() {

        // Each of the 8 horizontal neighbours at Dowo's height is tested. The neighbour's own
        // block is not examined, only the column below it.
        BlockPos center = dowo.blockPosition();

        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {

                if (x == 0 && z == 0)
                    continue;

                BlockPos edge = center.offset(x, 0, z);

                boolean hasGround = false;

                // A column counts as a drop when all 5 blocks below it are air. Standing at y=64,
                // air from 63 down to 59 counts as a drop, but a block at 59 makes it ground.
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

        // Controlla 3x3x3 intorno a Dowo
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 1, 1))) {
            // These are the same 8 block types that moveAwayFromDanger averages. Its 5x3x5 scan
            // contains this 3x3x3 cube, so a hit here in the same tick always gives it a count of
            // at least 1.
            if (dowo.level().getBlockState(p).is(Blocks.LAVA) || dowo.level().getBlockState(p).is(Blocks.LAVA_CAULDRON) || 
            dowo.level().getBlockState(p).is(Blocks.MAGMA_BLOCK) || dowo.level().getBlockState(p).is(Blocks.SOUL_CAMPFIRE) || 
            dowo.level().getBlockState(p).is(Blocks.CAMPFIRE) || dowo.level().getBlockState(p).is(Blocks.SOUL_FIRE) || 
            dowo.level().getBlockState(p).is(Blocks.CACTUS) || dowo.level().getBlockState(p).is(Blocks.FIRE))
                return true;
        }

        return false;
    }

    // ======================================================
    // AVVISTAMENTO ESPLOSIONE
    // ======================================================

    private Entity getExplosionThreat() {

        // The box is Dowo's block grown by 8 in every direction, and Dowo itself is excluded. The
        // first match in list order is returned, not the nearest one.
        List<Entity> entities = dowo.level().getEntities(dowo, new AABB(dowo.blockPosition()).inflate(8));

        for (Entity e : entities) {

            // Creepers count only while swelling or ignited. Primed TNT and every TNT minecart
            // count without any fuse check.
            if (e instanceof Creeper creeper && (creeper.getSwellDir() > 0 || creeper.isIgnited()))
                return creeper;

            if (e instanceof PrimedTnt)
                return e;

            if (e instanceof MinecartTNT)
                return e;
        }

        return null;
    }

    // ======================================================
    // ALLARME MOB BOSS 
    // ======================================================

    private Entity getBigThreat() {

        // The cube reaches 52 blocks, enough for the largest radius. Each type then applies its
        // own squared-distance limit: a Wither 50 blocks away is inside the box but fails, because
        // 2500 > 48*48 = 2304.
        List<Entity> entities = dowo.level().getEntities(dowo, new AABB(dowo.blockPosition()).inflate(52));

        for (Entity e : entities) {

        if (e instanceof Warden && dowo.distanceToSqr(e) <= 52*52)
            return e;

        if (e instanceof WitherBoss && dowo.distanceToSqr(e) <= 48*48)
            return e;

        if (e instanceof EnderDragon && dowo.distanceToSqr(e) <= 32*32)
            return e;

        if (e instanceof EndCrystal && dowo.distanceToSqr(e) <= 8*8)
            return e;
        }

        return null;
    }

    private boolean isExplosionNear() {
        return getExplosionThreat() != null;
    }

    private boolean isBigThreatNear() {
        return getBigThreat() != null;
    }

    // ======================================================
    // CADUTA
    // ======================================================

    private boolean isFallingDanger() {
        // This only feeds the activation checks; no escape reacts to it.
        return dowo.fallDistance > 3;
    }

    // ======================================================
    // FUOCO SU DI LUI
    // ======================================================

    private boolean isOnFire() {
        return dowo.isOnFire();
    }

    // ======================================================
    // AZIONI DI FUGA
    // ======================================================

    private void moveAwayFromCliff() {

        // Repeats the isNearCliff column test, but sums the offsets of the neighbours that have
        // ground instead of returning early.
        double escapeX = 0;
        double escapeZ = 0;

        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {

                if (x == 0 && z == 0)
                    continue;

                BlockPos edge = dowo.blockPosition().offset(x, 0, z);

                boolean hasGround = false;

                for (int y = 1; y <= 5; y++) {
                    if (!dowo.level().getBlockState(edge.below(y)).isAir()) {
                        hasGround = true;
                        break;
                    }
                }

                // Example: a drop only on the east side (x=+1) leaves ground at the three x=-1
                // cells and at (0,±1). escapeX = -(-3+0) = 3 and escapeZ = 0, so the point lies
                // east, toward the drop. If all or none of the neighbours have ground, the sum is
                // 0 and the point is Dowo's own position.
                if (hasGround) {
                    escapeX -= x;
                    escapeZ -= z;
                }
            }
        }

        // The sum points away from the neighbours with ground, that is toward the drop, so the
        // random land position (within 8 blocks horizontally and 4 vertically) is taken away
        // from it.
        Vec3 safe = LandRandomPos.getPosAway(dowo, 8, 4, dowo.position().add(escapeX, 0, escapeZ));

        // When no land position is found no path is set, and tick retries once navigation reports
        // done.
        if (safe != null) {
            dowo.getNavigation().moveTo(safe.x, safe.y, safe.z, 1.2);
        }
    }

    private void moveAwayFromDanger() {

        // Averages the positions of the hazard blocks in a 5x3x5 box into one centroid to flee
        // from. For example, lava at (10,64,5) and (12,64,5) gives (11,64,5).
        BlockPos pos = dowo.blockPosition();

        double dangerX = 0;
        double dangerY = 0;
        double dangerZ = 0;
        int count = 0;

        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-2, -1, -2), pos.offset(2, 1, 2))) {

            if (dowo.level().getBlockState(p).is(Blocks.LAVA) || dowo.level().getBlockState(p).is(Blocks.LAVA_CAULDRON) ||
            dowo.level().getBlockState(p).is(Blocks.MAGMA_BLOCK) || dowo.level().getBlockState(p).is(Blocks.FIRE) ||
            dowo.level().getBlockState(p).is(Blocks.SOUL_FIRE) || dowo.level().getBlockState(p).is(Blocks.CAMPFIRE) ||
            dowo.level().getBlockState(p).is(Blocks.SOUL_CAMPFIRE)|| dowo.level().getBlockState(p).is(Blocks.CACTUS)) {

                dangerX += p.getX();
                dangerY += p.getY();
                dangerZ += p.getZ();
                count++;
            }
        }

        // Avoids dividing by zero when no hazard lies in range, for instance after Dowo has
        // already moved.
        if (count == 0) return;

        Vec3 dangerPos = new Vec3(dangerX / count, dangerY / count, dangerZ / count);

        // This escape searches a small range (5 horizontal, 2 vertical) and moves at 0.95, the
        // slowest of the escapes.
        Vec3 escape = LandRandomPos.getPosAway(dowo, 5, 2, dangerPos);

        if (escape != null) {
            dowo.getNavigation().moveTo(escape.x, escape.y, escape.z, 0.95);
        }
    }

    private void moveAwayFromBigThreat() {

        // Scans again instead of reusing the activation result, so it flees from whichever boss
        // comes first in the list now, at its current position.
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

        // The horizontal vector from the threat to Dowo is normalised and scaled to 12 blocks.
        // With Dowo at (0,0) and a creeper at (3,4): d=(-3,-4), len=5, and the target is (-7.2,
        // -9.6) at Dowo's current height.
        double dx = dowo.getX() - threat.getX();
        double dz = dowo.getZ() - threat.getZ();

        // Normalizzazione manuale
        double len = Math.sqrt(dx * dx + dz * dz);
        // A threat directly above or below Dowo gives no horizontal direction, so no path is set.
        if (len <= 0) return;

        dx /= len;
        dz /= len;

        double escapeX = dowo.getX() + dx * 12;
        double escapeZ = dowo.getZ() + dz * 12;

        dowo.getNavigation().moveTo(escapeX, dowo.getY(), escapeZ, 1.8);
    }

    private void moveToWater() {

        // Scans 25x7x25 = 4375 positions for the water block nearest by squared distance. On a
        // tie, the first one found is kept.
        BlockPos pos = dowo.blockPosition();
        BlockPos bestWater = null;
        double bestDistance = Double.MAX_VALUE;

        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-12, -3, -12), pos.offset(12, 3, 12))) {

            if (dowo.level().getBlockState(p).is(Blocks.WATER)) {

                double dist = p.distSqr(pos);

                if (dist < bestDistance) {
                    bestDistance = dist;
                    // betweenClosed reuses one mutable position for every iteration, so the best
                    // hit has to be copied to keep its value.
                    bestWater = p.immutable();
                }
            }
        }

        // With no water in range no path is set. tick repeats the whole scan every tick while Dowo
        // burns away from a cliff.
        if (bestWater != null) {
            dowo.getNavigation().moveTo(bestWater.getX(), bestWater.getY(), bestWater.getZ(), 1.6);
        }
    }
}
