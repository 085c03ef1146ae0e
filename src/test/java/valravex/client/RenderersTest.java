/*
 * Checks what each entity and block renderer draws by reading the console's `render` output.
 * summon parses the spawn log line to get the entity's id, and the tests change its state directly
 * on the server copy. A tick syncs that state, and render then picks out one header together with
 * its indented buffer lines. textures reduces those lines to the second token of each, and the
 * tests compare those tokens or the vertex counts and boxes in the same lines. The tests use
 * separate coordinates or discard what they summon so they do not see each other's entities.
 */
package valravex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.loading.StandInLoader;

import valravex.entity.AbstractedDowoEntity;
import valravex.entity.BabyDowoEntity;
import valravex.entity.DowoEntity;

/** Each renderer family, as ValravexModEntityRenderers registers it, drawn by the console's `render` into the recording buffer. */
class RenderersTest {
	/**
	 * Prefix shared by all expected mod entity textures.
	 */
	static final String TEX = "valravex:textures/entity/";
	static MinecraftServer server;

	@BeforeAll
	static void boot() {
		server = StandInLoader.boot();
	}

	static List<String> run(String... lines) {
		int from = StandInConsole.LOG.size();
		for (String line : lines) {
			StandInConsole.execute(server, line);
		}
		return List.copyOf(StandInConsole.LOG.subList(from, StandInConsole.LOG.size()));
	}

	/** Summons the entity and returns the server's copy. */
	static Entity summon(String type, int x, int z) {
		List<String> lines = run("summon " + type + " " + x + " 64 " + z);
		// Keeps only the last spawn line, since a summon can log several; its second
		// space-separated token is the entity id.
		String spawn = lines.stream().filter(line -> line.startsWith("[spawn] ")).reduce((a, b) -> b).orElseThrow();
		return server.overworld().getEntity(Integer.parseInt(spawn.split(" ")[1]));
	}

	/** The buffers one frame drew for the thing whose `render` header starts with `name`: renderer first, then one line per buffer. */
	static List<String> render(String name, String partialTick) {
		List<String> drawn = new ArrayList<>();
		for (String line : run("render " + partialTick)) {
			// Header lines carry no three-space indent; buffer lines do.
			if (!line.startsWith("[render]   ")) {
				// Once a matching header has been taken, the next header ends this entity's block.
				if (!drawn.isEmpty()) break;
				// Stores only the part after ": ", which is the renderer name that callers check
				// at index 0.
				if (line.startsWith("[render] " + name + ":")) drawn.add(line.substring(line.indexOf(": ") + 2));
			} else if (!drawn.isEmpty()) {
				drawn.add(line.substring("[render]   ".length()));
			}
		}
		return drawn;
	}

	static List<String> textures(List<String> drawn) {
		// Each buffer line begins with the render type and then the texture, as in "entity_cutout
		// valravex:textures/entity/chest/packed_chest.png 72 vertices box ...", so token 1 is the
		// texture.
		return drawn.stream().skip(1).map(line -> line.split(" ")[1]).toList();
	}

	@Test
	void adultDowo() {
		// The Dowo spawns in desert, which fixes its clothes; the biome is later changed under it
		// to test the hat separately.
		run("fillbiome -4 60 -4 4 70 4 minecraft:desert");
		DowoEntity dowo = (DowoEntity) summon("valravex:dowo", 0, 0);
		// Being angry switches the body to the "_angry" biome texture.
		dowo.setAngry(true);
		dowo.setHasClothes(true);
		int id = dowo.getId();
		// Slots filled with air are cleared so that only the listed items can draw.
		run("item replace entity " + id + " armor.head with minecraft:iron_helmet", "item replace entity " + id + " armor.chest with minecraft:stick",
				"item replace entity " + id + " armor.legs with minecraft:air", "item replace entity " + id + " armor.feet with minecraft:leather_boots",
				"item replace entity " + id + " weapon.mainhand with minecraft:iron_sword", "item replace entity " + id + " weapon.offhand with minecraft:air",
				"fillbiome -4 60 -4 4 70 4 minecraft:cherry_grove", "tick 1");
		List<String> drawn = render(id + " valravex:dowo", "0");
		assertEquals("DowoRenderer", drawn.get(0));
		// body, held sword, cloth of the spawn biome, hat of the biome it stands in, iron helmet; the stick and the leather boots draw nothing
		assertEquals(List.of(TEX + "dowo/biomes/dowo_desert_angry.png", "minecraft:iron_sword", TEX + "dowo/clothes/dowo_desert_cloth.png",
				TEX + "dowo/hats/dowo_cherry_hat.png", TEX + "equipment/humanoid_dowo_armor/helmet/iron_helmet.png"), textures(drawn));
		// Discarded so later tests rendering nearby do not meet it.
		dowo.discard();
	}

