// Stand-in for the host (NeoForge/FML): client setup, after common setup.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
