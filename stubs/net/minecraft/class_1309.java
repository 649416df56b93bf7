// Stand-in for Minecraft's living entity; the host's die fires ALLOW_DEATH.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 {
    protected final class_1937 world;
    public double x;
    public double y;
    public double z;

    public class_1309(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double method_5858(class_1309 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void die(class_1282 source, float amount) {
        if (ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount) && !useTotem()) {
            dropInventory();
        }
    }

    /**
     * Always false here, so an entity that is not a player never survives by a totem; Minecraft
     * checks both hands of any living entity.
     */
    protected boolean useTotem() {
        return false;
    }

    protected void dropInventory() {}
}