	@Test
	void babyDowo() {
		// The snowy plains have a biome texture for the baby; dead_surface_soils has none, so the
		// baby there falls back to its base texture.
		run("fillbiome 16 60 -4 24 70 4 minecraft:snowy_plains", "fillbiome 32 60 -4 40 70 4 valravex:dead_surface_soils");
		BabyDowoEntity snow = (BabyDowoEntity) summon("valravex:baby_dowo", 20, 0);
		BabyDowoEntity unlisted = (BabyDowoEntity) summon("valravex:baby_dowo", 36, 0);
		for (BabyDowoEntity baby : List.of(snow, unlisted)) {
			// All three flags are set at once; the expected textures show the nightmare texture is
			// chosen over the sleeping and angry ones.
			baby.setIsSleepingWithNightmares(true);
			baby.setSleeping(true);
			baby.setAngry(true);
		}
		// One tick lets the client copy see the flags before rendering.
		run("tick 1");
		List<String> drawn = render(snow.getId() + " valravex:baby_dowo", "0");
		assertEquals("BabyDowoRenderer", drawn.get(0));
		assertEquals(TEX + "baby_dowo/biomes/baby_dowo_snow_sleeping_with_nightmare.png", textures(drawn).get(0));
		assertEquals(TEX + "baby_dowo/baby_dowo_sleeping_with_nightmares.png", textures(render(unlisted.getId() + " valravex:baby_dowo", "0")).get(0));
		snow.discard();
		unlisted.discard();
	}

	@Test
	void abstractedDowo() {
		// Swamp has its own abstracted texture; dead_surface_soils has none.
		run("fillbiome 48 60 -4 56 70 4 minecraft:swamp", "fillbiome 64 60 -4 72 70 4 valravex:dead_surface_soils");
		AbstractedDowoEntity swamp = (AbstractedDowoEntity) summon("valravex:abstracted_dowo", 52, 0);
		AbstractedDowoEntity unlisted = (AbstractedDowoEntity) summon("valravex:abstracted_dowo", 68, 0);
		swamp.setAngry(false);
		// Even when angry, the abstracted Dowo in an unlisted biome is drawn with the plain base
		// texture.
		unlisted.setAngry(true);
		run("tick 1");
		List<String> drawn = render(swamp.getId() + " valravex:abstracted_dowo", "0");
		assertEquals("AbstractedDowoRenderer", drawn.get(0));
		assertEquals(TEX + "abstracted_dowo/biomes/abstracted_dowo_swamp.png", textures(drawn).get(0));
		assertEquals(TEX + "abstracted_dowo/abstracted_dowo.png", textures(render(unlisted.getId() + " valravex:abstracted_dowo", "0")).get(0));
		swamp.discard();
		unlisted.discard();
	}

	@Test
	void hippopotamusSwimming() {
		run("fill -40 56 -10 -20 63 10 minecraft:water");
		Entity hippo = summon("valravex:hippopotamus", -30, 0);
		// Moved down into the water filled from y 56 to 63, with a sideways velocity so that it
		// counts as moving.
		hippo.setPos(-30, 61, 0);
		hippo.setDeltaMovement(0.2, 0, 0);
		run("tick 1");
		// The render state is built from the client copy, which is what the renderer sees.
		LivingEntity client = (LivingEntity) Minecraft.getInstance().level.getEntity(hippo.getId());
		@SuppressWarnings({"unchecked", "rawtypes"})
		LivingEntityRenderState state = (LivingEntityRenderState) ((EntityRenderer) Minecraft.getInstance().getEntityRenderer(hippo.getType())).createRenderState(client, 0.0F);
		// in water and walking: the renderer plays the swimming clip
		assertTrue(client.isInWater());
		assertTrue(state.walkAnimationSpeed > 0.01F, "walk speed " + state.walkAnimationSpeed);
		List<String> drawn = render(hippo.getId() + " valravex:hippopotamus", "0");
		assertEquals("HippopotamusRenderer", drawn.get(0));
		assertEquals(List.of(TEX + "hippopotamus/hippopotamus.png"), textures(drawn));
		// 16 pixels tall at full size, drawn at 0.82
		assertTrue(drawn.get(1).matches(".* box .* 0\\.8[12] .*"), drawn.get(1));
		hippo.discard();
	}

