/*
 * Checks that every animation clip of each Dowo kind and of the hippopotamus fits the model layer
 * it is drawn with. For each clip class, bakeAll reflects over its public static
 * AnimationDefinition fields, bakes each clip onto a freshly baked model root and applies it. It
 * compares the pose of all parts before and after, then resets the parts so the next clip starts
 * from rest. The test pins the clip count per class, so an added or removed clip also fails it.
 */
package valravex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.neoforged.fml.loading.StandInLoader;

import valravex.client.model.ModelAbstractedDowo;
import valravex.client.model.ModelBabyDowo;
import valravex.client.model.ModelDowo;
import valravex.client.model.ModelHippopotamus;
import valravex.client.model.animations.HippopotamusAnimation;
import valravex.client.model.animations.abstractedDowoAnimation;
import valravex.client.model.animations.babyDowoAnimation;
import valravex.client.model.animations.dowoAnimation;

/** Every clip bakes against the model layer the mod registers for it (no bone missing) and moves a part. */
class AnimationBakingTest {
	/**
	 * The game must be booted once before any test so that the entity model set can bake layers.
	 */
	@BeforeAll
	static void boot() {
		StandInLoader.boot();
	}

	/**
	 * Returns how many clips it checked; the caller compares this with the expected count for that
	 * class.
	 */
	static int bakeAll(ModelLayerLocation layer, Class<?> clips) throws IllegalAccessException {
		// One root serves every clip of the class, which is why the pose is reset after each clip.
		ModelPart root = Minecraft.getInstance().getEntityModels().bakeLayer(layer);
		int count = 0;
		for (Field field : clips.getFields()) {
			// getFields only sees public fields, including inherited ones, so a clip that is not
			// public, not static, or typed as anything but exactly AnimationDefinition is neither
			// checked nor counted.
			if (!Modifier.isStatic(field.getModifiers()) || field.getType() != AnimationDefinition.class) continue;
			// A static field is read with a null receiver.
			AnimationDefinition clip = (AnimationDefinition) field.get(null);
			assertNotNull(clip, field.getName());
			List<Float> before = pose(root);
			// bake throws IllegalArgumentException when the clip names a bone the model lacks
			clip.bake(root).apply((long) (clip.lengthInSeconds() * 500.0F), 1.0F);
			// The pose lists are compared element by element, so a clip moves a part only if at
			// least one position or rotation value changed.
			assertNotEquals(before, pose(root), field.getName() + " moves no part");
			// Without this reset, the next clip's "before" would be this clip's pose, and a clip
			// ending in the same pose would wrongly fail.
			root.getAllParts().forEach(ModelPart::resetPose);
			count++;
		}
		return count;
	}

	/**
	 * Flattens the pose into six floats per part (x, y, z, then the three rotations) in
	 * getAllParts order, so two snapshots of one root line up value for value.
	 */
	static List<Float> pose(ModelPart root) {
		List<Float> values = new ArrayList<>();
		for (ModelPart part : root.getAllParts()) {
			values.addAll(List.of(part.x, part.y, part.z, part.xRot, part.yRot, part.zRot));
		}
		return values;
	}

	@Test
	void clipsBakeAgainstTheirModels() throws IllegalAccessException {
		assertEquals(25, bakeAll(ModelDowo.LAYER_LOCATION, dowoAnimation.class));
		assertEquals(18, bakeAll(ModelBabyDowo.LAYER_LOCATION, babyDowoAnimation.class));
		assertEquals(19, bakeAll(ModelAbstractedDowo.LAYER_LOCATION, abstractedDowoAnimation.class));
		assertEquals(5, bakeAll(ModelHippopotamus.LAYER_LOCATION, HippopotamusAnimation.class));
	}
}
