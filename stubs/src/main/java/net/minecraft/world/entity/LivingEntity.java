// Stand-in for the host (Minecraft): an entity with health, attributes, equipment, status effects, damage, death and walking.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
	private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final AttributeMap attributes;
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	public final WalkAnimationState walkAnimation = new WalkAnimationState();
	public int hurtTime;
	public int hurtDuration;
	public int deathTime;
	public int invulnerableTime;
	public float yBodyRot;
	public float yHeadRot;
	public float xxa;
	public float yya;
	public float zza;
	public boolean swinging;
	public int swingTime;
	public InteractionHand swingingArm;
	protected boolean jumping;
	protected boolean dead;
	protected float lastHurt;
	private float speed;
	private LivingEntity lastHurtByMob;
	private int lastHurtByMobTimestamp;
	private Entity lastHurtMob;
	private int lastHurtMobTimestamp;
	private Player lastHurtByPlayer;
	private int airSupply = 300;
	protected ItemStack useItem = ItemStack.EMPTY;
	protected int useItemRemaining;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
		setHealth(getMaxHealth());
		this.yBodyRot = getYRot();
		this.yHeadRot = getYRot();
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_HEALTH_ID, 1.0F);
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
				.add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.STEP_HEIGHT).add(Attributes.GRAVITY)
				.add(Attributes.WATER_MOVEMENT_EFFICIENCY);
	}

	/** Each tick: the entity base tick (water, air), then aiStep (AI on the server and walking), then effects and timers. */
	@Override
	public void tick() {
		super.tick();
		tickAir();
		if (hurtTime > 0) {
			hurtTime--;
		}
		if (invulnerableTime > 0) {
			invulnerableTime--;
		}
		if (swinging && ++swingTime >= 6) {
			swinging = false;
			swingTime = 0;
		}
		if (isDeadOrDying()) {
			tickDeath();
			return;
		}
		detectEquipmentUpdates();
		aiStep();
		tickEffects();
		updatingUsingItem();
	}

	/** A drowning entity with its eyes under water loses air; out of air, it takes 2 drowning damage each second. */
	private void tickAir() {
		if (level.isClientSide() || !isAlive()) {
			return;
		}
		// The water breathing effect and respiration are not checked here, unlike Minecraft, where
		// they stop or slow the loss of air.
		if (isEyeInFluid(FluidTags.WATER) && canDrownInFluidType(net.minecraft.world.level.material.Fluids.WATER.getFluidType())) {
			airSupply--;
			if (airSupply <= -20) {
				airSupply = 0;
				hurtServer((ServerLevel) level, damageSources().drown(), 2.0F);
			}
		} else if (airSupply < getMaxAirSupply()) {
			airSupply = Math.min(getMaxAirSupply(), airSupply + 4);
		}
	}

	public int getMaxAirSupply() {
		return 300;
	}

	/** Twenty ticks after death the body is removed. */
	protected void tickDeath() {
		deathTime++;
		if (deathTime >= 20 && !level.isClientSide() && !isRemoved()) {
			remove(RemovalReason.KILLED);
		}
	}

	protected void tickEffects() {
		activeEffects.values().removeIf(instance -> {
			if (instance.tick()) {
				return false;
			}
			if (!level.isClientSide()) {
				NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
			}
			return true;
		});
		// On the client, one tick in four shows the particle of one of the active effects.
		if (level.isClientSide && !activeEffects.isEmpty() && random.nextInt(4) == 0) {
			List<MobEffectInstance> effects = List.copyOf(activeEffects.values());
			MobEffectInstance instance = effects.get(random.nextInt(effects.size()));
			ParticleOptions particle = instance.getEffect().value().createParticleOptions(instance);
			if (particle != null) {
				level.addParticle(particle, getX() + (random.nextDouble() - 0.5) * getBbWidth(), getY() + random.nextDouble() * getBbHeight(), getZ() + (random.nextDouble() - 0.5) * getBbWidth(), 1.0, 1.0, 1.0);
			}
		}
	}

	/** The mob's AI on the server (Mob), then the move the input and motion make. */
	public void aiStep() {
		if (!level.isClientSide()) {
			serverAiStep();
		}
		if (jumping) {
			if (isInWater()) {
				setDeltaMovement(getDeltaMovement().add(0.0, 0.04, 0.0));
			} else if (onGround()) {
				jumpFromGround();
			}
		}
		double oldX = getX(), oldZ = getZ();
		travel(new Vec3(xxa, yya, zza));
		double moved = Math.sqrt((getX() - oldX) * (getX() - oldX) + (getZ() - oldZ) * (getZ() - oldZ));
		walkAnimation.update(Math.min((float) moved * 4.0F, 1.0F), 0.4F);
	}

	protected void serverAiStep() {
	}

	protected void jumpFromGround() {
		// A fixed 0.42 here, unlike Minecraft, which uses the jump strength attribute times the
		// block's jump factor and adds a forward boost when sprinting.
		setDeltaMovement(getDeltaMovement().x, 0.42, getDeltaMovement().z);
		hasImpulse = true;
	}

	/**
	 * Walking: the input (forward zza, sideways xxa, at most length 1) times getSpeed() is the wanted horizontal
	 * speed. On the ground the motion reaches it quickly, in the air slowly; gravity pulls 0.08 a tick. In water
	 * the input pushes weakly, all motion keeps 80 % a tick and the entity sinks slowly; pushing against a bank
	 * lifts it out.
	 */
	public void travel(Vec3 input) {
		double gravity = isNoGravity() ? 0.0 : getAttributeValue(Attributes.GRAVITY);
		if (isInWater()) {
			moveRelative(0.1F * getSpeed(), input);
			move(MoverType.SELF, getDeltaMovement());
			Vec3 motion = getDeltaMovement().scale(0.8);
			if (horizontalCollision && isFree(motion.x, motion.y + 0.6, motion.z)) {
				motion = new Vec3(motion.x, 0.3, motion.z);
			}
			setDeltaMovement(motion.x, motion.y - gravity / 4.0, motion.z);
		} else {
			// Ground friction is 0.546 on every block here, unlike Minecraft, where it is the
			// block's friction times 0.91, so ice gives about 0.89; lava and the water movement
			// efficiency attribute play no part here either.
			float friction = onGround() ? 0.546F : 0.91F;
			moveRelative(onGround() ? getSpeed() * (1.0F - friction) / friction : 0.02F * getSpeed() / 0.1F, input);
			move(MoverType.SELF, getDeltaMovement());
			Vec3 motion = getDeltaMovement();
			setDeltaMovement(motion.x * friction, (motion.y - gravity) * 0.98, motion.z * friction);
		}
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setZza(float zza) {
		this.zza = zza;
	}

	public void setXxa(float xxa) {
		this.xxa = xxa;
	}

	public void setJumping(boolean jumping) {
		this.jumping = jumping;
	}

	@Override
	public float maxUpStep() {
		return (float) getAttributeValue(Attributes.STEP_HEIGHT);
	}

	@Override
	public float getYHeadRot() {
		return yHeadRot;
	}

	@Override
	public void setYHeadRot(float yHeadRot) {
		this.yHeadRot = yHeadRot;
	}

	@Override
	public void setYBodyRot(float yBodyRot) {
		this.yBodyRot = yBodyRot;
	}

	public float getHealth() {
		return entityData.get(DATA_HEALTH_ID);
	}

	public void setHealth(float health) {
		entityData.set(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, getMaxHealth())));
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	public void heal(float amount) {
		if (getHealth() > 0.0F) {
			setHealth(getHealth() + amount);
		}
	}

	public boolean isDeadOrDying() {
		return getHealth() <= 0.0F;
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && !isDeadOrDying();
	}

	public AttributeMap getAttributes() {
		return attributes;
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.getInstance(attribute);
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		return attributes.getValue(attribute);
	}

	public int getArmorValue() {
		return attributes.hasAttribute(Attributes.ARMOR) ? Mth.floor(getAttributeValue(Attributes.ARMOR)) : 0;
	}

	/** Whether this entity may be made a target; players in creative or spectator mode may not. */
	public boolean canBeSeenAsEnemy() {
		return !isSpectator() && isAlive();
	}

	public boolean canAttack(LivingEntity target) {
		return target.canBeSeenAsEnemy();
	}

	public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
		// Only removed or dying entities are immune here; Minecraft also checks the invulnerable
		// flag and fire immunity against fire damage.
		return isRemoved() || isDeadOrDying() && !source.is(DamageTypes.GENERIC_KILL);
	}

	/**
	 * A hit: LivingIncomingDamageEvent may cancel it or change the amount; within the 10 ticks after a hit only the
	 * part above that hit counts; armor lowers hits that come from an entity; health drops, the attacker is
	 * remembered, the hit entity is knocked back from a direct attacker and makes its hurt sound; at 0 health it dies.
	 */
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (isInvulnerableTo(level, source)) {
			return false;
		}
		LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
		if (event.isCanceled()) {
			return false;
		}
		amount = event.getAmount();
		if (amount <= 0.0F) {
			return false;
		}
		boolean fresh = true;
		if (invulnerableTime > 10 && !source.is(DamageTypes.GENERIC_KILL)) {
			if (amount <= lastHurt) {
				return false;
			}
			float extra = amount - lastHurt;
			lastHurt = amount;
			amount = extra;
			fresh = false;
		} else {
			lastHurt = amount;
			invulnerableTime = 20;
			hurtTime = hurtDuration = 10;
		}
		// Armor counts only against hits with an attacker here, unlike Minecraft, where it lowers
		// any damage whose type does not bypass armor; the Resistance effect, protection
		// enchantments and absorption are not applied here.
		if (source.getEntity() != null && !source.is(DamageTypes.GENERIC_KILL)) {
			amount = armorReduced(amount);
		}
		Entity attacker = source.getEntity();
		if (attacker instanceof LivingEntity livingAttacker) {
			setLastHurtByMob(livingAttacker);
			livingAttacker.setLastHurtMob(this);
		}
		if (attacker instanceof Player player) {
			lastHurtByPlayer = player;
		}
		setHealth(getHealth() - amount);
		Entity direct = source.getDirectEntity();
		if (fresh && direct != null) {
			double dx = direct.getX() - getX();
			double dz = direct.getZ() - getZ();
			if (dx * dx + dz * dz > 1.0E-8) {
				knockback(0.4, dx, dz);
			}
			hurtMarked = true;
		}
		if (isDeadOrDying()) {
			playSound(getDeathSound(), getSoundVolume(), getVoicePitch());
			die(source);
		} else if (fresh) {
			playSound(getHurtSound(source), getSoundVolume(), getVoicePitch());
		}
		return true;
	}

	/** Armor takes off up to 80 % of a hit: the more, the smaller the hit is against it. */
	protected float armorReduced(float amount) {
		float armor = getArmorValue();
		float toughness = attributes.hasAttribute(Attributes.ARMOR_TOUGHNESS) ? (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS) : 0.0F;
		float effective = Mth.clamp(armor - amount / (2.0F + toughness / 4.0F), armor * 0.2F, 20.0F);
		return amount * (1.0F - effective / 25.0F);
	}

	/** Pushed away from (dx, dz), less by knockback resistance. */
	public void knockback(double strength, double dx, double dz) {
		// No LivingKnockBackEvent is posted here, unlike NeoForge, where handlers may change or
		// cancel the push.
		if (attributes.hasAttribute(Attributes.KNOCKBACK_RESISTANCE)) {
			strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
		}
		if (strength <= 0.0) {
			return;
		}
		hasImpulse = true;
		Vec3 motion = getDeltaMovement();
		Vec3 push = new Vec3(dx, 0.0, dz).normalize().scale(strength);
		setDeltaMovement(motion.x / 2.0 - push.x, onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y, motion.z / 2.0 - push.z);
	}

	@Override
	public void kill(ServerLevel level) {
		hurtServer(level, damageSources().genericKill(), Float.MAX_VALUE);
	}

	/** LivingDeathEvent may cancel the death; otherwise the loot drops and the body is removed 20 ticks later. */
	public void die(DamageSource source) {
		if (isRemoved() || dead) {
			return;
		}
		if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
			if (getHealth() <= 0.0F) {
				setHealth(1.0F);
			}
			return;
		}
		// Only dropCustomDeathLoot runs here, unlike Minecraft, which also rolls the loot table,
		// drops equipment and experience and credits the killer.
		dead = true;
		if (level instanceof ServerLevel serverLevel) {
			dropCustomDeathLoot(serverLevel, source, lastHurtByPlayer != null);
		}
	}

	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
	}

	protected SoundEvent getHurtSound(DamageSource source) {
		return null;
	}

	protected SoundEvent getDeathSound() {
		return null;
	}

	protected float getSoundVolume() {
		return 1.0F;
	}

	public float getVoicePitch() {
		// Babies get no higher pitch here, unlike Minecraft, which centres a baby's pitch on 1.5
		// instead of 1.0.
		return (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F;
	}

	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	public int getLastHurtByMobTimestamp() {
		return lastHurtByMobTimestamp;
	}

	public void setLastHurtByMob(LivingEntity attacker) {
		this.lastHurtByMob = attacker;
		this.lastHurtByMobTimestamp = tickCount;
	}

	public Entity getLastHurtMob() {
		return lastHurtMob;
	}

	public void setLastHurtMob(Entity target) {
		this.lastHurtMob = target instanceof LivingEntity ? target : null;
		this.lastHurtMobTimestamp = tickCount;
	}

	public boolean isSleeping() {
		return false;
	}

	public boolean isBaby() {
		return false;
	}

	/** A straight line from eye to eye through no block that blocks motion, within 128 blocks. */
	public boolean hasLineOfSight(Entity other) {
		if (other.level() != level) {
			return false;
		}
		Vec3 from = getEyePosition();
		Vec3 to = other.getEyePosition();
		double distance = from.distanceTo(to);
		if (distance > 128.0) {
			return false;
		}
		int steps = (int) Math.ceil(distance / 0.2);
		for (int i = 1; i < steps; i++) {
			Vec3 at = from.add(to.subtract(from).scale((double) i / steps));
			if (level.getBlockState(BlockPos.containing(at)).blocksMotion()) {
				return false;
			}
		}
		return true;
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getOffhandItem() {
		return getItemBySlot(EquipmentSlot.OFFHAND);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public void swing(InteractionHand hand) {
		swing(hand, false);
	}

	public void swing(InteractionHand hand, boolean updateSelf) {
		swinging = true;
		swingTime = 0;
		swingingArm = hand;
	}

	/** Starts eating, drinking or drawing the item in that hand; it finishes after its use duration. */
	public void startUsingItem(InteractionHand hand) {
		// No use-item start event is posted here, unlike NeoForge, where it can change the use
		// duration or cancel the use.
		ItemStack stack = getItemInHand(hand);
		if (!stack.isEmpty() && !isUsingItem()) {
			useItem = stack;
			useItemRemaining = stack.getUseDuration(this);
			usedHand = hand;
		}
	}

	public boolean isUsingItem() {
		return !useItem.isEmpty();
	}

	public InteractionHand getUsedItemHand() {
		return usedHand;
	}

	public int getTicksUsingItem() {
		return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0;
	}

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
		useItemRemaining = 0;
	}

	public void releaseUsingItem() {
		if (!useItem.isEmpty()) {
			useItem.releaseUsing(level, this, useItemRemaining);
		}
		stopUsingItem();
	}

	protected void updatingUsingItem() {
		if (isUsingItem()) {
			// The hand must hold the very same stack object here, and the item's per-tick use is
			// never called, unlike Minecraft, which goes on while the hand holds the same item and
			// calls onUseTick each tick.
			if (getItemInHand(usedHand) != useItem) {
				stopUsingItem();
			} else if (--useItemRemaining == 0 && !level.isClientSide()) {
				completeUsingItem();
			}
		}
	}

	protected void completeUsingItem() {
		ItemStack result = useItem.finishUsingItem(level, this);
		if (result != useItem) {
			setItemInHand(usedHand, result);
		}
		stopUsingItem();
	}

	public boolean addEffect(MobEffectInstance instance) {
		return addEffect(instance, null);
	}

	/** Adds (or replaces) an effect, plays its sound on adding and fires MobEffectEvent.Added. */
	public boolean addEffect(MobEffectInstance instance, Entity source) {
		// The new instance replaces any old one outright, unlike Minecraft, which first checks
		// canBeAffected and merges into an existing instance so that the stronger amplifier and
		// longer duration stay.
		MobEffectInstance old = activeEffects.put(instance.getEffect().value(), instance);
		if (!level.isClientSide()) {
			SoundEvent sound = instance.getEffect().value().getSoundOnAdded();
			if (sound != null && old == null) {
				level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), 1.0F, 1.0F);
			}
			NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, instance, source));
		}
		return true;
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return activeEffects.containsKey(effect.value());
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect.value());
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		return activeEffects.remove(effect.value()) != null;
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return activeEffects.values();
	}

	private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);

	/** The attribute modifiers of what the entity holds and wears follow its equipment, checked each tick. */
	protected void detectEquipmentUpdates() {
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
			ItemStack now = getItemBySlot(slot);
			if (!ItemStack.matches(last, now)) {
				for (ItemAttributeModifiers.Entry entry : last.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of())).modifiers()) {
					if (entry.slot().test(slot) && getAttribute(entry.attribute()) != null) {
						getAttribute(entry.attribute()).removeModifier(entry.modifier().id());
					}
				}
				for (ItemAttributeModifiers.Entry entry : now.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of())).modifiers()) {
					if (entry.slot().test(slot) && getAttribute(entry.attribute()) != null) {
						getAttribute(entry.attribute()).addTransientModifier(entry.modifier());
					}
				}
				lastEquipment.put(slot, now.copy());
			}
		}
	}
}
