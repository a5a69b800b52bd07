/*
 * Thrown fragment entity that steers toward a point each tick and, after 80 server ticks, plays
 * the ender eye death sound and removes itself, sometimes leaving a fragment item behind. signalTo
 * has to run after the entity is placed, because it measures from position() to cap the aim; it
 * also restarts the countdown and rolls whether the item survives. tick blends the current motion
 * toward the target on both sides, but only the server counts life and discards. The save methods
 * write and read nothing, so target, life and the survive roll are not kept in save data, and
 * hurtServer turns all damage away.
 */
package net.Selvitor.soultracker;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * Thrown fragment. It flies toward its target the way an eye of ender does and, when its life
 * ends, drops the fragment (4 in 5) or breaks.
 */
public class Fragment extends Entity implements ItemSupplier {
    /**
     * Point steered toward; it stays at the origin until signalTo sets it.
     */
    private Vec3 target = Vec3.ZERO;
    /**
     * Server ticks since the last signalTo; the entity is removed on the tick that takes this past
     * 80.
     */
    private int life;
    private boolean surviveAfterDeath;

    public Fragment(EntityType<? extends Fragment> type, Level level) {
        super(type, level);
    }

    public Fragment(Level level, double x, double y, double z) {
        this(Soultracker.THROWN_FRAGMENT, level);
        setPos(x, y, z);
    }

    @Override
    public ItemStack getItem() {
        return new ItemStack(Soultracker.FRAGMENT);
    }

    /**
     * Aims at most 12 blocks toward the target horizontally and 8 blocks up.
     */
    public void signalTo(Vec3 pos) {
        Vec3 offset = pos.subtract(position());
        double distance = offset.horizontalDistance();
        // Example: from x=0 with the target 100 blocks along +x, offset/distance is (1, 0)
        // horizontally, so the aim becomes position + (12, 8, 0); targets within 12 blocks are
        // used exactly, height included.
        this.target = distance > 12.0
                ? position().add(offset.x() / distance * 12.0, 8.0, offset.z() / distance * 12.0)
                : pos;
        // Resetting life restarts the 80-tick countdown from this throw.
        this.life = 0;
        this.surviveAfterDeath = random.nextInt(5) > 0;
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 offset = target.subtract(position());
        double distance = offset.horizontalDistance();
        Vec3 motion = getDeltaMovement();
        // Speeds up slowly toward the target and drifts toward its height; slows down once close.
        double speed = motion.horizontalDistance() + (distance - motion.horizontalDistance()) * 0.0025;
        // Vertical speed moves 1.5% of the way toward +1 when below the target height and toward
        // -1 when above.
        double rise = motion.y() + ((getY() < target.y() ? 1.0 : -1.0) - motion.y()) * 0.015;
        if (distance < 1.0) {
            speed *= 0.8;
            rise *= 0.8;
        }
        // With zero horizontal distance the direction can't be divided out, so only the vertical
        // part is kept.
        motion = distance > 0.0 ? new Vec3(offset.x() / distance * speed, rise, offset.z() / distance * speed) : new Vec3(0.0, rise, 0.0);
        setDeltaMovement(motion);
        // Position is set directly rather than through move, so blocks do not stop the flight.
        setPos(getX() + motion.x(), getY() + motion.y(), getZ() + motion.z());

        // Pre-increment: life reaches 81 on the 81st server tick, and that tick removes the
        // entity.
        if (!level().isClientSide() && ++life > 80) {
            level().playSound(null, blockPosition(), SoundEvents.ENDER_EYE_DEATH, SoundSource.NEUTRAL, 1.0F, 1.0F);
            discard();
            if (surviveAfterDeath) {
                // The dropped item appears at the last position, read after discard.
                level().addFreshEntity(new ItemEntity(level(), getX(), getY(), getZ(), getItem()));
            }
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Returning false means no damage source ever affects the fragment.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }
}
