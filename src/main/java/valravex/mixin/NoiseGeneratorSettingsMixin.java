/*
 * Mixes into noise generator settings to keep a dimension type holder on each settings instance
 * and to rewrite the surface rule with it. The holder arrives through the interface setter. Until
 * then surfaceRule returns the rule from the wrapped original unchanged, and afterwards that rule
 * passes through the biome helper's adaptation for that dimension.
 */
package valravex.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.core.Holder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import valravex.init.ValravexModBiomes;

@Mixin(NoiseGeneratorSettings.class)
public class NoiseGeneratorSettingsMixin implements ValravexModBiomes.ValravexModNoiseGeneratorSettings {
	@Unique
	private Holder<DimensionType> valravex_dimensionTypeReference;

	@WrapMethod(method = "surfaceRule")
	public SurfaceRules.RuleSource surfaceRule(Operation<SurfaceRules.RuleSource> original) {
		SurfaceRules.RuleSource retval = original.call();
		// Null means the setter was never called for this instance, so the original rule is
		// returned as is.
		if (valravex_dimensionTypeReference != null) {
			retval = ValravexModBiomes.adaptSurfaceRule(retval, valravex_dimensionTypeReference);
		}
		return retval;
	}

	@Override
	public void setunievoDimensionTypeReference(Holder<DimensionType> dimensionType) {
		this.valravex_dimensionTypeReference = dimensionType;
	}
}
