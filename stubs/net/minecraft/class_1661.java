// Stand-in for Minecraft's player inventory.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public class class_1661 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);

    public void method_5448() {
        field_7547.clear();
        field_7548.clear();
        field_7544.clear();
    }

    /**
     * Only fills the first empty main slot, without merging into matching stacks as Minecraft
     * does.
     */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < field_7547.size(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack);
                return true;
            }
        }
        return false;
    }

    public List<class_1799> stacks() {
        return Stream.of(field_7547, field_7548, field_7544).flatMap(List::stream).filter(stack -> !stack.method_7960()).toList();
    }
}
