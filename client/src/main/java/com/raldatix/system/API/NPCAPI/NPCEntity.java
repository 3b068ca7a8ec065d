/*
 * Defines a stationary NPC mob whose kind is a lowercase string kept in tracked data (default
 * bank) and saved under NpcType. A player interaction always returns class_1269.field_5812, and
 * the movement, push and knockback hooks do nothing. Damage is accepted only from a player for
 * whom method_7337 and method_5715 both hold, and on the side where field_9236 is false that
 * removes the NPC. Its two goals sit at priorities 0 and 1, and createMobAttributes supplies the
 * attributes NPCAPI registers.
 */
package com.raldatix.system.API.NPCAPI;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class NPCEntity extends class_1314 {

    private static final class_2940<String> NPC_TYPE = class_2945.method_12791(NPCEntity.class, class_2943.field_13326);

    public NPCEntity(class_1299<? extends class_1314> entityType, class_1937 world) {
        super(entityType, world);
        // method_5875(true) runs on both sides, while the name and the other three settings are
        // applied only when world.field_9236 is false.
        this.method_5875(true);
        if (!world.field_9236) {
            this.method_5665(class_2561.method_43470("Slimes Adventure"));
            this.method_5880(true);
            this.method_5684(true);
            this.method_5971();
        }
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Sets the default bank, which is the starting value of every NPC_TYPE; after that it
        // changes only through setNpcType.
        builder.method_56912(NPC_TYPE, "bank");
    }

    public String getNpcType() {
        return this.field_6011.method_12789(NPC_TYPE);
    }

    public void setNpcType(String type) {
        // Null becomes bank and anything else is lowercased, so Shop is stored as shop.
        this.field_6011.method_12778(NPC_TYPE, type != null ? type.toLowerCase() : "bank");
    }

    public boolean isShopNpc() {
        // Either the type or the custom name marks a shop. With type bank and the name Shop Keeper
        // this still returns true, because the lowercased name contains shop.
        if ("shop".equalsIgnoreCase(getNpcType()))
            return true;
        class_2561 name = this.method_5797();
        return name != null && name.getString().toLowerCase().contains("shop");
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10582("NpcType", getNpcType());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Reads only when the key exists, so data without it keeps the default bank. A stored
        // value goes through setNpcType and is lowercased again.
        if (nbt.method_10545("NpcType")) {
            setNpcType(nbt.method_10558("NpcType"));
        }
    }

    @Override
    protected void method_5959() {
        // Goals are added only if field_6201 is set: class_1361 toward class_1657 within 8.0f at
        // priority 0, then class_1376 at priority 1.
        if (this.field_6201 != null) {
            this.field_6201.method_6277(0, new class_1361(this, class_1657.class, 8.0f));
            this.field_6201.method_6277(1, new class_1376(this));
        }
    }

    public static class_5132.class_5133 createMobAttributes() {
        // Builds on class_1308.method_26828 and sets three attributes to 20.0, 0.0 and 1.0.
        // NPCAPI's static block registers the result for NPC_ENTITY_TYPE.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    // Block all interactions
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5812;
    }

    // Allow removal by creative players - SHIFT + ATTACK
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Any other source, including a player who fails either check, falls through to return
        // false without calling super.
        if (source.method_5529() instanceof class_1657 player) {
            if (player.method_7337() && player.method_5715()) {
                // Removal and the message happen only when field_9236 is false, but true is
                // returned on both sides.
                if (!this.method_37908().field_9236) {
                    this.method_31472();
                    player.method_7353(
                            class_2561.method_43470("").method_10852(class_2561.method_43470("NPC").method_27695(class_124.field_1065, class_124.field_1067))
                                    .method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1070))
                                    .method_10852(class_2561.method_43470("NPC erfolgreich entfernt!")
                                            .method_27692(class_124.field_1080)),
                            true);
                }
                return true;
            }
        }
        return false;
    }

    // Cannot be pushed, knocked back or moved
    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_5675() {
        return false;
    }

    @Override
    public void method_6005(double strength, double x, double z) {
    }

    @Override
    public void method_5762(double deltaX, double deltaY, double deltaZ) {
    }

    @Override
    public void method_6091(class_243 movementInput) {
    }

    /**
     * Returns false for every entity passed in. method_17326 and method_5740 below return true
     * unconditionally.
     */
    @Override
    protected boolean method_5860(class_1297 entity) {
        return false;
    }

    @Override
    public boolean method_17326() {
        return true;
    }

    @Override
    public boolean method_5740() {
        return true;
    }

}
