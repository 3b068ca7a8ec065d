/*
 * Picks which of two textures the NPC renderer draws for each entity, and forwards a few
 * base-renderer queries after casting their argument.
 */
package com.raldatix.system.API.NPCAPI;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_927;

/**
 * ╔══════════════════════════════════════════════════╗
 * ║         NPC ENTITY RENDERER                     ║
 * ║──────────────────────────────────────────────────║
 * ║  Renders the NPC entity using the player model,  ║
 * ║  with a bank or shop texture.                    ║
 * ╚══════════════════════════════════════════════════╝
 */
@SuppressWarnings("null")
public class NPCEntityRenderer extends class_927<NPCEntity, class_591<NPCEntity>> {

    /**
     * Both identifiers are in the slimes-adventure namespace, and BANK_TEXTURE also serves as the
     * fallback.
     */
    private static final class_2960 BANK_TEXTURE = class_2960.method_60655("slimes-adventure", "textures/entity/npc/bank_npc.png");
    private static final class_2960 SHOP_TEXTURE = class_2960.method_60655("slimes-adventure", "textures/entity/npc/shop_npc.png");

    public NPCEntityRenderer(class_5617.class_5618 context) {
        // The model is built from the context part for class_5602.field_27577; the false flag and
        // 0.5f go unchanged to the class_591 and class_927 constructors.
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.5f);
    }

    @Override
    public class_2960 method_3931(NPCEntity entity) {
        if (entity != null && entity.isShopNpc()) {
            return SHOP_TEXTURE;
        }
        return BANK_TEXTURE;
    }

    @SuppressWarnings("unused")
    protected float method_55832(class_1309 living) {
        return super.method_55833((class_1308) living);
    }

    @SuppressWarnings("unused")
    protected boolean method_4055(class_1309 living) {
        return super.method_4071((class_1308) living);
    }

    @SuppressWarnings("unused")
    protected float method_55831(class_1297 entity) {
        return super.method_55833((class_1308) entity);
    }

    @SuppressWarnings("unused")
    protected boolean method_3921(class_1297 entity) {
        return super.method_4071((class_1308) entity);
    }
}
