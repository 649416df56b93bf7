// Stand-in for Minecraft's player: profile, inventory, XP, messages, permission.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 extends class_1309 {
    public int field_7495;
    public int field_7520;
    public float field_7510;
    public int permissionLevel;
    public final List<String> messages = new ArrayList<>();
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();

    public class_1657(class_1937 world, String name) {
        super(world);
        profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
    }

    public UUID method_5667() {
        return profile.getId();
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "") + message.getString());
    }

    /**
     * The retainOwnership flag is ignored here; Minecraft uses it to mark who threw the dropped
     * item.
     */
    public void method_7328(class_1799 stack, boolean retainOwnership) {
        world.method_8649(new class_1542(world, x, y, z, stack));
    }

    public void method_7255(int points) {
        field_7495 += points;
        float left = field_7510 * method_7349() + points;
        while (left >= method_7349()) {
            left -= method_7349();
            field_7520++;
        }
        field_7510 = left / method_7349();
    }

    public int method_7349() {
        return field_7520 >= 30 ? 112 + (field_7520 - 30) * 9 : field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    // Slot 0 stands for the selected hotbar slot.
    public class_1799 method_6047() {
        return inventory.field_7547.get(0);
    }

    public class_1799 method_6079() {
        return inventory.field_7544.get(0);
    }

    @Override
    protected boolean useTotem() {
        // The off hand is checked before the main hand and the whole slot is emptied, while
        // Minecraft tries the main hand first and uses up one totem.
        for (class_2371<class_1799> hand : List.of(inventory.field_7544, inventory.field_7547)) {
            if (hand.get(0).method_31574(class_1802.field_8288)) {
                hand.set(0, class_1799.field_8037);
                return true;
            }
        }
        return false;
    }

    public class_1269 useBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return state.block.method_55766(state, world, pos, this, null);
    }

    @Override
    protected void dropInventory() {
        inventory.stacks().forEach(stack -> method_7328(stack, true));
        inventory.method_5448();
    }
}
