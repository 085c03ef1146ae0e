// Stand-in for the host (NeoForge/FML): the loader: finds the mod, builds its buses, constructs it, registers its subscribers and fires the loading events.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLoader {
	/** Vanilla content classes, initialised before registration so their entries are in the registries. */
	private static final List<String> VANILLA = new ArrayList<>(List.of(
			"net.minecraft.world.level.block.Blocks",
			"net.minecraft.world.entity.EntityType",
			"net.minecraft.sounds.SoundEvents",
			"net.minecraft.world.item.Items",
			"net.minecraft.world.item.CreativeModeTabs",
			"net.minecraft.world.item.alchemy.Potions"));
	private static IEventBus modBus;
	private static String modId;
	private static MinecraftServer server;

	private StandInLoader() {
	}

	public static synchronized MinecraftServer boot() {
		return boot(0L);
	}

	/** Loads the mod once per process and starts one integrated game with the player Dev. */
	public static synchronized MinecraftServer boot(long seed) {
		if (server != null) {
			return server;
		}
		try {
			load();
		} catch (ReflectiveOperationException | IOException | URISyntaxException exception) {
			throw new IllegalStateException("Mod loading failed", exception);
		}
		server = new MinecraftServer(seed);
		server.addPlayer("Dev");
		Minecraft.getInstance().joinWorld(server);
		return server;
	}

	public static IEventBus getModBus() {
		return modBus;
	}

	private static void load() throws ReflectiveOperationException, IOException, URISyntaxException {
		MixinStandIn.apply("valravex.mixins.json");
		ClassLoader loader = StandInLoader.class.getClassLoader();
		for (String vanilla : VANILLA) {
			Class.forName(vanilla, true, loader);
		}
		BuiltInRegistries.ENTITY_TYPE.add(ResourceLocation.withDefaultNamespace("player"), Player.TYPE);
		DefaultAttributes.put(Player.TYPE, Player.createAttributes().build());
		URL toml = loader.getResource("META-INF/neoforge.mods.toml");
		Path root = Path.of(toml.toURI()).getParent().getParent();
		Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(Files.readAllBytes(Path.of(toml.toURI())), StandardCharsets.UTF_8));
		// Only the first modId = "..." match in the toml is read, with a regex, whereas FML parses
		// the file as TOML and reads every mod entry it declares.
		modId = matcher.find() ? matcher.group(1) : null;
		modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();

		List<String> modClasses = new ArrayList<>();
		List<String> subscribers = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
				try (InputStream in = Files.newInputStream(file)) {
					Set<String> annotations = annotationsOf(in.readAllBytes());
					String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
					if (annotations.contains("Lnet/neoforged/fml/common/Mod;")) {
						modClasses.add(name);
					}
					if (annotations.contains("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
						subscribers.add(name);
					}
				}
			}
		}
		for (String name : modClasses) {
			construct(Class.forName(name, true, loader));
		}
		for (String name : subscribers) {
			subscribe(Class.forName(name, false, loader));
		}
		modBus.start();

		// Vanilla order: entity types come before items, so spawn eggs and boat items can name theirs.
		Set<ResourceKey<? extends Registry<?>>> keys = new LinkedHashSet<>(List.of(Registries.SOUND_EVENT, Registries.MOB_EFFECT, Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ITEM));
		// RegisterEvent is posted only for these five keys and the keys of registered
		// DeferredRegisters, whereas NeoForge posts it for every registry.
		DeferredRegister.REGISTERED.forEach(register -> keys.add(register.getRegistryKey()));
		for (ResourceKey<? extends Registry<?>> key : keys) {
			modBus.post(new RegisterEvent(key));
		}
		modBus.post(new ModifyDefaultComponentsEvent());
		modBus.post(new EntityAttributeCreationEvent());
		modBus.post(new RegisterSpawnPlacementsEvent());
		modBus.post(new BlockEntityTypeAddBlocksEvent());
		modBus.post(new RegisterCapabilitiesEvent());
		// Both setup events run here on the calling thread, one after the other, whereas FML
		// dispatches them to mods in parallel on worker threads.
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new FMLClientSetupEvent());
		modBus.post(new RegisterPayloadHandlersEvent());
		modBus.post(new RegisterClientPayloadHandlersEvent());
		Minecraft.start(modBus);
		modBus.post(new RegisterMenuScreensEvent());
	}

	private static void construct(Class<?> modClass) throws ReflectiveOperationException {
		Mod mod = modClass.getAnnotation(Mod.class);
		ModContainer container = new ModContainer(mod.value(), modBus);
		// Only the first public constructor is called, with Dist fixed to CLIENT and null for any
		// other parameter type, whereas FML rejects a mod constructor whose parameter it cannot
		// supply.
		for (Constructor<?> constructor : modClass.getConstructors()) {
			Class<?>[] types = constructor.getParameterTypes();
			Object[] arguments = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				arguments[i] = types[i] == IEventBus.class ? modBus : types[i] == ModContainer.class ? container : types[i] == Dist.class ? Dist.CLIENT : null;
			}
			constructor.newInstance(arguments);
			return;
		}
	}

	/** Each static @SubscribeEvent method goes on the mod bus if its event is an IModBusEvent, else on the game bus. */
	@SuppressWarnings("unchecked")
	private static void subscribe(Class<?> subscriber) {
		EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
		if (!annotation.modid().isEmpty() && !annotation.modid().equals(modId) || !Arrays.asList(annotation.value()).contains(Dist.CLIENT)) {
			return;
		}
		for (Method method : subscriber.getDeclaredMethods()) {
			SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
			if (subscribe == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
				continue;
			}
			method.setAccessible(true);
			Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
			IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
			Consumer<Event> listener = event -> {
				try {
					method.invoke(null, event);
				} catch (ReflectiveOperationException exception) {
					throw new IllegalStateException("Listener " + method + " failed", exception.getCause() != null ? exception.getCause() : exception);
				}
			};
			bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), eventType, listener);
		}
	}

	private static Set<String> annotationsOf(byte[] bytes) {
		Set<String> found = new LinkedHashSet<>();
		new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
			@Override
			public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
				found.add(descriptor);
				return null;
			}
		}, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
		return found;
	}
}
