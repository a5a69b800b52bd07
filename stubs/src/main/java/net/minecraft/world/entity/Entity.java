// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected UUID uuid = UUID.randomUUID();
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    protected final RandomSource random = RandomSource.create();
    /**
     * The type is not stored here, whereas Minecraft keeps it on the entity.
     */
    public Entity(EntityType<?> type, Level level) { this.level = level; defineSynchedData(new SynchedEntityData.Builder()); }
    protected void defineSynchedData(SynchedEntityData.Builder builder) { }
    /**
     * Always false here; Minecraft's Entity leaves this abstract.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
    protected void readAdditionalSaveData(ValueInput input) { }
    protected void addAdditionalSaveData(ValueOutput output) { }
    /**
     * Empty here; Minecraft's tick runs baseTick.
     */
    public void tick() { }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    public double getX() { return position.x(); }
    public double getY() { return position.y(); }
    public double getZ() { return position.z(); }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public void addDeltaMovement(Vec3 delta) { setDeltaMovement(deltaMovement.add(delta)); }
    public boolean isSpectator() { return false; }
    public void discard() { level.removeEntity(this); }
}
