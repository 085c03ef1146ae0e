// Stand-in for the host (NeoForge/FML): applies the mod's mixin configs through an instrumentation agent.
package net.neoforged.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Call {@link #apply} once, before any mixin target class loads: every class the game's class loader
 * defines afterwards passes through the Mixin transformer. Later calls do nothing.
 */
public final class MixinStandIn implements ClassFileTransformer {
	private static IMixinTransformer transformer;
	private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);

	private MixinStandIn() {
	}

	public static synchronized void apply(String... configs) {
		if (transformer != null) {
			return;
		}
		MixinBootstrap.init();
		for (String config : configs) {
			Mixins.addConfiguration(config);
		}
		// Configs are selected for the DEFAULT phase, which only Mixin itself can enter.
		try {
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot start the Mixin environment", e);
		}
		transformer = MixinStandInService.transformerFactory.createTransformer();
		// MixinExtras registers itself with the transformer, so it comes after it but before any class is transformed.
		MixinExtrasBootstrap.init();
		ByteBuddyAgent.install().addTransformer(new MixinStandIn());
	}

	@Override
	public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
		if (loader != MixinStandInService.loader() || redefined != null || name == null || BUSY.get()) {
			return null;
		}
		BUSY.set(true);
		try {
			String className = name.replace('/', '.');
			byte[] transformed = transformer.transformClassBytes(className, className, bytes);
			return transformed == bytes ? null : transformed;
		} catch (Throwable t) {
			// The JVM drops what a ClassFileTransformer throws: print it, so a failed mixin is not silent.
			t.printStackTrace();
			return null;
		} finally {
			BUSY.set(false);
		}
	}
}
