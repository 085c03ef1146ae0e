// Stand-in for the host (Minecraft): a mob with AI: goal and target selectors, navigation, controls, a target and spawn set-up.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
	public final GoalSelector goalSelector = new GoalSelector();
	public final GoalSelector targetSelector = new GoalSelector();
	protected PathNavigation navigation;
	protected MoveControl moveControl;
	protected LookControl lookControl;
	protected JumpControl jumpControl;
	private final Sensing sensing;
	protected int xpReward;
	public int ambientSoundTime;
	private LivingEntity target;
	private boolean noAi;
	private boolean persistenceRequired;
	private boolean canPickUpLoot;
	private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.navigation = createNavigation(level);
		this.moveControl = new MoveControl(this);
		this.lookControl = new LookControl(this);
		this.jumpControl = new JumpControl(this);
		this.sensing = new Sensing(this);
		if (!level.isClientSide()) {
			registerGoals();
		}
	}

	protected void registerGoals() {
	}

	protected PathNavigation createNavigation(Level level) {
		return new GroundPathNavigation(this, level);
	}

	public static AttributeSupplier.Builder createMobAttributes() {
		return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
	}

	@Override
	public void baseTick() {
		super.baseTick();
		if (isAlive() && random.nextInt(1000) < ambientSoundTime++) {
			ambientSoundTime = -getAmbientSoundInterval();
			playAmbientSound();
		}
	}

	public int getAmbientSoundInterval() {
		return 80;
	}

	public void playAmbientSound() {
		// Unlike Minecraft, which plays nothing when getAmbientSound() returns null, this stub
		// passes even a null sound straight to playSound.
		playSound(getAmbientSound(), getSoundVolume(), getVoicePitch());
	}

	protected SoundEvent getAmbientSound() {
		return null;
	}

	/**
	 * The AI of one server tick: on every other tick (by tick count and id) the selectors evaluate their goals
	 * and tick them all, on the others only the goals that ask for every tick are ticked; then the navigation,
	 * the move, look and jump controls.
	 */
	@Override
	protected void serverAiStep() {
		if (noAi) {
			return;
		}
		sensing.tick();
		if ((tickCount + getId()) % 2 != 0 && tickCount > 1) {
			targetSelector.tickRunningGoals(false);
			goalSelector.tickRunningGoals(false);
		} else {
			targetSelector.tick();
			goalSelector.tick();
		}
		navigation.tick();
		customServerAiStep((ServerLevel) level);
		moveControl.tick();
		lookControl.tick();
		jumpControl.tick();
	}

	protected void customServerAiStep(ServerLevel level) {
	}

	public PathNavigation getNavigation() {
		return navigation;
	}

	public MoveControl getMoveControl() {
		return moveControl;
	}

	public LookControl getLookControl() {
		return lookControl;
	}

	public JumpControl getJumpControl() {
		return jumpControl;
	}

	public Sensing getSensing() {
		return sensing;
	}

	public int getHeadRotSpeed() {
		return 10;
	}

	public int getMaxHeadXRot() {
		return 40;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public void setNoAi(boolean noAi) {
		this.noAi = noAi;
	}

	public void setPersistenceRequired() {
		// The flag is only stored and nothing here reads it, so unlike Minecraft it does not keep
		// the mob from despawning.
		this.persistenceRequired = true;
	}

	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return true;
	}

	public void setCanPickUpLoot(boolean canPickUpLoot) {
		this.canPickUpLoot = canPickUpLoot;
	}

	public void setDropChance(EquipmentSlot slot, float chance) {
		dropChances.put(slot, chance);
	}

	public boolean canBeLeashed() {
		return true;
	}

	/** What a natural spawn, a spawn egg or `summon` runs once on a new mob. */
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData spawnData) {
		// Minecraft's version also gives the mob a random follow-range bonus and may make it
		// left-handed; this stub only hands back the spawn data.
		return spawnData;
	}

	/** A player's right-click: the mob's own reaction. */
	public InteractionResult interact(Player player, InteractionHand hand) {
		if (!isAlive()) {
			return InteractionResult.PASS;
		}
		// Minecraft first handles leads and name tags here; this stub goes straight to mobInteract
		// for any living mob.
		return mobInteract(player, hand);
	}

	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	/** Turns body and head toward the entity, by at most the given degrees. */
	public void lookAt(Entity entity, float maxYRot, float maxXRot) {
		double dx = entity.getX() - getX();
		double dz = entity.getZ() - getZ();
		// Here the height difference always uses the target's eye height; Minecraft uses the
		// middle of the bounding box when the target is not a LivingEntity.
		double dy = entity.getEyeY() - getEyeY();
		float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
		float pitch = (float) -(Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * Mth.RAD_TO_DEG);
		setXRot(getXRot() + Mth.clamp(Mth.wrapDegrees(pitch - getXRot()), -maxXRot, maxXRot));
		setYRot(getYRot() + Mth.clamp(Mth.wrapDegrees(yaw - getYRot()), -maxYRot, maxYRot));
	}

	/** A melee hit for ATTACK_DAMAGE; ATTACK_KNOCKBACK pushes the target the way the mob faces. */
	public boolean doHurtTarget(ServerLevel level, Entity target) {
		// Unlike Minecraft, no enchantment or weapon effects change the damage or the knockback
		// here.
		float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
		DamageSource source = damageSources().mobAttack(this);
		boolean hurt = target.hurtServer(level, source, damage);
		if (hurt) {
			double knockback = getAttributes().hasAttribute(Attributes.ATTACK_KNOCKBACK) ? getAttributeValue(Attributes.ATTACK_KNOCKBACK) : 0.0;
			if (knockback > 0.0 && target instanceof LivingEntity living) {
				living.knockback(knockback * 0.5, Mth.sin(getYRot() * Mth.DEG_TO_RAD), -Mth.cos(getYRot() * Mth.DEG_TO_RAD));
				setDeltaMovement(getDeltaMovement().multiply(0.6, 1.0, 0.6));
			}
			setLastHurtMob(target);
		}
		return hurt;
	}
}
