// Stand-in for the host (NeoForge): the context a payload handler receives.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
}