	@Test
	void packedChestFacingEastHalfOpen() {
		// The player stands next to the chest and opens it with `use`; after five ticks the lid is
		// halfway open.
		run("tp 0.5 64 -18.5", "setblock 0 64 -20 valravex:packed_chest[facing=east]", "use 0 64 -20", "tick 5");
		// lid 0.5 at partial tick 1: eased to 0.875 of a quarter turn; the lid's back swings west of the block, the lock rises
		double angle = (1 - Math.pow(1 - 0.5, 3)) * Math.PI / 2;
		// Locale.ROOT keeps the decimal point a dot, so the string matches the logged box.
		String minX = String.format(Locale.ROOT, "%.2f", 0.5 - (7 + 5 * Math.sin(angle)) / 16);
		String maxY = String.format(Locale.ROOT, "%.2f", 0.625 + (2 * Math.cos(angle) + 15 * Math.sin(angle)) / 16);
		List<String> drawn = render("0 64 -20 valravex:packed_chest", "1");
		assertEquals("PackedChestBlockRenderer", drawn.get(0));
		// The lid's swing only moves the box's min x and max y; the other four bounds stay at the
		// block's inset edges.
		assertEquals("entity_cutout valravex:textures/entity/chest/packed_chest.png 72 vertices box " + minX + " 0.00 0.06 .. 0.94 " + maxY + " 0.94", drawn.get(1));
		// The chest is removed and the player returned to spawn for the tests that follow.
		run("setblock 0 64 -20 minecraft:air", "tp 0.5 64 0.5");
	}

	@Test
	void boatsAndKunai() {
		for (String wood : new String[] {"strumpled", "oil_palm"}) {
			Entity boat = summon("valravex:" + wood + "_boat", 0, 30);
			Entity chestBoat = summon("valravex:" + wood + "_chest_boat", 4, 30);
			run("tick 1");
			List<String> drawn = render(boat.getId() + " valravex:" + wood + "_boat", "0");
			assertEquals("BoatRenderer", drawn.get(0));
			// The chest boat must draw 168 vertices against the plain boat's 120, so the extra
			// chest geometry is checked along with the texture.
			assertTrue(drawn.get(1).startsWith("entity_cutout_no_cull valravex:textures/entity/boat/" + wood + "_boat.png 120 vertices"), drawn.get(1));
			drawn = render(chestBoat.getId() + " valravex:" + wood + "_chest_boat", "0");
			assertTrue(drawn.get(1).startsWith("entity_cutout_no_cull valravex:textures/entity/chest_boat/" + wood + "_chest_boat.png 168 vertices"), drawn.get(1));
			boat.discard();
			chestBoat.discard();
		}
		for (String material : new String[] {"bone", "dripstone", "amethyst", "obsidian"}) {
			run("item replace entity @p weapon.mainhand with valravex:" + material + "_kunai", "use");
			// The thrown kunai is found by its projectile type, since `use` logs no id for it.
			Entity kunai = StandInConsole.select(server, "@e[type=valravex:" + material + "_kunai_projectile]").get(0);
			run("tick 1");
			List<String> drawn = render(kunai.getId() + " valravex:" + material + "_kunai_projectile", "0");
			// The renderer name is the material with its first letter capitalised: "bone" gives
			// "BoneKunaiProjectileRenderer".
			assertEquals(material.substring(0, 1).toUpperCase(Locale.ROOT) + material.substring(1) + "KunaiProjectileRenderer", drawn.get(0));
			// thrown south (the player looks along +z): the 12-pixel kunai lies along z
			assertTrue(drawn.get(1).startsWith("entity_cutout_no_cull valravex:textures/entity/kunai/" + material + "_kunai.png 72 vertices box "), drawn.get(1));
			// The box prints as "minX minY minZ .. maxX maxY maxZ", so tokens 0, 2, 4 and 6 are
			// min x, min z, max x and max z; token 3 is the "..".
			String[] box = drawn.get(1).split(" box ")[1].split(" ");
			// More than 0.7 blocks along z and under 0.2 along x means the blade lies north to
			// south.
			assertTrue(Double.parseDouble(box[6]) - Double.parseDouble(box[2]) > 0.7 && Double.parseDouble(box[4]) - Double.parseDouble(box[0]) < 0.2, drawn.get(1));
			kunai.discard();
		}
	}
}
