/*
 * Defines and registers every custom item, block, block entity, entity type, data component, game
 * rule and sound of the soultracker mod, and hooks them into creative tabs, loot tables,
 * networking and commands. The static initializer builds each object when the class loads, and
 * some registrations happen there. The rest are registered in onInitialize. A server-side packet
 * receiver answers a client's list of compass UUIDs with the positions of matching entities,
 * skipping players that the target avoider list excludes. Three structure loot tables gain an
 * extra fragment roll, and woodland mansions gain a reliquary roll.
 */
package net.Selvitor.soultracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Registry;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.references.BlockItemId;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;

public class Soultracker implements ModInitializer {
    public static final String MOD_ID = "soultracker";

    public static final ResourceKey<Item> SOUL_SWORD_KEY;
    public static final Item SOUL_SWORD;

    public static final ResourceKey<Item> SOUL_COMPASS_KEY;
    public static final Item SOUL_COMPASS;

    public static final ResourceKey<Item> PRESENCE_COMPASS_KEY;
    public static final Item PRESENCE_COMPASS;

    /**
     * Data component that stores a single UUID on an item stack. Because it is persistent and uses
     * UUIDUtil.CODEC, the value is written to disk with the stack and not just kept in memory.
     */
    public static final DataComponentType<UUID> COMPASS_UUID;

    /**
     * Integer game rule with a default of 32, placed in the MISC category and registered under
     * this mod's namespace.
     */
    public static final GameRule<Integer> COMPASS_BREAK_DISTANCE;

    public static final TagKey<Structure> FRAGMENT_LOCATED;
    public static final ResourceKey<Item> FRAGMENT_ITEM_KEY;
    public static final Item FRAGMENT;
    public static final ResourceKey<EntityType<?>> THROWN_FRAGMENT_KEY;
    public static final EntityType<Fragment> THROWN_FRAGMENT;

    public static final ResourceKey<Item> SOUL_TRAP_KEY;
    public static final Item SOUL_TRAP;

    public static final ResourceKey<Item> RELIQUARY_KEY;
    public static final Item RELIQUARY;

    public static final BlockItemId ALTAR_KEY;
    public static final Block ALTAR_BLOCK;
    public static final BlockItem ALTAR_ITEM;
    public static final BlockEntityType<AltarBlockEntity> ALTAR_BLOCK_ENTITY;

    public static final BlockItemId HEAVY_MAGNET_KEY;
    public static final Block HEAVY_MAGNET_BLOCK;
    public static final BlockItem HEAVY_MAGNET_ITEM;
    public static final BlockEntityType<HeavyMagnetBlockEntity> HEAVY_MAGNET_BLOCK_ENTITY;

    public static final SoundEvent COMPASS_WARNING;

    /**
     * All static fields are already built by the static initializer when this runs, so each lambda
     * below only refers to finished objects.
     */
    public void onInitialize() {

        Registry.register(BuiltInRegistries.ITEM, SOUL_SWORD_KEY, SOUL_SWORD);
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT)
                .register((entries) -> entries.insertAfter(Items.NETHERITE_SWORD, SOUL_SWORD));

        Registry.register(BuiltInRegistries.ITEM, SOUL_COMPASS_KEY, SOUL_COMPASS);
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register((entries) -> entries.insertAfter(Items.RECOVERY_COMPASS, SOUL_COMPASS));

        Registry.register(BuiltInRegistries.ITEM, PRESENCE_COMPASS_KEY, PRESENCE_COMPASS);
        // Presence compass is inserted after the soul compass. This works because the soul compass
        // listener was registered just above and runs first, so that entry already exists in the
        // tab.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register((entries) -> entries.insertAfter(SOUL_COMPASS, PRESENCE_COMPASS));

