/*
 * Client-only subscriber that binds each mod particle type to the provider that builds its
 * particles from a sprite set. This is what lets the type's sprites load and lets a spawned
 * particle actually be created.
 */
package valravex.init;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

import valravex.client.particle.DeadSurfaceSoilsCloudsParticle;
import valravex.client.particle.DowoFightersParticleParticle;
import valravex.client.particle.DowoFriendshipBloomParticle;
import valravex.client.particle.GroovyPalmValleySmokeParticle;

@EventBusSubscriber(Dist.CLIENT)
public class ValravexModParticles {
	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		// get() needs the particle types already registered; this event runs after registry setup,
		// so the holders are bound by then.
		event.registerSpriteSet(ValravexModParticleTypes.DOWO_FRIENDSHIP_BLOOM.get(), DowoFriendshipBloomParticle::provider);
		event.registerSpriteSet(ValravexModParticleTypes.DOWO_FIGHTERS_PARTICLE.get(), DowoFightersParticleParticle::provider);
		event.registerSpriteSet(ValravexModParticleTypes.GROOVY_PALM_VALLEY_SMOKE.get(), GroovyPalmValleySmokeParticle::provider);
		event.registerSpriteSet(ValravexModParticleTypes.DEAD_SURFACE_SOILS_CLOUDS.get(), DeadSurfaceSoilsCloudsParticle::provider);
	}
}
