// Stand-in for the host's net.minecraft.client.main.Main.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * The launcher: does the host's part of a singleplayer game. boot() loads the mods and starts the
 * integrated server with one player; main() then ticks 20 times a second and runs each line typed
 * as the player's command, or with --gametest runs the mods' game tests.
 */
public final class Main {
    private static final List<Class<?>> MOD_CLASSES = new ArrayList<>();
    private static final List<Method> LISTENERS = new ArrayList<>();
    private static final Map<String, FMLJavaModLoadingContext> CONTEXTS = new LinkedHashMap<>();
    public static final Map<EntityType<?>, EntityRenderer<?, ?>> RENDERERS = new HashMap<>();
    private static File gameDirectory;

    public static void main(String[] args) throws Exception {
        // The game directory is always run under the working directory; the game's own launcher
        // takes it from the --gameDir option.
        Minecraft minecraft = boot(new File("run"));
        if (List.of(args).contains("--gametest")) System.exit(runGameTests(minecraft.getSingleplayerServer(), System.out) == 0 ? 0 : 1);
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line);
            } catch (IOException ignored) {
                // Input ends with the stream.
            }
            input.add("stop");
        }, "Input");
        reader.setDaemon(true);
        reader.start();
        ServerPlayer player = minecraft.getSingleplayerServer().getPlayerList().getPlayers().get(0);
        System.out.println("Type a command (the leading / is optional); stop ends the game.");
        for (int printed = 0; minecraft.isRunning(); Thread.sleep(50)) {
            for (String line; (line = input.poll()) != null; ) {
                line = line.trim();
                if (line.equals("stop") || line.equals("/stop")) minecraft.stop();
                else if (!line.isEmpty()) minecraft.getSingleplayerServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
            }
            tick(minecraft);
            for (; printed < player.messages.size(); printed++) System.out.println(player.messages.get(printed).getString());
        }
    }

    /** Steps 1 to 4 of a game start; a second call returns the game already started. */
    public static synchronized Minecraft boot(File directory) throws Exception {
        if (Minecraft.getInstance() != null) return Minecraft.getInstance();
        gameDirectory = directory;
        Enumeration<URL> tomls = Main.class.getClassLoader().getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            URL url = tomls.nextElement();
            List<String> ids = new ArrayList<>();
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                List<Config> mods = new TomlParser().parse(reader).get("mods");
                mods.forEach(mod -> ids.add(mod.get("modId")));
            }
            ModList.get().mods.addAll(ids);
            // Classes are scanned only when mods.toml sits in a directory, so a mod inside a jar
            // is listed in ModList but never constructed; FML scans jar mods too.
            if (url.getProtocol().equals("file")) scan(Paths.get(url.toURI()).getParent().getParent(), ids);
        }
        Items.BREAD.getDescriptionId();
        CONTEXTS.values().forEach(context -> context.getModBusGroup().registration.forEach(Runnable::run));
        post(new EntityAttributeCreationEvent(), Mod.EventBusSubscriber.Bus.MOD);
        post(new SpawnPlacementRegisterEvent(), Mod.EventBusSubscriber.Bus.MOD);
        loadConfigs();
        EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
        post(layers, Mod.EventBusSubscriber.Bus.MOD);
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        post(renderers, Mod.EventBusSubscriber.Bus.MOD);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers.layers);
        renderers.renderers.forEach((type, provider) -> RENDERERS.put(type, provider.create(context)));
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        // Listeners run here on the calling thread one after another, where FML dispatches this
        // lifecycle event to mods in parallel.
        post(setup, Mod.EventBusSubscriber.Bus.MOD);
        setup.work.forEach(Runnable::run);

        IntegratedServer server = new IntegratedServer();
        post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level);
        player.snapTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        player.permissionLevel = 2;
        Minecraft minecraft = new Minecraft(directory, server);
        minecraft.level = level;
        minecraft.player = new LocalPlayer(level, player.getUUID());
        server.getPlayerList().getPlayers().add(player);
        level.addFreshEntity(player);
        post(new PlayerEvent.PlayerLoggedInEvent(player));
        return minecraft;
    }

    /** Builds each @Mod class with its loading context and registers the event subscribers. */
    private static void scan(Path root, List<String> ids) throws Exception {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(file -> file.toString().endsWith(".class")).sorted().toList();
        }
        for (Path file : files) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            Class<?> type = Class.forName(name, false, Main.class.getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && ids.contains(mod.value())) {
                FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
                CONTEXTS.put(mod.value(), context);
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            }
            // Every class with this annotation is subscribed, whatever sides it names; Forge
            // subscribes one only when its sides include the running dist.
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                for (Method method : type.getMethods()) {
                    // The priority set on @SubscribeEvent is not read, so listeners run in scan
                    // order; Forge's bus orders them by priority.
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) LISTENERS.add(method);
                }
            }
            if (type.isAnnotationPresent(GameTestHolder.class)) MOD_CLASSES.add(type);
        }
    }

    /** Reads each mod's COMMON config from config/<modid>-common.toml, writing the defaults where missing. */
    public static void loadConfigs() throws IOException {
        for (Map.Entry<String, FMLJavaModLoadingContext> entry : CONTEXTS.entrySet()) {
            var spec = entry.getValue().configs.get(ModConfig.Type.COMMON);
            if (spec == null) continue;
            Path file = gameDirectory.toPath().resolve("config").resolve(entry.getKey() + "-common.toml");
            Files.createDirectories(file.getParent());
            CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
            config.load();
            // The file is read once; Forge also watches it and reloads the config when it changes
            // while the game runs.
            spec.acceptConfig(config);
            config.save();
        }
    }

    /** Sends a game event to every FORGE-bus subscriber method that takes its type. */
    public static void post(Object event) { post(event, Mod.EventBusSubscriber.Bus.FORGE); }

    /** As the host does, a subscriber class hears only the bus its annotation names. */
    private static void post(Object event, Mod.EventBusSubscriber.Bus bus) {
        for (Method listener : LISTENERS) {
            if (!listener.getParameterTypes()[0].isInstance(event) || listener.getDeclaringClass().getAnnotation(Mod.EventBusSubscriber.class).bus() != bus) continue;
            try {
                listener.invoke(null, event);
            } catch (InvocationTargetException exception) {
                throw exception.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(exception.getCause());
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }

    /** One game tick: the server, the client tick events, then every entity and the open screen drawn. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void tick(Minecraft minecraft) {
        minecraft.getSingleplayerServer().tickServer();
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        RecordingBuffers buffers = new RecordingBuffers();
        for (Entity entity : minecraft.level.getAllEntities()) {
            EntityRenderer renderer = RENDERERS.get(entity.getType());
            if (renderer == null) continue;
            LivingEntityRenderState state = renderer.createRenderState();
            renderer.extractRenderState(entity, state, 0.0F);
            // Every entity gets this same light and a partial tick of 0, with no culling, where
            // the game uses the light at each entity's position and the frame's partial tick.
            renderer.render(state, new PoseStack(), buffers, 15728880);
        }
        if (minecraft.screen != null) minecraft.screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 0.0F);
    }

    /** Runs every @GameTest of the @GameTestHolder classes, each over a fresh level; returns the failures. */
    public static int runGameTests(MinecraftServer server, PrintStream out) {
        int passed = 0;
        int failed = 0;
        for (Class<?> holder : MOD_CLASSES) {
            String namespace = holder.getAnnotation(GameTestHolder.class).value();
            PrefixGameTestTemplate prefix = holder.getAnnotation(PrefixGameTestTemplate.class);
            List<Method> tests = Stream.of(holder.getMethods()).filter(method -> method.isAnnotationPresent(GameTest.class))
                    .sorted(Comparator.comparing(Method::getName)).toList();
            for (Method test : tests) {
                String template = test.getAnnotation(GameTest.class).template();
                if (!template.contains(":")) template = namespace + ":" + (prefix == null || prefix.value() ? holder.getSimpleName().toLowerCase() + "." : "") + template;
                String failure = null;
                GameTestHelper helper = new GameTestHelper(new ServerLevel(server));
                try {
                    String[] parts = template.split(":", 2);
                    // Only the structure file's presence is checked; the game's runner also places
                    // the structure in the level before the test.
                    if (ReloadableServerRegistries.class.getResource("/data/" + parts[0] + "/structure/" + parts[1] + ".nbt") == null) failure = "Missing structure template " + template;
                    else test.invoke(null, helper);
                } catch (InvocationTargetException exception) {
                    failure = exception.getCause() instanceof GameTestAssertException assertion ? assertion.getMessage() : String.valueOf(exception.getCause());
                } catch (IllegalAccessException exception) {
                    failure = exception.toString();
                }
                // The method is called once with no ticks after it, so only success reached during
                // the call counts; the game's runner keeps ticking until the test's timeout.
                if (failure == null && !helper.hasSucceeded()) failure = "Test did not succeed";
                if (failure == null) passed++;
                else {
                    failed++;
                    out.println("FAILED " + holder.getSimpleName() + "." + test.getName() + ": " + failure);
                }
            }
        }
        out.println(passed + " passed, " + failed + " failed");
        return failed;
    }

    /** A buffer source that only records the vertices drawn, by render type. */
    public static final class RecordingBuffers implements MultiBufferSource {
        public final Map<RenderType, List<String>> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            List<String> recorded = vertices.computeIfAbsent(type, key -> new ArrayList<>());
            return new VertexConsumer() {
                @Override public VertexConsumer addVertex(float x, float y, float z) { recorded.add(x + "," + y + "," + z); return this; }
                @Override public VertexConsumer setLight(int light) { recorded.add("light " + light); return this; }
            };
        }
    }

    private Main() {}
}
