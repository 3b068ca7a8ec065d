/*
 * Hooks the return of class_1799's method_7950 and hands the returned list, with the stack itself,
 * to TooltipCleaner.cleanTooltip, which edits that list in place so the caller receives the
 * cleaned lines.
 */
package com.raldatix.system.client.mixin;

import com.raldatix.system.client.util.TooltipCleaner;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {

    @Inject(method = "method_7950", at = @At("RETURN"))
    private void raldaTix$cleanTooltip(
            class_1792.class_9635 context,
            class_1657 player,
            class_1836 type,
            CallbackInfoReturnable<List<class_2561>> cir
    ) {
        List<class_2561> list = cir.getReturnValue();
        if (list == null) return;

        // At runtime this is the class_1799 the mixin is applied to; the Object cast lets the
        // compiler accept it.
        class_1799 stack = (class_1799) (Object) this;
        TooltipCleaner.cleanTooltip(stack, list);
    }
}
