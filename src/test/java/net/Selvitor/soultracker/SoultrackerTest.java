package net.Selvitor.soultracker;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.Selvitor.soultracker.client.*;
import net.Selvitor.soultracker.client.mixin.CompassTargetMixin;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.creativetab.v1.*;
import net.fabricmc.fabric.api.loot.v3.*;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.NameAndId;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.phys.*;
import org.joml.Matrix4f;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The jobs, each through the entry points and the stand-in host as the game joins them. */
class SoultrackerTest {
    static final BlockPos ALTAR_POS = new BlockPos(0, 64, 0);
    @TempDir Path world;
    MinecraftServer server;
    ServerLevel level;

    @BeforeAll
    static void load() throws Exception {
        StandInLoader.runEntrypoints("main");
        StandInLoader.runEntrypoints("client");
    }

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(Path.of("target-avoider-list.json"));
        server = new MinecraftServer(world);
        level = server.overworld();
    }

    ServerPlayer join(String name, double x) {
        ServerPlayer player = new ServerPlayer(level, NameAndId.createOffline(name));
        player.setPos(x, 64, 0);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    void avoid(ServerPlayer player) {
        ((PlayerListAccessor) server.getPlayerList()).soulTracker$getTargetAvoiderList().add(new TargetAvoiderListEntry(player.nameAndId()));
    }

    ItemStack compass(Item item, ServerPlayer holder, Entity target) {
        ItemStack stack = new ItemStack(item);
        stack.set(Soultracker.COMPASS_UUID, UUID.randomUUID());
        CompassPlayerMapData.getCompassPlayerMapData(server).addCompass(stack.get(Soultracker.COMPASS_UUID), target.getUUID());
        holder.getInventory().setSelectedItem(stack);
        return stack;
    }

    UUID targetOf(ItemStack compass) {
        return CompassPlayerMapData.getCompassPlayerMapData(server).getTargetUUID(compass.get(Soultracker.COMPASS_UUID));
    }

    SoundEvent lastSound(ServerPlayer player) {
        return ((ClientboundSoundPacket) player.connection.sent.get(player.connection.sent.size() - 1)).getSound().value();
    }

    int run(String command, int permission) throws CommandSyntaxException {
        return server.getCommands().getDispatcher().execute(command, new CommandSourceStack(server, new PermissionSet(permission)));
    }

    List<Item> tab(ResourceKey<CreativeModeTab> tab, Item... anchors) {
        FabricCreativeModeTabOutput output = new FabricCreativeModeTabOutput(new ArrayList<>(List.of(anchors)));
        CreativeModeTabEvents.modifyOutputEvent(tab).invoker().modifyOutput(output);
        return output.entries;
    }

    @Test
    void loadingRegistersEverythingAndPlacesItemsAfterTheirAnchors() {
        for (String item : List.of("soul_sword", "soul_compass", "presence_compass", "fragment", "soul_trap", "reliquary", "altar", "heavy_magnet")) {
            assertNotNull(BuiltInRegistries.ITEM.getValue(id(item)), item);
        }
        assertSame(Soultracker.ALTAR_BLOCK, BuiltInRegistries.BLOCK.getValue(id("altar")));
        assertSame(Soultracker.HEAVY_MAGNET_BLOCK, BuiltInRegistries.BLOCK.getValue(id("heavy_magnet")));
        assertSame(Soultracker.ALTAR_BLOCK_ENTITY, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("altar")));
        assertSame(Soultracker.HEAVY_MAGNET_BLOCK_ENTITY, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("heavy_magnet")));
        assertSame(Soultracker.THROWN_FRAGMENT, BuiltInRegistries.ENTITY_TYPE.getValue(id("fragment")));
        assertSame(Soultracker.COMPASS_UUID, BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id("comass_uuid")));
        assertSame(Soultracker.COMPASS_BREAK_DISTANCE, BuiltInRegistries.GAME_RULE.getValue(id("compass_break_distance")));
        assertSame(Soultracker.COMPASS_WARNING, BuiltInRegistries.SOUND_EVENT.getValue(id("compass_warning")));
        assertEquals(List.of(Items.NETHERITE_SWORD, Soultracker.SOUL_SWORD, Items.AIR), tab(CreativeModeTabs.COMBAT, Items.NETHERITE_SWORD, Items.AIR));
        assertEquals(List.of(Items.RECOVERY_COMPASS, Soultracker.SOUL_COMPASS, Soultracker.PRESENCE_COMPASS, Items.AIR),
                tab(CreativeModeTabs.TOOLS_AND_UTILITIES, Items.RECOVERY_COMPASS, Items.AIR));
        assertEquals(List.of(Items.ENDER_EYE, Soultracker.FRAGMENT, Items.HEAVY_CORE, Soultracker.HEAVY_MAGNET_ITEM, Soultracker.SOUL_TRAP, Soultracker.RELIQUARY),
                tab(CreativeModeTabs.INGREDIENTS, Items.ENDER_EYE, Items.HEAVY_CORE));
        assertEquals(List.of(Soultracker.ALTAR_ITEM), tab(CreativeModeTabs.FUNCTIONAL_BLOCKS));
    }

    static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(Soultracker.MOD_ID, path);
    }

    List<List<String>> pools(ResourceKey<LootTable> table, LootTableSource source) {
        LootTable.Builder builder = new LootTable.Builder();
        LootTableEvents.MODIFY.invoker().modifyLootTable(table, builder, source, null);
        return builder.pools.stream().map(pool -> pool.entries.stream().map(e -> e.item + "=" + e.weight).toList()).toList();
    }

    @Test
    void chestLootGetsOneExtraPoolOnBuiltInTablesOnly() {
        for (ResourceKey<LootTable> table : List.of(BuiltInLootTables.TRIAL_CHAMBERS_REWARD_OMINOUS, BuiltInLootTables.ANCIENT_CITY, BuiltInLootTables.END_CITY_TREASURE)) {
            assertEquals(List.of(List.of("soultracker:fragment=1", "minecraft:air=49")), pools(table, LootTableSource.VANILLA));
        }
        assertEquals(List.of(List.of("soultracker:reliquary=7", "minecraft:air=193")), pools(BuiltInLootTables.WOODLAND_MANSION, LootTableSource.VANILLA));
        assertEquals(List.of(), pools(BuiltInLootTables.ANCIENT_CITY, LootTableSource.DATA_PACK));
    }

    @Test
    void soulSwordKillingBlowGivesACompassBoundToTheVictim() {
        ServerPlayer p1 = join("P1", 0), p2 = join("P2", 0);
        p1.getInventory().setSelectedItem(new ItemStack(Soultracker.SOUL_SWORD));
        p1.attack(p2);
        assertTrue(p1.getInventory().getSelectedItem().is(Soultracker.SOUL_SWORD), "a hit that leaves the victim alive gives nothing");
        p2.setHealth(5);
        p1.attack(p2);
        ItemStack compass = p1.getInventory().getSelectedItem();
        assertTrue(compass.is(Soultracker.SOUL_COMPASS));
        assertEquals(p2.getUUID(), targetOf(compass));
        server.saveEverything();
        server = new MinecraftServer(world);
        assertEquals(p2.getUUID(), targetOf(compass));
    }

    @Test
    void soulCompassBreaksWithinTheGameRuleDistanceAndWarnsItsTarget() {
        ServerPlayer p1 = join("P1", 40), p2 = join("P2", 0);
        ItemStack compass = compass(Soultracker.SOUL_COMPASS, p1, p2);
        p1.tick();
        assertEquals(1, compass.getCount());
        p1.setPos(20, 64, 0);
        p1.tick();
        assertEquals(0, compass.getCount());
        assertEquals(Soultracker.COMPASS_WARNING, lastSound(p2));
    }

    @Test
    void presenceCompassBreaksSilentlyAndNotForADeadOrFarTarget() {
        ServerPlayer p1 = join("P1", 20), p2 = join("P2", 0);
        ItemStack compass = compass(Soultracker.PRESENCE_COMPASS, p1, p2);
        level.getGameRules().set(Soultracker.COMPASS_BREAK_DISTANCE, 8, server);
        p1.tick();
        level.getGameRules().set(Soultracker.COMPASS_BREAK_DISTANCE, 32, server);
        p2.setHealth(0);
        p1.tick();
        assertEquals(1, compass.getCount());
        p2.setHealth(20);
        p1.tick();
        assertEquals(0, compass.getCount());
        assertTrue(p2.connection.sent.isEmpty());
    }

    AltarBlockEntity altar() {
        level.setBlock(ALTAR_POS, Soultracker.ALTAR_BLOCK.defaultBlockState(), 3);
        return (AltarBlockEntity) level.getBlockEntity(ALTAR_POS);
    }

    InteractionResult put(ServerPlayer player, ItemStack stack) {
        return ((AltarBlock) Soultracker.ALTAR_BLOCK).useItemOn(stack, level.getBlockState(ALTAR_POS), level, ALTAR_POS, player, InteractionHand.MAIN_HAND, null);
    }

    ItemStack dropped(Item item) {
        return level.getEntities(null, new AABB(ALTAR_POS).inflate(2)).stream().filter(e -> e instanceof ItemEntity drop && drop.getItem().is(item))
                .map(e -> ((ItemEntity) e).getItem()).findFirst().orElseThrow();
    }

    @Test
    void altarTurnsMagnetAndFragmentIntoAPresenceCompassAimedAtAnotherPlayer() {
        ServerPlayer p1 = join("P1", 0), p2 = join("P2", 0);
        AltarBlockEntity altar = altar();
        assertEquals(InteractionResult.SUCCESS, put(p1, new ItemStack(Soultracker.HEAVY_MAGNET_ITEM)));
        put(p1, new ItemStack(Soultracker.FRAGMENT));
        level.tick();
        assertTrue(altar.isEmpty());
        assertEquals(p2.getUUID(), targetOf(dropped(Soultracker.PRESENCE_COMPASS)));
        assertEquals(Soultracker.COMPASS_WARNING, lastSound(p2));
    }

    @Test
    void altarBranches() {
        ServerPlayer p1 = join("P1", 0), p2 = join("P2", 0);
        avoid(p2);
        AltarBlockEntity altar = altar();
        put(p1, new ItemStack(Soultracker.FRAGMENT));
        put(p1, new ItemStack(Soultracker.HEAVY_MAGNET_ITEM));
        level.tick();
        assertNull(targetOf(dropped(Soultracker.PRESENCE_COMPASS)), "neither the user nor an avoided player is drawn");
        put(p1, new ItemStack(Soultracker.SOUL_TRAP));
        put(p1, new ItemStack(Soultracker.RELIQUARY));
        level.tick();
        dropped(Soultracker.SOUL_SWORD);
        put(p1, new ItemStack(Soultracker.RELIQUARY));
        level.tick();
        assertTrue(altar.getItem(0).is(Soultracker.RELIQUARY), "a lone item stays");
        put(p1, new ItemStack(Items.DIAMOND));
        ItemStack third = new ItemStack(Items.DIAMOND);
        assertEquals(InteractionResult.TRY_WITH_EMPTY_HAND, put(p1, third));
        assertEquals(1, third.getCount());
    }

    @Test
    void heavyMagnetPullsNearbyEntitiesTowardIt() {
        level.setBlock(ALTAR_POS, Soultracker.HEAVY_MAGNET_BLOCK.defaultBlockState(), 3);
        ItemEntity item = new ItemEntity(level, 4.5, 64.25, 0.5, new ItemStack(Items.DIAMOND));
        level.addFreshEntity(item);
        level.tick();
        assertTrue(item.getDeltaMovement().x() < 0);
    }

    @Test
    void fragmentIsThrownTowardTheNearestTaggedStructure() {
        ServerPlayer p1 = join("P1", 0);
        level.placeStructure(Identifier.parse("trial_chambers"), new BlockPos(800, 0, 0));
        ItemStack hand = new ItemStack(Soultracker.FRAGMENT, 2);
        p1.getInventory().setSelectedItem(hand);
        assertEquals(InteractionResult.SUCCESS_SERVER, Soultracker.FRAGMENT.use(level, p1, InteractionHand.MAIN_HAND));
        assertEquals(1, hand.getCount());
        Fragment thrown = (Fragment) level.getEntities(p1, new AABB(p1.blockPosition()).inflate(2)).get(0);
        for (int tick = 0; tick < 40; tick++) {
            level.tick();
        }
        assertTrue(thrown.getX() > 1);
        for (int tick = 0; tick < 41; tick++) {
            level.tick();
        }
        assertTrue(thrown.isRemoved());
    }

    @Test
    void fragmentWithNoTaggedStructureInRangeDoesNothing() {
        ServerPlayer p1 = join("P1", 0);
        level.placeStructure(Identifier.parse("village_plains"), new BlockPos(100, 0, 0));
        level.placeStructure(Identifier.parse("trial_chambers"), new BlockPos(2000, 0, 0));
        ItemStack hand = new ItemStack(Soultracker.FRAGMENT, 2);
        p1.getInventory().setSelectedItem(hand);
        Soultracker.FRAGMENT.use(level, p1, InteractionHand.MAIN_HAND);
        assertEquals(2, hand.getCount());
        assertEquals(List.of(p1), level.getEntities(null, new AABB(p1.blockPosition()).inflate(2)));
    }

    @Test
    void targetAvoiderCommandKeepsTheListInItsFile() throws Exception {
        join("P1", 0);
        assertEquals(1, run("targetavoider add P1", 4));
        assertEquals(1, run("targetavoider add P2", 4));
        assertEquals(1, run("targetavoider remove P2", 4));
        assertEquals(1, run("targetavoider list", 4));
        TargetAvoiderList fresh = new TargetAvoiderList(new File("target-avoider-list.json"), null);
        fresh.load();
        assertArrayEquals(new String[] {"P1"}, fresh.getUserList());
        Files.writeString(Path.of("target-avoider-list.json"), "[]");
        run("targetavoider reload", 4);
        assertEquals(0, run("targetavoider list", 4));
    }

    @Test
    void targetAvoiderCommandErrors() throws Exception {
        run("targetavoider add P1", 4);
        assertEquals("Player is already a target avoider", assertThrows(CommandSyntaxException.class, () -> run("targetavoider add P1", 4)).getMessage());
        assertEquals("Player is not a target avoider", assertThrows(CommandSyntaxException.class, () -> run("targetavoider remove P2", 4)).getMessage());
        assertThrows(CommandSyntaxException.class, () -> run("targetavoider list", 2));
    }

    @Test
    void addSuggestsOnlyOnlinePlayersNotYetListed() throws Exception {
        join("P1", 0);
        join("P2", 0);
        run("targetavoider add P1", 4);
        CommandSourceStack admin = new CommandSourceStack(server, new PermissionSet(4));
        assertEquals(List.of("P2"), server.getCommands().getDispatcher().getCompletionSuggestions("targetavoider add ", admin).get().texts());
    }

    @Test
    void clientTracksTheAllowedTargetsOfTheCompassesItShowed() {
        ServerPlayer p1 = join("P1", 0), p2 = join("P2", 30), p3 = join("P3", 5);
        avoid(p3);
        Minecraft.getInstance().player = p1;
        ItemStack toP2 = compass(Soultracker.SOUL_COMPASS, p1, p2), toP3 = compass(Soultracker.SOUL_COMPASS, p1, p3);
        ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
        assertNull(CompassTargetMixin.SOUL_TRACKER_COMPASS_TARGET.get(clientLevel, toP2, null));
        CompassTargetMixin.SOUL_TRACKER_COMPASS_TARGET.get(clientLevel, toP3, null);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(Minecraft.getInstance());
        assertEquals(GlobalPos.of(Level.OVERWORLD, p2.blockPosition()), CompassTargetMixin.SOUL_TRACKER_COMPASS_TARGET.get(clientLevel, toP2, null));
        assertEquals(Set.of(toP2.get(Soultracker.COMPASS_UUID)), SoultrackerClient.trackedPositions.keySet());
        List<UUID> tooMany = Stream.generate(UUID::randomUUID).limit(49).toList();
        assertThrows(IllegalArgumentException.class, () -> ClientPlayNetworking.send(new ServerboundRequestCompassTargetPayload(tooMany)));
    }

    @Test
    void altarRendersItsFirstItemSpinningAboveIt() {
        AltarBlockEntity altar = altar();
        altar.setItem(0, new ItemStack(Items.DIAMOND));
        for (int tick = 0; tick < 40; tick++) {
            level.tick();
        }
        AltarBlockEntityRenderer renderer = (AltarBlockEntityRenderer) BlockEntityRenderers.PROVIDERS.get(Soultracker.ALTAR_BLOCK_ENTITY)
                .create(new BlockEntityRendererProvider.Context(new ItemModelResolver()));
        SubmitNodeCollector collector = new SubmitNodeCollector();
        AltarBlockEntityRenderState state = renderer.createRenderState();
        renderer.extractRenderState(altar, state, 0.0F, Vec3.ZERO, null);
        renderer.submit(state, new PoseStack(), collector, null);
        assertTrue(collector.items.get(0).item().is(Items.DIAMOND));
        assertTrue(new Matrix4f().translate(0.5F, 1.2F, 0.5F).scale(0.6F).rotateY(2.0F).equals(collector.items.get(0).pose(), 1.0E-5F));
        altar.clearContent();
        renderer.extractRenderState(altar, state, 0.0F, Vec3.ZERO, null);
        renderer.submit(state, new PoseStack(), collector, null);
        assertEquals(1, collector.items.size());
        assertInstanceOf(ThrownItemRenderer.class, EntityRenderers.PROVIDERS.get(Soultracker.THROWN_FRAGMENT).create(new EntityRendererProvider.Context()));
    }
}
