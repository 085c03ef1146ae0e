// Stand-in for the host (Minecraft): the console: a player's hands and eyes, one command a line, results printed as tagged lines.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.commands.FillBiomeCommand;
import net.minecraft.server.commands.PlaceCommand;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class StandInConsole {
	/** Every line printed since the start, so tests can read what a player would have seen. */
	public static final List<String> LOG = new ArrayList<>();
	private static final Map<String, Handler> COMMANDS = new LinkedHashMap<>();

	static {
		register("tick", (server, args) -> {
			int ticks = Integer.parseInt(args[1]);
			for (int i = 0; i < ticks; i++) {
				server.tickServer();
			}
		});
		register("summon", (server, args) -> {
			EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(ResourceLocation.parse(args[1]));
			if (type == null) {
				throw new CommandSyntaxException("Unknown entity type: " + args[1]);
			}
			Entity entity = type.create(server.overworld(), EntitySpawnReason.COMMAND);
			entity.snapTo(Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]), 0, 0);
			if (entity instanceof Mob mob) {
				mob.finalizeSpawn(server.overworld(), server.overworld().getCurrentDifficultyAt(entity.blockPosition()), EntitySpawnReason.COMMAND, null);
			}
			server.overworld().addFreshEntity(entity);
		});
		register("kill", (server, args) -> {
			for (Entity entity : target(server, args[1])) {
				entity.kill(server.overworld());
			}
		});
		register("interact", (server, args) -> {
			for (Entity entity : target(server, args[1])) {
				entity.interact(player(server), InteractionHand.MAIN_HAND);
			}
		});
		register("attack", (server, args) -> {
			for (Entity entity : target(server, args[1])) {
				player(server).attack(entity);
			}
		});
		register("spawn", (server, args) -> {
			EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(ResourceLocation.parse(args[1]));
			if (type == null) {
				throw new CommandSyntaxException("Unknown entity type: " + args[1]);
			}
			naturalSpawn(server.overworld(), type, blockPos(args, 2));
		});
		// The game's tp to a location keeps the player's facing, but this passes a yaw and pitch
		// of 0. Only plain numbers work, so ~ fails to parse and prints an [error] line.
		register("tp", (server, args) -> player(server).snapTo(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]), 0, 0));
		// The sub-command word is ignored, so time add 100 sets the day time to 100 here, where
		// the game would add 100.
		register("time", (server, args) -> server.overworld().setDayTime(switch (args[2]) {
			case "day" -> 1000L;
			case "night" -> 13000L;
			default -> Long.parseLong(args[2]);
		}));
		register("effect", (server, args) -> {
			Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.parse(args[3])).orElseThrow(() -> new CommandSyntaxException("Unknown effect: " + args[3]));
			int seconds = args.length > 4 ? Integer.parseInt(args[4]) : 30;
			int amplifier = args.length > 5 ? Integer.parseInt(args[5]) : 0;
			for (Entity entity : target(server, args[2])) {
				if (entity instanceof LivingEntity living) {
					living.addEffect(new MobEffectInstance(effect, seconds * 20, amplifier));
					print("chat", "Applied effect " + effect.getRegisteredName() + " to " + entity.getName().getString());
				}
			}
		});
		register("place", (server, args) -> {
			if (args[1].equals("structure")) {
				double x = Double.parseDouble(args[3]), y = Double.parseDouble(args[4]), z = Double.parseDouble(args[5]);
				// The game's place structure generates the structure. Here the structure manager
				// only gets a start whose box reaches from 16 below to 17 above the given point on
				// each axis.
				server.overworld().structureManager().addStart(new StructureStart(ResourceKey.create(Registries.STRUCTURE, ResourceLocation.parse(args[2])), new AABB(x - 16, y - 16, z - 16, x + 17, y + 17, z + 17)));
				print("chat", "Placed structure " + args[2] + " around " + args[3] + " " + args[4] + " " + args[5]);
			} else if (args[1].equals("feature")) {
				PlaceCommand.placeFeature(server, args);
			}
		});
		register("fillbiome", FillBiomeCommand::fill);
		register("data", (server, args) -> {
			if (args[2].equals("entity")) {
				for (Entity entity : target(server, args[3])) {
					print("chat", describe(entity));
				}
			} else if (args[2].equals("block")) {
				StandInBlockCommands.dataGetBlock(server, args);
			}
		});
		StandInItemCommands.register();
		StandInBlockCommands.register();
	}

	private StandInConsole() {
	}

	/** Adds a console command; its first word names it. */
	public static void register(String name, Handler handler) {
		COMMANDS.put(name, handler);
	}

	public static void print(String tag, String text) {
		String line = "[" + tag + "] " + text;
		LOG.add(line);
		System.out.println(line);
	}

	/** Runs one console line; a failure prints one [error] line and the game goes on. */
	public static void execute(MinecraftServer server, String line) {
		String trimmed = line.trim();
		if (trimmed.isEmpty() || trimmed.startsWith("#")) {
			return;
		}
		String[] args = trimmed.split("\\s+");
		try {
			Handler handler = COMMANDS.get(args[0]);
			if (handler != null) {
				handler.run(server, args);
			} else {
				server.getCommands().getDispatcher().execute(trimmed, server.createCommandSourceStack());
			}
		} catch (CommandSyntaxException exception) {
			print("error", exception.getMessage());
		} catch (RuntimeException exception) {
			print("error", exception.getClass().getSimpleName() + ": " + exception.getMessage());
		}
	}

	private static BlockPos blockPos(String[] args, int from) {
		return BlockPos.containing(Double.parseDouble(args[from]), Double.parseDouble(args[from + 1]), Double.parseDouble(args[from + 2]));
	}

	/** `spawn`: one natural spawn attempt of the type at the block, as the host's spawner makes it: placement and the type's rule first. */
	private static <T extends Entity> void naturalSpawn(ServerLevel level, EntityType<T> type, BlockPos pos) {
		if (!SpawnPlacements.isSpawnPositionOk(type, level, pos) || !SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, pos, level.getRandom())) {
			print("chat", "No natural spawn of " + type + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
			return;
		}
		T entity = type.create(level, EntitySpawnReason.NATURAL);
		entity.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.getRandom().nextFloat() * 360.0F, 0.0F);
		if (entity instanceof Mob mob) {
			mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), EntitySpawnReason.NATURAL, null);
		}
		level.addFreshEntity(entity);
	}

	public static ServerPlayer player(MinecraftServer server) {
		return server.getPlayers().get(0);
	}

	/** `@p`, `@e[type=<id>]`, a player name or an entity's numeric id. */
	public static List<Entity> select(MinecraftServer server, String selector) {
		List<Entity> found = new ArrayList<>();
		// Both @p and @s give the first player here, where the game picks the player nearest the
		// source and the executing entity.
		if (selector.equals("@p") || selector.equals("@s")) {
			found.add(player(server));
		} else if (selector.startsWith("@e")) {
			String type = selector.startsWith("@e[type=") ? selector.substring(8, selector.length() - 1) : null;
			for (Entity entity : server.overworld().getAllEntities()) {
				if (type == null || String.valueOf(entity.getType()).equals(ResourceLocation.parse(type).toString())) {
					found.add(entity);
				}
			}
		} else if (selector.matches("\\d+")) {
			Entity entity = server.overworld().getEntity(Integer.parseInt(selector));
			if (entity != null) {
				found.add(entity);
			}
		} else if (server.getPlayerByName(selector) != null) {
			found.add(server.getPlayerByName(selector));
		}
		return found;
	}

	public static List<Entity> target(MinecraftServer server, String selector) throws CommandSyntaxException {
		List<Entity> found = select(server, selector);
		if (found.isEmpty()) {
			throw new CommandSyntaxException("No entity was found: " + selector);
		}
		return found;
	}

	public static String format(Vec3 pos) {
		return String.format(Locale.ROOT, "%.2f %.2f %.2f", pos.x, pos.y, pos.z);
	}

	/** What `data get entity` prints: id, type, position, health, active effects and the entity's own saved data. */
	public static String describe(Entity entity) {
		StringBuilder text = new StringBuilder(entity.getId() + " " + entity.getType() + " at " + format(entity.position()));
		if (entity instanceof LivingEntity living) {
			text.append(" health=").append(living.getHealth());
			text.append(" effects=").append(living.getActiveEffects());
			text.append(" mainhand=").append(living.getMainHandItem()).append(" offhand=").append(living.getOffhandItem());
		}
		if (entity instanceof Player player) {
			text.append(" food=").append(player.getFoodData().getFoodLevel()).append(" saturation=").append(player.getFoodData().getSaturationLevel());
		}
		ValueOutput output = new ValueOutput();
		entity.saveWithoutId(output);
		return text.append(" data=").append(output.values()).toString();
	}

	@FunctionalInterface
	public interface Handler {
		void run(MinecraftServer server, String[] args) throws CommandSyntaxException;
	}
}
