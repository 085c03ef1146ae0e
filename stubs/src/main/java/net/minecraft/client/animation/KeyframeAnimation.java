// Stand-in for the host (Minecraft): a clip bound to model parts, adding its keyframe values to their pose.
package net.minecraft.client.animation;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;

import org.joml.Vector3f;

public class KeyframeAnimation {
	private final AnimationDefinition definition;
	private final List<Entry> entries;

	KeyframeAnimation(AnimationDefinition definition, List<Entry> entries) {
		this.definition = definition;
		this.entries = entries;
	}

	public void apply(AnimationState state, float ageInTicks) {
		this.apply(state, ageInTicks, 1.0F);
	}

	/** Adds the clip's values at the state's running time (times speed); nothing while the state is stopped. */
	public void apply(AnimationState state, float ageInTicks, float speed) {
		if (state.isStarted()) this.apply((long) (state.getTimeInMillis(ageInTicks) * speed), 1.0F);
	}

	/** Plays the clip against the walk position, weighted by the walk speed (at most 1). */
	public void applyWalk(float walkAnimationPos, float walkAnimationSpeed, float timeMultiplier, float speedMultiplier) {
		this.apply((long) (walkAnimationPos * 50.0F * timeMultiplier), Math.min(walkAnimationSpeed * speedMultiplier, 1.0F));
	}

	public void apply(long millis, float scale) {
		float seconds = millis / 1000.0F;
		if (this.definition.looping() && this.definition.lengthInSeconds() > 0.0F) seconds %= this.definition.lengthInSeconds();
		Vector3f value = new Vector3f();
		for (Entry entry : this.entries) {
			Keyframe[] keyframes = entry.channel.keyframes();
			int current = 0;
			while (current + 1 < keyframes.length && keyframes[current + 1].timestamp() <= seconds) current++;
			int target = Math.min(current + 1, keyframes.length - 1);
			float span = keyframes[target].timestamp() - keyframes[current].timestamp();
			float alpha = span > 0.0F ? Math.min(1.0F, Math.max(0.0F, (seconds - keyframes[current].timestamp()) / span)) : 0.0F;
			keyframes[target].interpolation().apply(value, alpha, keyframes, current, target, scale);
			entry.channel.target().apply(entry.part, value);
		}
	}

	record Entry(ModelPart part, AnimationChannel channel) {
	}
}
