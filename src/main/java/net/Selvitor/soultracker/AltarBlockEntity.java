/*
 * Runs a two-slot altar that turns specific item pairs into new items. Its contents are saved with
 * the block and, after every setChanged, pushed to clients through the update tag and packet. Each
 * tick checks both slot orders of two recipes. A heavy magnet with a fragment yields a presence
 * compass aimed at a randomly drawn known player, registered in CompassPlayerMapData under a fresh
 * compass UUID. A reliquary with a soul trap yields a soul sword, and both results pop out of the
 * top face with an enchanting-table sound.
 */
package net.Selvitor.soultracker;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.StoredUserEntry;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class AltarBlockEntity extends BlockEntity implements ImplementedContainer {

    /**
     * Slot 0 and slot 1 hold the two recipe ingredients, and tick only matches when both are
     * filled, in either order. The list is fixed at two entries, and empty slots hold
     * ItemStack.EMPTY rather than null.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(2, ItemStack.EMPTY);
    /**
     * Kept only in memory: neither saveAdditional nor loadAdditional touches it, so after a reload
     * it is null and no player is excluded from the compass draw on that account.
     */
    private Player lastUser;
    /**
     * Like lastUser, this value is never written to or read from saved data.
     */
    private long lastUseTime = 0;

    public AltarBlockEntity(BlockPos worldPosition, BlockState blockState) {
        super(Soultracker.ALTAR_BLOCK_ENTITY, worldPosition, blockState);
    }

    @Override
    public NonNullList<ItemStack> getItems() {
        return items;
    }

    public void setLastUser(Player player) {
        this.lastUser = player;
    }

    public long getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    @Override
    protected void loadAdditional(ValueInput valueInput) {
        super.loadAdditional(valueInput);
        // Fills the existing list in place, so the two-slot size set at construction is kept.
        ContainerHelper.loadAllItems(valueInput, items);

    }

    @Override
    protected void saveAdditional(ValueOutput valueOutput) {
        ContainerHelper.saveAllItems(valueOutput, items);
        super.saveAdditional(valueOutput);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registryLookup) {
        // Includes the item list, so clients that receive the tag see the altar's current
        // contents.
        return this.saveWithoutMetadata(registryLookup);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // Carries the tag from getUpdateTag to clients whenever sendBlockUpdated fires.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void setChanged() {
        super.setChanged();
        // Without a level there is nobody to notify, so only the base bookkeeping runs.
        if (level == null) {
            return;
        }
        BlockState state = getBlockState();
        // Old and new state are the same; the call only forces a block update so the update packet
        // carries the new contents.
        level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
    }

    public static void tick(Level level, BlockPos blockPos, BlockState blockState, AltarBlockEntity blockEntity) {
        // Because && binds tighter than ||, this reads as (magnet in 0 and fragment in 1) or
        // (fragment in 0 and magnet in 1).
        if (blockEntity.getItem(0).is(Soultracker.HEAVY_MAGNET_ITEM)
                && blockEntity.getItem(1).is(Soultracker.FRAGMENT)
                || blockEntity.getItem(0).is(Soultracker.FRAGMENT)
                && blockEntity.getItem(1).is(Soultracker.HEAVY_MAGNET_ITEM)) {
            // Emptied before the server-only branch, so the ingredients are consumed on whichever
            // side this tick runs and cannot match again on the next tick.
            blockEntity.clearContent();

            if (level instanceof ServerLevel serverLevel) {
                // spawn compass for random player
                ItemStack compassStack = Soultracker.PRESENCE_COMPASS.getDefaultInstance();
                UUID compassUUID = UUID.randomUUID();
                // Candidates are every player with a data file. Each file name is cut at its last
                // dot, so both "x.dat" and "x.dat_old" give UUID x, and the set keeps a single
                // copy.
                Set<UUID> playerUUIDs = Arrays.stream(serverLevel.getServer().getWorldPath(LevelResource.PLAYER_DATA_DIR).toFile().list())
                        .map(name -> name.substring(0, name.lastIndexOf('.')))
                        .map(UUID::fromString)
                        .collect(Collectors.toSet());

                // The player list is cast to PlayerListAccessor to reach the avoid list, and
                // entries without a user are dropped before their ids are taken.
                TargetAvoiderList targetAvoiderList = ((PlayerListAccessor) serverLevel.getServer().getPlayerList()).soulTracker$getTargetAvoiderList();
                Set<UUID> avoidedPlayerUUIDs = targetAvoiderList
                        .getEntries()
                        .stream()
                        .map(StoredUserEntry::getUser)
                        .filter(Objects::nonNull)
                        .map(NameAndId::id)
                        .collect(Collectors.toSet());
                // The altar's last user is added to the excluded ids, so they cannot draw
                // themselves.
                if (blockEntity.lastUser != null) {
                    avoidedPlayerUUIDs.add(blockEntity.lastUser.getUUID());
                }
                // If nothing is left, the target is null. Otherwise skip picks a uniform index:
                // with 3 candidates, nextInt(3) returns 0 to 2, and skipping 2 yields the third
                // element in the set's iteration order.
                playerUUIDs.removeAll(avoidedPlayerUUIDs);

                // choose random target UUID for set
                UUID targetUUID = playerUUIDs.isEmpty() ? null : playerUUIDs
                        .stream()
                        .skip(ThreadLocalRandom.current().nextInt(playerUUIDs.size()))
                        .findFirst()
                        .orElse(null);

                // A null target is stored as the nil UUID, so the compass exists but getTargetUUID
                // reports no target for it.
                CompassPlayerMapData.getCompassPlayerMapData(serverLevel.getServer()).addCompass(compassUUID, targetUUID);

                // The compass items later use the UUID on this stack as the key to look up their
                // target.
                compassStack.set(Soultracker.COMPASS_UUID, compassUUID);
                Block.popResourceFromFace(level, blockPos, Direction.UP, compassStack);
                level.playSound(null, blockPos, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 1.0F, level.getRandom().nextFloat() * 0.1F + 0.9F);

                // Finds the target only if it is loaded in this same level; otherwise nothing is
                // found and no warning is sent.
                Entity target = level.getEntity(targetUUID);

                if (target instanceof ServerPlayer serverPlayer) {
                    // Sent straight to the target's connection at their own position, so only that
                    // player hears the warning.
                    serverPlayer.connection.send(new ClientboundSoundPacket(Holder.direct(Soultracker.COMPASS_WARNING), SoundSource.PLAYERS, target.getX(), target.getY(), target.getZ(), 1.0F, 1.0F, level.getRandom().nextLong()));
                }
            }

            // Triggers sendBlockUpdated so clients see the emptied slots.
            blockEntity.setChanged();
        }
        else if (blockEntity.getItem(0).is(Soultracker.RELIQUARY)
                && blockEntity.getItem(1).is(Soultracker.SOUL_TRAP)
                || blockEntity.getItem(0).is(Soultracker.SOUL_TRAP)
                && blockEntity.getItem(1).is(Soultracker.RELIQUARY)) {
            // Same consume-then-produce order as the compass recipe, but without a target draw.
            blockEntity.clearContent();

            if (level instanceof ServerLevel serverLevel) {
                // spawn soul sword
                Block.popResourceFromFace(level, blockPos, Direction.UP, Soultracker.SOUL_SWORD.getDefaultInstance());
                serverLevel.playSound(null, blockPos, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS, 1.0F, serverLevel.getRandom().nextFloat() * 0.1F + 0.9F);
            }

            blockEntity.setChanged();
        }
    }
}
