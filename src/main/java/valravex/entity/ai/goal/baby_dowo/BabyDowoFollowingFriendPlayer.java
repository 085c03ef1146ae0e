/*
 * Makes a baby dowo follow a friendly player while that player holds a bone in the offhand. canUse
 * stores the first friend within 50 blocks in friendPlayer, which tick and canContinueToUse read
 * until stop clears it. tick keeps idle poses off and teleports the dowo near the player when it
 * is 32 or more blocks away and the player is not facing it. Within 2.5 blocks it stops; otherwise
 * it repaths every 5 ticks at a speed that rises with distance.
 */
package valravex.entity.ai.goal.baby_dowo;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import valravex.entity.BabyDowoEntity;

public class BabyDowoFollowingFriendPlayer extends Goal {
    private final BabyDowoEntity dowo;
    private Player friendPlayer;
    private int repathCooldown;

    public BabyDowoFollowingFriendPlayer(BabyDowoEntity dowo) {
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
        // A bone in the friend's offhand both starts and keeps the following.
        return friendPlayer != null && friendPlayer.getOffhandItem().is(Items.BONE);
    }

    @Override
    public boolean canContinueToUse() {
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

        // Cleared on every tick, not only in start, so these poses stay off while following.
        dowo.setBitingBone(false);
        dowo.setSneeze(false);
        dowo.setSitting(false);
        dowo.setDancing(false);

        double distance = dowo.distanceTo(friendPlayer);

        if (distance >= 32.0D) {
            tryTeleportNearFriend();
        }

        dowo.getLookControl().setLookAt(friendPlayer, 30.0F, 30.0F);

        if (distance < 2.5D) {
            dowo.getNavigation().stop();
            return;
        }

        double speed;
        // For example, 20 blocks away gives 1.45, 10 gives 1.15 and 5 gives 0.9.
        if (distance > 18.0D) {
            speed = 1.45D;
        } else if (distance > 8.0D) {
            speed = 1.15D;
        } else {
            speed = 0.9D;
        }

        // Starting from 0, the first tick paths at once and later ticks path every 5th; the
        // countdown only runs while farther than 2.5 blocks.
        repathCooldown--;
        if (repathCooldown <= 0) {
            dowo.getNavigation().moveTo(friendPlayer, speed);
            repathCooldown = 5;
        }
    }

    private void tryTeleportNearFriend() {
        // Don't teleport while the friend is looking toward the dowo
        Vec3 look = friendPlayer.getLookAngle();
        Vec3 dir = dowo.position().subtract(friendPlayer.position()).normalize();
        // Both vectors are unit length, so a dot product above 0.5 means the dowo is within about
        // 60 degrees of where the player looks.
        if (look.dot(dir) > 0.5D) return;

        // Up to 10 random spots within 3 blocks of the player on x and z, starting at the player's
        // height; the first with room to stand is used, and the method does nothing if none
        // qualifies.
        for (int i = 0; i < 10; i++) {
            int x = friendPlayer.blockPosition().getX() + dowo.getRandom().nextInt(7) - 3;
            int z = friendPlayer.blockPosition().getZ() + dowo.getRandom().nextInt(7) - 3;
            int y = friendPlayer.blockPosition().getY();
            BlockPos pos = new BlockPos(x, y, z);

            // Drop down to the first non-air block below
            while (dowo.level().getBlockState(pos.below()).isAir() && pos.getY() > dowo.level().dimensionType().minY()) {
                pos = pos.below();
            }

            // Two air blocks, at the spot and above it, give the dowo room to stand.
            if (dowo.level().getBlockState(pos).isAir() && dowo.level().getBlockState(pos.above()).isAir()) {
                dowo.teleportTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
                dowo.getNavigation().stop();
                return;
            }
        }
    }

    private Player findFriendPlayer() {
        // Returns the first friend in the list's order; canUse checks the bone afterwards.
        List<Player> players = dowo.level().getEntitiesOfClass(Player.class, dowo.getBoundingBox().inflate(50.0D));
        for (Player player : players) {
            if (dowo.isFriend(player)) return player;
        }
        return null;
    }
}
