/*
 * Strips certain child widgets from container screens whose title marks them as admin views, and
 * swallows button-2 clicks on those screens. Both behaviours start from raldaTix$isAdminScreen,
 * which reads the screen title. Widget removal runs at the end of the method_25426 target and
 * again at the head of every method_25394 call, so a widget added after setup is caught on the
 * next pass. Each child is judged first by its runtime class name and then, for class_339
 * instances, by its message text.
 */
package com.raldatix.system.client.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Removes sorting widgets added by other mods from admin screens (titles starting with
 * "[Admin] " or containing "Inv: " / "EC: ") and blocks middle-click on those screens.
 */
@Mixin(class_465.class)
public abstract class HandledScreenMixin extends class_437 {

    protected HandledScreenMixin(class_2561 title) {
        super(title);
    }

    @Unique
    private boolean raldaTix$isAdminScreen() {
        // A screen with no title is never treated as admin, so nothing is removed and clicks pass
        // through.
        if (this.field_22785 == null) return false;
        String title = this.field_22785.getString();
        // Matching is case-sensitive and by substring, so a title such as "Chest EC: 5" qualifies
        // even without the "[Admin] " prefix.
        return title.startsWith("[Admin] ") || title.contains("Inv: ") || title.contains("EC: ");
    }

    @Unique
    private boolean raldaTix$isSortingWidget(class_364 element) {
        if (element == null) return false;
        // Names are lower-cased first, so a class named like SortButton matches through the plain
        // "sort" test.
        String className = element.getClass().getName().toLowerCase();
        if (className.contains("clientsort") || className.contains("mousewheelie")
                || className.contains("inventoryprofiles") || className.contains("itemscroller")
                || className.contains("sort")) {
            return true;
        }
        if (element instanceof class_339 widget) {
            // A null message becomes an empty string, which matches none of the keywords, so only
            // the class-name test can flag such a widget.
            String msg = widget.method_25369() != null ? widget.method_25369().getString().toLowerCase() : "";
            if (msg.contains("sort") || msg.contains("fill")
                    || msg.contains("restock") || msg.contains("transfer")) {
                return true;
            }
        }
        return false;
    }

    @Unique
    private void raldaTix$removeSortingWidgets() {
        if (!raldaTix$isAdminScreen()) return;
        // Matches are collected first and removed in a second loop so the child list is not
        // changed while it is being iterated.
        List<class_364> toRemove = new ArrayList<>();
        for (class_364 child : this.method_25396()) {
            if (raldaTix$isSortingWidget(child)) {
                toRemove.add(child);
            }
        }
        for (class_364 elem : toRemove) {
            this.method_37066(elem);
        }
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void raldaTix$onInit(CallbackInfo ci) {
        raldaTix$removeSortingWidgets();
    }

    /**
     * Running at the head of each render call re-scans the children every frame, which catches
     * widgets inserted after the method_25426 target has finished.
     */
    @Inject(method = "method_25394", at = @At("HEAD"))
    private void raldaTix$onRender(CallbackInfo ci) {
        raldaTix$removeSortingWidgets();
    }

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void raldaTix$onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Button 2 is the middle button in GLFW numbering. Setting a return value on this
        // cancellable callback skips the original handler and reports the click as handled.
        if (raldaTix$isAdminScreen() && button == 2) {
            cir.setReturnValue(true);
        }
    }
}
