// Stand-in for the host (Minecraft): turns a mob toward the position it wants and sets its walking input.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
	protected final Mob mob;
	protected double wantedX;
	protected double wantedY;
	protected double wantedZ;
	protected double speedModifier;
	protected float strafeForwards;
	protected float strafeRight;
	protected Operation operation = Operation.WAIT;

	public MoveControl(Mob mob) {
		this.mob = mob;
	}

	public void setWantedPosition(double x, double y, double z, double speedModifier) {
		this.wantedX = x;
		this.wantedY = y;
		this.wantedZ = z;
		this.speedModifier = speedModifier;
		if (operation != Operation.JUMPING) {
			operation = Operation.MOVE_TO;
		}
	}

	public void strafe(float forwards, float right) {
		operation = Operation.STRAFE;
		strafeForwards = forwards;
		strafeRight = right;
		speedModifier = 0.25;
	}

	/** Runs each server tick after the navigation: the wanted position is kept for this tick only. */
	public void tick() {
		// Minecraft also scales the strafe input and cancels it when the spot it leads to is not
		// walkable, so mobs do not strafe off edges; this stub applies the input as given.
		if (operation == Operation.STRAFE) {
			mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
			mob.setZza(strafeForwards);
			mob.setXxa(strafeRight);
			operation = Operation.WAIT;
		} else if (operation == Operation.MOVE_TO) {
			operation = Operation.WAIT;
			double dx = wantedX - mob.getX();
			double dy = wantedY - mob.getY();
			double dz = wantedZ - mob.getZ();
			if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
				mob.setZza(0.0F);
				return;
			}
			float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
			mob.setYRot(rotlerp(mob.getYRot(), yaw, 90.0F));
			mob.setYBodyRot(mob.getYRot());
			mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
			mob.setZza(1.0F);
			if (dy > mob.maxUpStep() && dx * dx + dz * dz < Math.max(1.0F, mob.getBbWidth() * mob.getBbWidth())
					|| mob.horizontalCollision && mob.onGround()) {
				mob.getJumpControl().jump();
				operation = Operation.JUMPING;
			}
		} else if (operation == Operation.JUMPING) {
			mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
			if (mob.onGround()) {
				operation = Operation.WAIT;
			}
		} else {
			mob.setZza(0.0F);
			mob.setXxa(0.0F);
		}
	}

	protected float rotlerp(float from, float to, float maxStep) {
		float delta = Mth.clamp(Mth.wrapDegrees(to - from), -maxStep, maxStep);
		return from + delta;
	}

	public enum Operation {
		WAIT,
		MOVE_TO,
		STRAFE,
		JUMPING
	}
}
