/*
 * Makes a dowo follow a friend player who holds a bone in the offhand. canUse picks a friend
 * within 50 blocks and checks that the dowo is not busy; canContinueToUse only rechecks that the
 * friend is alive, still a friend and still holding the bone. Each tick clears the dowo's idle
 * states, looks at the friend and paths toward them with a speed that rises with distance. It
 * teleports the dowo near the friend when they are 32 or more blocks apart and the friend is not
 * facing it.
 */
package valravex.entity.ai.goal.dowo;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import valravex.entity.DowoEntity;

public class DowoFollowingFriendPlayer extends Goal {

    private final DowoEntity dowo;
    private Player friendPlayer;
    /**
     * Ticks until the next path request, so pathing is refreshed every 5 ticks instead of every
     * tick.
     */
    private int repathCooldown;

    public DowoFollowingFriendPlayer(DowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (dowo.isEating()) return false;
        if (dowo.isAnalyzingChest()) return false;
        if (dowo.isSleeping()) return false;
        if (dowo.isSharingFood()) return false;

        friendPlayer = findFriendPlayer();
        // Only the offhand counts: a bone in the main hand does not start following.
        return friendPlayer != null && friendPlayer.getOffhandItem().is(Items.BONE);
    }

    @Override
    public boolean canContinueToUse() {
        // Busy states such as eating or sleeping are not rechecked here, so following goes on
        // until the friend or the bone condition changes.
        return friendPlayer != null
                && friendPlayer.isAlive()
                && dowo.isFriend(friendPlayer)
                && friendPlayer.getOffhandItem().is(Items.BONE);
    }

    @Override
    public void start() {
        dowo.setBitingBone(false);
        dowo.setSneeze(false);
        dowo.setSitting(false);
        dowo.setDancing(false);

        dowo.setFollowingFriendPlayer(true);
        // Zero makes the first tick path at once.
        repathCooldown = 0;
    }

    @Override
    public void stop() {
        dowo.setFollowingFriendPlayer(false);
        dowo.getNavigation().stop();
        friendPlayer = null;
    }

    @Override
    public void tick() {
        if (friendPlayer == null) return;

        dowo.setBitingBone(false);
        dowo.setSneeze(false);
        dowo.setSitting(false);
        dowo.setDancing(false);

        double distance = dowo.distanceTo(friendPlayer);

        if (distance >= 32.0D) {
            tryTeleportNearFriend();
        }

        dowo.getLookControl().setLookAt(friendPlayer, 30.0F, 30.0F);

        // Closer than 2.5 blocks the dowo stops. Returning here also skips the cooldown decrement,
        // so the repath timer pauses while close.
        if (distance < 2.5D) {
            dowo.getNavigation().stop();
            return;
        }

        double speed;
        // Example: at 20 blocks the speed is 1.45, at 10 blocks 1.15, and at 5 blocks 0.9.
        if (distance > 18.0D) {
            speed = 1.45D;
        } else if (distance > 8.0D) {
            speed = 1.15D;
        } else {
            speed = 0.9D;
        }

        if (--repathCooldown <= 0) {
            dowo.getNavigation().moveTo(friendPlayer, speed);
            repathCooldown = 5;
        }
    }

    /**
     * Tries up to 10 random spots within 3 blocks of the friend on x and z, starting at the
     * friend's height. Each spot is lowered while the block below is air, down to the dimension's
     * minimum height. The first spot with two free air blocks is used; if all 10 fail, nothing
     * happens.
     */
    private void tryTeleportNearFriend() {
        Vec3 look = friendPlayer.getLookAngle();
        Vec3 dir = dowo.position().subtract(friendPlayer.position()).normalize();

        // don't teleport while the friend is looking toward the dowo
        double dot = look.dot(dir);
        // A dot product above 0.5 means the dowo lies within about 60 degrees of the friend's view
        // direction.
        if (dot > 0.5D) return;

        for (int i = 0; i < 10; i++) {
            int x = friendPlayer.blockPosition().getX() + dowo.getRandom().nextInt(7) - 3;
            int z = friendPlayer.blockPosition().getZ() + dowo.getRandom().nextInt(7) - 3;
            int y = friendPlayer.blockPosition().getY();

            BlockPos pos = new BlockPos(x, y, z);

            while (dowo.level().getBlockState(pos.below()).isAir()
                    && pos.getY() > dowo.level().dimensionType().minY()) {
                pos = pos.below();
            }

            if (dowo.level().getBlockState(pos).isAir()
                    && dowo.level().getBlockState(pos.above()).isAir()) {
                dowo.teleportTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
                dowo.getNavigation().stop();
                return;
            }
        }
    }

    /**
     * Returns the first friend in the list the level returns, not necessarily the nearest one.
     */
    private Player findFriendPlayer() {
        List<Player> players = dowo.level().getEntitiesOfClass(
                Player.class,
                dowo.getBoundingBox().inflate(50.0D));

        for (Player player : players) {
            if (dowo.isFriend(player)) {
                return player;
            }
        }

        return null;
    }
}
