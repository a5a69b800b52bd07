/*
 * Tests that drive the mod through a server built on a temporary world folder. Before each test
 * the main and client entrypoints run, the avoider list file in the working directory is deleted,
 * and a fresh server and overworld are made. Helpers join players, put bound compasses in hand,
 * run commands at a permission level, tick held items, and read the changes made to creative tabs
 * and loot tables. The tests check registrations, compass binding and breaking, altar rewards and
 * rendering, the magnet pull, fragment throws, the avoider command and client-side target
 * tracking.
 */
package net.Selvitor.soultracker;

import static net.Selvitor.soultracker.Soultracker.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import net.Selvitor.soultracker.client.*;
import net.Selvitor.soultracker.client.mixin.CompassTargetMixin;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.creativetab.v1.*;
import net.fabricmc.fabric.api.loot.v3.*;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.client.Minecraft;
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.phys.*;
import org.joml.Matrix4f;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class SoultrackerTest {
    /**
     * Altar and magnet spot; drops and thrown fragments are searched within 2 blocks of it.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * A new folder for each test; a server rebuilt on the same folder reloads what was saved
     * there.
     */
    @TempDir Path world;
    MinecraftServer server;
    ServerLevel level;

    @BeforeEach
    void start() throws Exception {
        StandInLoader.runEntrypoints("main");
        StandInLoader.runEntrypoints("client");
        // The list file sits in the working directory, outside world, so it is deleted here to
        // keep one test's avoiders out of the next.
        Files.deleteIfExists(Path.of("target-avoider-list.json"));
        server = new MinecraftServer(world);
        level = server.overworld();
    }

    /**
     * Only x varies, so the distance between two joined players is the difference of their x
     * values.
     */
    ServerPlayer join(String name, double x) {
        ServerPlayer player = new ServerPlayer(level, NameAndId.createOffline(name));
        player.setPos(x, 64, 0);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /**
     * A stack of two, so a break shows as the count dropping to 1; its random id is bound to
     * target in the server's compass map before the stack goes into the main hand.
     */
    ItemStack hold(ServerPlayer player, Item item, UUID target) {
        ItemStack stack = new ItemStack(item, 2);
        stack.set(COMPASS_UUID, UUID.randomUUID());
        CompassPlayerMapData.getCompassPlayerMapData(server).addCompass(stack.get(COMPASS_UUID), target);
        player.getInventory().setSelectedItem(stack);
        return stack;
    }

    UUID targetOf(ItemStack compass) {
        return CompassPlayerMapData.getCompassPlayerMapData(server).getTargetUUID(compass.get(COMPASS_UUID));
    }

    /**
     * The permission level goes on the source; the avoider commands work at level 4 and fail at
     * level 2.
     */
    int run(String command, int permission) throws CommandSyntaxException {
        return server.getCommands().getDispatcher().execute(command, new CommandSourceStack(server, new PermissionSet(permission)));
    }

    /**
     * Runs only the held item's inventoryTick, not a full player tick.
     */
    void tickHeld(ServerPlayer player) {
        ItemStack held = player.getInventory().getSelectedItem();
        held.getItem().inventoryTick(held, level, player, null);
    }

    /**
     * The anchors seed the output, the mod's listener inserts its items after them, and the caller
     * compares the whole list in order.
     */
    List<Item> tab(ResourceKey<CreativeModeTab> tab, Item... anchors) {
        FabricCreativeModeTabOutput output = new FabricCreativeModeTabOutput(new ArrayList<>(List.of(anchors)));
        CreativeModeTabEvents.modifyOutputEvent(tab).invoker().modifyOutput(output);
        return output.entries;
    }

    @Test
    void loadingRegistersEverythingAndPlacesItemsAfterTheirAnchors() {
        // Both ids have to exist as blocks and as block entity types.
        List<String> blocks = List.of("altar", "heavy_magnet");
        Map.of(BuiltInRegistries.ITEM, List.of("soul_sword", "soul_compass", "presence_compass", "fragment", "soul_trap", "reliquary", "altar", "heavy_magnet"),
                BuiltInRegistries.BLOCK, blocks, BuiltInRegistries.BLOCK_ENTITY_TYPE, blocks, BuiltInRegistries.ENTITY_TYPE, List.of("fragment"),
                BuiltInRegistries.DATA_COMPONENT_TYPE, List.of("comass_uuid"), BuiltInRegistries.GAME_RULE, List.of("compass_break_distance"),
                BuiltInRegistries.SOUND_EVENT, List.of("compass_warning")
        ).forEach((registry, paths) -> paths.forEach(path -> assertNotNull(registry.getValue(Identifier.fromNamespaceAndPath(MOD_ID, path)), path)));
        // Example: the soul sword lands between its anchor and the next vanilla item.
        assertEquals(List.of(Items.NETHERITE_SWORD, SOUL_SWORD, Items.DIAMOND), tab(CreativeModeTabs.COMBAT, Items.NETHERITE_SWORD, Items.DIAMOND));
        assertEquals(List.of(Items.RECOVERY_COMPASS, SOUL_COMPASS, PRESENCE_COMPASS), tab(CreativeModeTabs.TOOLS_AND_UTILITIES, Items.RECOVERY_COMPASS));
        // Two anchors, each followed by its own mod items.
        assertEquals(List.of(Items.ENDER_EYE, FRAGMENT, Items.HEAVY_CORE, HEAVY_MAGNET_ITEM, SOUL_TRAP, RELIQUARY),
                tab(CreativeModeTabs.INGREDIENTS, Items.ENDER_EYE, Items.HEAVY_CORE));
        // With no anchor, the altar item is simply appended.
        assertEquals(List.of(ALTAR_ITEM), tab(CreativeModeTabs.FUNCTIONAL_BLOCKS));
    }

    /**
     * Runs the loot listener on an empty builder and writes each pool as id=weight entries, so a
     * whole result compares as one string.
     */
    String pools(ResourceKey<LootTable> table, LootTableSource source) {
        LootTable.Builder builder = new LootTable.Builder();
        LootTableEvents.MODIFY.invoker().modifyLootTable(table, builder, source, null);
        return builder.pools.stream().map(pool -> pool.entries.stream().map(e -> e.item.key.identifier() + "=" + e.weight).toList()).toList().toString();
    }

    @Test
    void chestLootGetsOneExtraPoolOnBuiltInTablesOnly() {
        // Weights 1 and 49 give a fragment in 1 of 50 rolls of the added pool.
        assertEquals("[[soultracker:fragment=1, minecraft:air=49]]", pools(BuiltInLootTables.END_CITY_TREASURE, LootTableSource.VANILLA));
        // 7 of 200 rolls, or 3.5%, give a reliquary.
        assertEquals("[[soultracker:reliquary=7, minecraft:air=193]]", pools(BuiltInLootTables.WOODLAND_MANSION, LootTableSource.VANILLA));
        // A table from a data pack gets no pool.
        assertEquals("[]", pools(BuiltInLootTables.ANCIENT_CITY, LootTableSource.DATA_PACK));
    }

    @Test
    void soulSwordKillingBlowGivesACompassBoundToTheVictim() {
        ServerPlayer p1 = join("P1", 0), p2 = join("P2", 0);
        ItemStack sword = new ItemStack(SOUL_SWORD);
        p1.getInventory().setSelectedItem(sword);
        // At 13 health the hit is not a killing blow, so the sword stays in hand.
        p2.setHealth(13);
        SOUL_SWORD.hurtEnemy(sword, p2, p1);
        assertTrue(p1.getInventory().getSelectedItem().is(SOUL_SWORD));
        // At 0 health the same hit puts a soul compass in the hand in place of the sword.
        p2.setHealth(0);
        SOUL_SWORD.hurtEnemy(sword, p2, p1);
        ItemStack compass = p1.getInventory().getSelectedItem();
        assertTrue(compass.is(SOUL_COMPASS));
        // Called again with a non-player attacker; any exception would fail the test.
        SOUL_SWORD.hurtEnemy(sword, p2, new LivingEntity(null, level) {});
        // Saving and rebuilding the server on the same folder checks that the binding is reloaded.
        server.saveEverything();
        server = new MinecraftServer(world);
        assertEquals(p2.getUUID(), targetOf(compass));
    }

    @Test
    void compassesBreakWithinTheGameRuleDistanceOfALivingTarget() {
        ServerPlayer p1 = join("P1", 40), p2 = join("P2", 0);
        ItemStack soul = hold(p1, SOUL_COMPASS, p2.getUUID());
        tickHeld(p1);
        p1.setPos(20, 64, 0);
        // After ticks at 40 and at 20 blocks, exactly one of the two compasses has broken, and the
        // target's first packet is the warning sound.
        tickHeld(p1);
        assertEquals(1, soul.getCount());
        assertEquals(COMPASS_WARNING, ((ClientboundSoundPacket) p2.connection.sent.get(0)).getSound().value());
        ItemStack presence = hold(p1, PRESENCE_COMPASS, p2.getUUID());
        tickHeld(p1);
        assertEquals(1, presence.getCount());
        // The presence compass also breaks, but the target gets no second packet.
        assertEquals(1, p2.connection.sent.size());
    }

    /**
     * Places a fresh altar, feeds each item through useItemOn as its own one-item stack, then runs
     * the altar ticker once so a pair can combine.
     */
    AltarBlockEntity altarWith(ServerPlayer player, Item... items) {
        level.setBlock(POS, ALTAR_BLOCK.defaultBlockState(), 3);
        for (Item item : items) {
            ((AltarBlock) ALTAR_BLOCK).useItemOn(new ItemStack(item), ALTAR_BLOCK.defaultBlockState(), level, POS, player, InteractionHand.MAIN_HAND, null);
        }
        AltarBlockEntity altar = (AltarBlockEntity) level.getBlockEntity(POS);
        ((AltarBlock) ALTAR_BLOCK).getTicker(level, ALTAR_BLOCK.defaultBlockState(), ALTAR_BLOCK_ENTITY).tick(level, POS, ALTAR_BLOCK.defaultBlockState(), altar);
        return altar;
    }

    /**
     * First matching drop within 2 blocks of POS; orElseThrow fails the test when no reward was
     * dropped.
     */
    ItemStack dropped(Item item) {
        return level.getEntities(null, new AABB(POS).inflate(2)).stream().filter(e -> e instanceof ItemEntity drop && drop.getItem().is(item))
                .map(e -> ((ItemEntity) e).getItem()).findFirst().orElseThrow();
    }

    @Test
    void altarMakesRewardsFromPairsAndRendersItsFirstItem() throws Exception {
        ServerPlayer p1 = join("P1", 0), p2 = join("P2", 0);
        join("P3", 0);
        // P3 is avoided, so the presence compass made below is expected to bind to P2.
        run("targetavoider add P3", 4);
        // The magnet and fragment pair is used up, leaving both slots empty.
        assertTrue(altarWith(p1, HEAVY_MAGNET_ITEM, FRAGMENT).isEmpty());
        assertEquals(p2.getUUID(), targetOf(dropped(PRESENCE_COMPASS)));
        assertEquals(COMPASS_WARNING, ((ClientboundSoundPacket) p2.connection.sent.get(0)).getSound().value());
        // Reverse order and a null user; this only has to run without failing.
        altarWith(null, FRAGMENT, HEAVY_MAGNET_ITEM);
        // A soul trap and a reliquary give a soul sword.
        altarWith(p1, SOUL_TRAP, RELIQUARY);
        dropped(SOUL_SWORD);
        // The third item finds both slots full and stays out; the reliquary and diamond remain
        // because they make no reward.
        AltarBlockEntity altar = altarWith(p1, RELIQUARY, Items.DIAMOND, Items.ENDER_EYE);
        assertEquals(List.of(RELIQUARY, Items.DIAMOND), altar.getItems().stream().map(ItemStack::getItem).toList());
        AltarBlockEntityRenderer renderer = (AltarBlockEntityRenderer) BlockEntityRenderers.PROVIDERS.get(ALTAR_BLOCK_ENTITY)
                .create(new BlockEntityRendererProvider.Context(new ItemModelResolver()));
        AltarBlockEntityRenderState state = renderer.createRenderState();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.extractRenderState(altar, state, 40.0F, Vec3.ZERO, null);
        renderer.submit(state, new PoseStack(), collector, null);
        assertTrue(collector.items.get(0).item().is(RELIQUARY));
        // Expected pose: centred at 0.5, raised to 1.2, scaled to 0.6 and turned 2 radians about
        // y, matched within 1e-5.
        assertTrue(new Matrix4f().translate(0.5F, 1.2F, 0.5F).scale(0.6F).rotateY(2.0F).equals(collector.items.get(0).pose(), 1.0E-5F));
        // ThrownItemRenderer draws the stack that Fragment.getItem returns.
        assertInstanceOf(ThrownItemRenderer.class, EntityRenderers.PROVIDERS.get(THROWN_FRAGMENT).create(new EntityRendererProvider.Context()));
    }

    @Test
    void heavyMagnetPullsNearbyEntitiesTowardIt() {
        // A diamond 4.5 blocks east of the magnet; after one tick its x velocity has to point back
        // west.
        ItemEntity item = new ItemEntity(level, 4.5, 64.25, 0.5, new ItemStack(Items.DIAMOND));
        level.addFreshEntity(item);
        ((HeavyMagnetBlock) HEAVY_MAGNET_BLOCK).getTicker(level, HEAVY_MAGNET_BLOCK.defaultBlockState(), HEAVY_MAGNET_BLOCK_ENTITY)
                .tick(level, POS, null, null);
        assertTrue(item.getDeltaMovement().x() < 0);
    }

    @Test
    void fragmentIsThrownTowardTheNearestTaggedStructureOnly() {
        ServerPlayer p1 = join("P1", 0);
        // 2000 blocks is beyond 100 chunks, which is 1600 blocks, so the first throw finds nothing
        // and spawns no entity.
        level.placeStructure(Identifier.parse("trial_chambers"), new BlockPos(2000, 0, 0));
        ItemStack hand = new ItemStack(FRAGMENT, 2);
        p1.getInventory().setSelectedItem(hand);
        FRAGMENT.use(level, p1, InteractionHand.MAIN_HAND);
        assertEquals(List.of(p1), level.getEntities(null, new AABB(POS).inflate(2)));
        level.placeStructure(Identifier.parse("trial_chambers"), new BlockPos(800, 0, 0));
        FRAGMENT.use(level, p1, InteractionHand.MAIN_HAND);
        // Only the successful throw uses up a fragment.
        assertEquals(1, hand.getCount());
        Fragment thrown = (Fragment) level.getEntities(p1, new AABB(POS).inflate(2)).get(0);
        // From tick 40 the fragment must be past x=1; the 81st tick takes life past 80 and removes
        // it.
        for (int tick = 0; tick < 81; tick++) {
            assertTrue(tick < 40 || thrown.getX() > 1);
            thrown.tick();
        }
        // Once discarded, the fragment can no longer be found by its UUID.
        assertNull(level.getEntity(thrown.getUUID()));
    }

    @Test
    void targetAvoiderCommandKeepsTheListInItsFile() throws Exception {
        join("P1", 0);
        join("P2", 0);
        assertEquals(1, run("targetavoider add P1", 4));
        // P1 is already listed, so only P2 is offered for adding.
        assertEquals(List.of("P2"), server.getCommands().getDispatcher()
                .getCompletionSuggestions("targetavoider add ", new CommandSourceStack(server, new PermissionSet(4))).get().texts());
        assertEquals(1, run("targetavoider list", 4));
        assertEquals("Player is already a target avoider", assertThrows(CommandSyntaxException.class, () -> run("targetavoider add P1", 4)).getMessage());
        // At level 2 the command is refused.
        assertThrows(CommandSyntaxException.class, () -> run("targetavoider list", 2));
        // A second list on the same file reads back what the command wrote.
        TargetAvoiderList fresh = new TargetAvoiderList(new File("target-avoider-list.json"), null);
        fresh.load();
        assertArrayEquals(new String[] {"P1"}, fresh.getUserList());
        run("targetavoider remove P1", 4);
        // Reloading after the removal shows an empty list.
        fresh.load();
        assertEquals(0, fresh.getEntries().size());
    }

    @Test
    void clientTracksTheAllowedTargetsOfTheCompassesItShowed() throws Exception {
        // P2 is 30 blocks away, and P3, joined later at 5 blocks, is avoided.
        ServerPlayer p1 = join("P1", 0), p2 = join("P2", 30);
        run("targetavoider add P3", 4);
        Minecraft.getInstance().player = p1;
        ItemStack toP3 = hold(p1, SOUL_COMPASS, join("P3", 5).getUUID()), toP2 = hold(p1, SOUL_COMPASS, p2.getUUID());
        // Asking for this compass's target marks it as shown; the result is not checked.
        CompassTargetMixin.SOUL_TRACKER_COMPASS_TARGET.get(null, toP3, null);
        // Before any client tick the compass has no known position.
        assertNull(CompassTargetMixin.SOUL_TRACKER_COMPASS_TARGET.get(null, toP2, null));
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(Minecraft.getInstance());
        // The end-of-tick handler asks the server and then stores P2's block position.
        assertEquals(GlobalPos.of(Level.OVERWORLD, p2.blockPosition()), CompassTargetMixin.SOUL_TRACKER_COMPASS_TARGET.get(null, toP2, null));
        // The compass bound to the avoided P3 is not tracked.
        assertFalse(SoultrackerClient.trackedPositions.containsKey(toP3.get(COMPASS_UUID)));
        // A request carrying 49 compass ids is refused.
        assertThrows(IllegalArgumentException.class, () -> ClientPlayNetworking.send(new ServerboundRequestCompassTargetPayload(Collections.nCopies(49, toP2.get(COMPASS_UUID)))));
    }
}
