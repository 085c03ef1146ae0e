// Stand-in for the host (Minecraft): the client of the integrated game. At start it fires the client
// registration events (layers, renderers, particle providers) on the mod bus; it then joins the
// server's overworld with a mirroring ClientLevel, ticks it after each server tick, and draws one
// frame into a recording buffer for the console's `render` command.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class Minecraft {
	/** Full brightness, as packed light coordinates. */
	public static final int FULL_BRIGHT = 15728880;
	private static Minecraft instance;
	public final ParticleEngine particleEngine = new ParticleEngine();
	public LocalPlayer player;
	public ClientLevel level;
	private final SoundManager soundManager = new SoundManager();
	private final MusicManager musicManager = new MusicManager(this);
	private MinecraftServer server;
	/** The server's player that {@link #player} copies; a new one means the player respawned. */
	private ServerPlayer serverPlayer;
	private EntityModelSet entityModels;
	private Map<EntityType<?>, EntityRenderer<?, ?>> entityRenderers = Map.of();
	private Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = Map.of();

	public static Minecraft getInstance() {
		return instance;
	}

	/** Loads the client's resources: fires the layer, renderer and particle registration events and builds the renderers. */
	public static void start(IEventBus modBus) {
		Minecraft minecraft = new Minecraft();
		instance = minecraft;
		Map<ModelLayerLocation, LayerDefinition> layers = new LinkedHashMap<>();
		modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
		minecraft.entityModels = new EntityModelSet(layers);
		modBus.post(new EntityRenderersEvent.RegisterRenderers());
		modBus.post(new RegisterParticleProvidersEvent(minecraft.particleEngine));
		minecraft.entityRenderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(minecraft.entityModels, new ItemModelResolver()));
		minecraft.blockEntityRenderers = BlockEntityRenderers.createBlockEntityRenderers(new BlockEntityRendererProvider.Context(minecraft.entityModels));
		StandInConsole.register("render", (server, args) -> minecraft.renderFrame(args.length > 1 ? Float.parseFloat(args[1]) : 0.0F));
	}

	/** Joins the server's overworld; from now on the client ticks after every server tick. */
	public void joinWorld(MinecraftServer server) {
		this.server = server;
		this.level = new ClientLevel(server.overworld(), server.overworld().getRandom());
		this.particleEngine.setLevel(this.level);
		server.afterTick.add(this::tick);
		this.level.mirror();
		syncPlayer();
	}

	public void tick() {
		this.level.mirror();
		syncPlayer();
		NetworkRegistry.handleOnClient();
		this.level.tick();
		this.particleEngine.tick();
		if (this.player != null) this.level.animateTick(this.player.getBlockX(), this.player.getBlockY(), this.player.getBlockZ());
		server.overworld().tickBlockEntities(level);
		this.musicManager.tick();
		this.soundManager.tick();
	}

	public SoundManager getSoundManager() {
		return this.soundManager;
	}

	public MusicManager getMusicManager() {
		return this.musicManager;
	}

	public EntityModelSet getEntityModels() {
		return this.entityModels;
	}

	public EntityRenderer<?, ?> getEntityRenderer(EntityType<?> type) {
		return this.entityRenderers.get(type);
	}

	/** The player is the client copy of the server's player; when the server replaced it (respawn), Clone fires. */
	private void syncPlayer() {
		ServerPlayer current = this.server.getPlayers().get(0);
		this.player = (LocalPlayer) this.level.getEntity(current.getId());
		if (current != this.serverPlayer) {
			boolean respawned = this.serverPlayer != null;
			this.serverPlayer = current;
			if (respawned) {
				NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone());
			}
		}
	}

	/** Draws every client entity through its renderer; prints per entity its renderer, then each buffer it drew into. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void renderFrame(float partialTick) {
		for (Entity entity : this.level.getAllEntities()) {
			EntityRenderer renderer = this.entityRenderers.get(entity.getType());
			if (renderer == null) {
				StandInConsole.print("render", entity.getId() + " " + entity.getType() + ": no renderer");
				continue;
			}
			RecordingBufferSource buffers = new RecordingBufferSource();
			EntityRenderState state = renderer.createRenderState(entity, partialTick);
			renderer.render(state, new PoseStack(), buffers, FULL_BRIGHT);
			StandInConsole.print("render", entity.getId() + " " + entity.getType() + ": " + renderer.getClass().getSimpleName());
			buffers.passes.forEach(pass -> StandInConsole.print("render", "  " + pass));
		}
		for (BlockEntity blockEntity : this.server.overworld().getBlockEntities().values()) {
			BlockEntityRenderer renderer = this.blockEntityRenderers.get(blockEntity.getType());
			if (renderer != null) {
				RecordingBufferSource buffers = new RecordingBufferSource();
				renderer.render(blockEntity, partialTick, new PoseStack(), buffers, FULL_BRIGHT, OverlayTexture.NO_OVERLAY, this.player.position());
				StandInConsole.print("render", blockEntity.getBlockPos().getX() + " " + blockEntity.getBlockPos().getY() + " " + blockEntity.getBlockPos().getZ() + " " + blockEntity.getType() + ": " + renderer.getClass().getSimpleName());
				buffers.passes.forEach(pass -> StandInConsole.print("render", "  " + pass));
			}
		}
	}

	/** The open screen, or null. */
	public Screen screen;

	public void setScreen(Screen screen) {
		if (this.screen != null) {
			StandInConsole.print("screen", "closed " + this.screen.getClass().getSimpleName());
		}
		this.screen = screen;
		if (screen != null) {
			screen.init(427, 240);
			screen.render(new GuiGraphics(), 0, 0, 0.0F);
			StandInConsole.print("screen", "opened " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
		}
	}
}
