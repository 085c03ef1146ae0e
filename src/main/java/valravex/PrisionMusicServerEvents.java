/*
 * Tracks which players stand inside a piece of the centrical_castles structure, using one static
 * set of UUIDs that every handler here reads and changes. The tick handler compares a live
 * structure test with set membership, so it sends a PrisionMusicPayload only when the two differ
 * and then brings the set into line. The logout, respawn and dimension handlers all go through
 * leave, which drops the player from the set.
 */
package valravex;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import valravex.network.payload.PrisionMusicPayload;

/**
 * Server-side listeners that send the prison music on (true) once when a player enters the
 * centrical castles and off (false) once when the player leaves, logs out, respawns or changes
 * dimension.
 */
@EventBusSubscriber(modid = "valravex")
public class PrisionMusicServerEvents {

    private static final ResourceKey<Structure> CENTRICAL_CASTLES = ResourceKey.create(Registries.STRUCTURE, ResourceLocation.fromNamespaceAndPath("valravex", "centrical_castles"));
    /**
     * Static and shared by all players on the server, so membership outlives a single tick and is
     * the only record of who was last inside.
     */
    private static final Set<UUID> playersInside = new HashSet<>();

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Client-side ticks are skipped, so only the server decides and sends the payload.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The test checks the player's block position against the structure's pieces.
        boolean inside = player.serverLevel().structureManager().getStructureWithPieceAt(player.blockPosition(), CENTRICAL_CASTLES).isValid();
        // Example: a player already in the set who is still inside gives true == true, so nothing
        // is sent this tick.
        if (inside == playersInside.contains(player.getUUID())) return;
        if (inside) playersInside.add(player.getUUID());
        else playersInside.remove(player.getUUID());
        PacketDistributor.sendToPlayer(player, new PrisionMusicPayload(inside));
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        leave(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        leave(event.getEntity());
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        leave(event.getEntity());
    }

    private static void leave(Player player) {
        // remove returns false for a player who was not in the set, so such a player gets no false
        // payload.
        if (playersInside.remove(player.getUUID()) && player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new PrisionMusicPayload(false));
        }
    }
}