        Registry.register(BuiltInRegistries.ITEM, FRAGMENT_ITEM_KEY, FRAGMENT);
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS)
                .register((entries) -> entries.insertAfter(Items.ENDER_EYE, FRAGMENT));

        Registry.register(BuiltInRegistries.ITEM, SOUL_TRAP_KEY, SOUL_TRAP);
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS)
                .register((entries) -> entries.accept(SOUL_TRAP));

        Registry.register(BuiltInRegistries.ITEM, RELIQUARY_KEY, RELIQUARY);
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS)
                .register((entries) -> entries.accept(RELIQUARY));

        // Block is registered before its BlockItem, because the item wraps the block instance and
        // resolves to it.
        Registry.register(BuiltInRegistries.BLOCK, ALTAR_KEY.block(), ALTAR_BLOCK);
        Registry.register(BuiltInRegistries.ITEM, ALTAR_KEY.item(), ALTAR_ITEM);
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS)
                .register((entries) -> entries.accept(ALTAR_BLOCK.asItem()));

        Registry.register(BuiltInRegistries.BLOCK, HEAVY_MAGNET_KEY.block(), HEAVY_MAGNET_BLOCK);
        Registry.register(BuiltInRegistries.ITEM, HEAVY_MAGNET_KEY.item(), HEAVY_MAGNET_ITEM);
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS)
                .register((entries) -> entries.insertAfter(Items.HEAVY_CORE, HEAVY_MAGNET_BLOCK.asItem()));

        // Both payload types must be registered with their codecs before the receiver below can
        // decode requests or the reply can be encoded.
        PayloadTypeRegistry.serverboundPlay()
                .register(ServerboundRequestCompassTargetPayload.TYPE, ServerboundRequestCompassTargetPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay()
                .register(ClientboundGlobalPosResponsePayload.TYPE, ClientboundGlobalPosResponsePayload.CODEC);
        // Runs on the server for each request. It resolves the requested UUIDs through the saved
        // compass map, then looks up each result as a live entity.
        ServerPlayNetworking.registerGlobalReceiver(ServerboundRequestCompassTargetPayload.TYPE, (payload, context) -> {
            CompassPlayerMapData mapData = CompassPlayerMapData.getCompassPlayerMapData(context.server());

            // targetUUIDs is read index by index alongside payload.requestedUUIDs(). The i-th
            // resolved target is reported under the i-th requested UUID.
            ArrayList<UUID> targetUUIDs = mapData.getTargetUUIDs(payload.requestedUUIDs());
            HashMap<UUID, Optional<GlobalPos>> targetPosMap = new HashMap<>();
            for (int i = 0; i < targetUUIDs.size(); i++) {
                // The lookup only searches the requesting player's current level. A target that is
                // in another dimension or not loaded returns null and gets no entry.
                Entity target = context.player().level().getEntity(targetUUIDs.get(i));
                // Spectators are left out, just like missing entities: they are absent from the
                // map, not sent as Optional.empty().
                if (target != null && !target.isSpectator()) {
                    boolean allowedTarget = true;
                    if (target instanceof Player playerTarget) {
                        // Player targets also need the avoider check on the server's player list.
                        // If that check returns false, the target is treated as absent.
                        if (!((PlayerListAccessor) context.server().getPlayerList()).soulTracker$isTargetAllowed(playerTarget.nameAndId())) {
                            allowedTarget = false;
                        }
                    }

                    if (allowedTarget) {
                        // The dimension comes from the requester's level, which is the level the
                        // target was found in. For example, a target found in the Nether at (10,
                        // 64, -3) is sent as that dimension plus that block position.
                        targetPosMap.put(
                                payload.requestedUUIDs().get(i),
                                Optional.of(GlobalPos.of(context.player().level().dimension(), target.blockPosition()))
                        );
                    }
                }
            }

            // A reply is sent even when no target qualifies, so the client gets an empty map
            // rather than no answer.
            context.responseSender().sendPacket(new ClientboundGlobalPosResponsePayload(targetPosMap));
        });

        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Only built-in tables are changed. A table replaced by a data pack is left as it is.
            if (source.isBuiltin()) {
                if (BuiltInLootTables.TRIAL_CHAMBERS_REWARD_OMINOUS.equals(key) ||
                        BuiltInLootTables.ANCIENT_CITY.equals(key) ||
                        BuiltInLootTables.END_CITY_TREASURE.equals(key)
                ) {
                    // one extra roll: fragment 1 in 50, otherwise nothing
                    LootPool.Builder poolBuilder = LootPool.lootPool()
                            .add(LootItem.lootTableItem(FRAGMENT))
                            .add(LootItem.lootTableItem(Items.AIR).setWeight(49));
                    tableBuilder.withPool(poolBuilder);
                } else if (BuiltInLootTables.WOODLAND_MANSION.equals(key)) {
                    // one extra roll: reliquary 7 in 200, otherwise nothing
                    LootPool.Builder poolBuilder = LootPool.lootPool()
                            .add(LootItem.lootTableItem(RELIQUARY).setWeight(7))
                            .add(LootItem.lootTableItem(Items.AIR).setWeight(193));
                    tableBuilder.withPool(poolBuilder);
                }
            }
        });

        // Runs each time commands are registered and adds the targetavoider command tree to that
        // dispatcher.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                TargetAvoiderCommand.register(dispatcher)
        );
    }

    static {
        // Each key is created before its item, because Item.Properties.setId needs the key at
        // construction.
        SOUL_SWORD_KEY = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MOD_ID, "soul_sword"));
        // Sword is based on the diamond tool material, with 3.0 extra attack damage and a -2.4
        // attack speed modifier.
        SOUL_SWORD = new SoulSwordItem(new Item.Properties().sword(ToolMaterial.DIAMOND, 3.0F, -2.4F)
                .setId(SOUL_SWORD_KEY));

        SOUL_COMPASS_KEY = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MOD_ID, "soul_compass"));
        SOUL_COMPASS = new SoulCompassItem(new Item.Properties().setId(SOUL_COMPASS_KEY));

        PRESENCE_COMPASS_KEY = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MOD_ID, "presence_compass"));
        PRESENCE_COMPASS = new PresenceCompassItem(new Item.Properties().setId(PRESENCE_COMPASS_KEY));

        // Registered at class load rather than in onInitialize. Any use of COMPASS_UUID therefore
        // already finds it in the registry.
        COMPASS_UUID = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath(MOD_ID, "comass_uuid"),
                DataComponentType.<UUID>builder().persistent(UUIDUtil.CODEC).build()
        );

        // Built and registered in one call at class load, with 32 as the default value.
        COMPASS_BREAK_DISTANCE = GameRuleBuilder.forInteger(32)
                .category(GameRuleCategory.MISC)
                .buildAndRegister(Identifier.fromNamespaceAndPath(MOD_ID, "compass_break_distance"));

        FRAGMENT_LOCATED = TagKey.create(Registries.STRUCTURE, Identifier.fromNamespaceAndPath(MOD_ID, "fragment_located"));
        FRAGMENT_ITEM_KEY = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MOD_ID, "fragment"));
        FRAGMENT = new FragmentItem(new Item.Properties().setId(FRAGMENT_ITEM_KEY));
        THROWN_FRAGMENT_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(MOD_ID, "fragment"));
        // Thrown fragment entity: 2.5 by 2.5 blocks, no loot table, tracked by clients within 4
        // chunks, and synced every 4 ticks.
        THROWN_FRAGMENT = Registry.register(BuiltInRegistries.ENTITY_TYPE, THROWN_FRAGMENT_KEY,
                EntityType.Builder.<Fragment>of(Fragment::new, MobCategory.MISC)
                        .noLootTable()
                        .sized(2.5F, 2.5F)
                        .clientTrackingRange(4)
                        .updateInterval(4)
                        .build(THROWN_FRAGMENT_KEY));

        SOUL_TRAP_KEY = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MOD_ID, "soul_trap"));
        SOUL_TRAP = new Item(new Item.Properties().setId(SOUL_TRAP_KEY));

        RELIQUARY_KEY = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MOD_ID, "reliquary"));
        RELIQUARY = new Item(new Item.Properties().setId(RELIQUARY_KEY));

        ALTAR_KEY = BlockItemId.create(Identifier.fromNamespaceAndPath(MOD_ID, "altar"), Identifier.fromNamespaceAndPath(MOD_ID, "altar"));
        // Hardness -1 makes the altar unbreakable by mining, and 3600000 blast resistance makes it
        // survive explosions. Every block state emits light level 7, and the block has no loot
        // table, so it drops nothing.
        ALTAR_BLOCK = new AltarBlock(BlockBehaviour.Properties.of()
                .lightLevel((state) -> 7)
                .instrument(NoteBlockInstrument.BASEDRUM)
                .strength(-1.0F, 3600000.0F)
                .noLootTable()
                .setId(ALTAR_KEY.block()));
        // Item form of the altar, with its name taken from the block's description.
        ALTAR_ITEM = new BlockItem(ALTAR_BLOCK, new Item.Properties()
                .useBlockDescriptionPrefix()
                .setId(ALTAR_KEY.item()));

        // The block entity type is bound to ALTAR_BLOCK, so the block must be constructed above
        // before this builder runs.
        ALTAR_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Identifier.fromNamespaceAndPath(MOD_ID, "altar"),
                FabricBlockEntityTypeBuilder.create(AltarBlockEntity::new, ALTAR_BLOCK).build());

        HEAVY_MAGNET_KEY = BlockItemId.create(Identifier.fromNamespaceAndPath(MOD_ID, "heavy_magnet"), Identifier.fromNamespaceAndPath(MOD_ID, "heavy_magnet"));
        // Heavy magnet can be mined with strength 10 and has 1200 explosion resistance. PUSH_PULL
        // lets pistons both push and pull it.
        HEAVY_MAGNET_BLOCK = new HeavyMagnetBlock(BlockBehaviour.Properties
                .of()
                .mapColor(MapColor.METAL)
                .instrument(NoteBlockInstrument.SNARE)
                .sound(SoundType.HEAVY_CORE)
                .strength(10.0F)
                .pushReaction(PushReaction.PUSH_PULL)
                .explosionResistance(1200.0F)
                .setId(HEAVY_MAGNET_KEY.block()));
        // Item form of the heavy magnet, named after the block and shown with EPIC rarity.
        HEAVY_MAGNET_ITEM = new BlockItem(HEAVY_MAGNET_BLOCK, new Item.Properties()
                .useBlockDescriptionPrefix()
                .rarity(Rarity.EPIC)
                .setId(HEAVY_MAGNET_KEY.item()));

        HEAVY_MAGNET_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Identifier.fromNamespaceAndPath(MOD_ID, "heavy_magnet"),
                FabricBlockEntityTypeBuilder.create(HeavyMagnetBlockEntity::new, HEAVY_MAGNET_BLOCK).build());
        // Same identifier for the registry entry and the sound event. A variable-range event has
        // its hearing distance set by playback volume rather than a fixed range.
        COMPASS_WARNING = Registry.register(BuiltInRegistries.SOUND_EVENT, Identifier.fromNamespaceAndPath(MOD_ID, "compass_warning"), SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath(MOD_ID, "compass_warning")));
    }
}
