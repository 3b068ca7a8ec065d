/*
 * Calls the mixin's init, render and mouse-click hooks by reflection on a screen that subclasses
 * HandledScreenMixin, and checks which child widgets survive and whether middle clicks are
 * cancelled. afterInitAndRender adds widgets both before the init hook and before the render hook,
 * so the removal has to happen in both places. The titles show that only "[Admin]" at the start,
 * "Inv: " with its space, or an " EC: " part mark an admin screen, and on those screens only the
 * widgets named Done or with no name survive.
 */
package com.raldatix.system.client.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;

/** Only the real host applies the mixin, so its hooks are called directly on a screen of its type. */
class HandledScreenMixinTest {

    /**
     * A child that is not a button and carries no message; on admin screens it is still expected
     * to be removed.
     */
    static class SortButton implements class_364 {
    }

    /**
     * A plain widget with a settable message, where null gives a widget with no name; its render
     * does nothing, so no drawing setup is needed.
     */
    static class Button extends class_339 {
        Button(String message) {
            super(0, 0, 20, 20, message == null ? null : class_2561.method_43470(message));
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        }
    }

    static class Screen extends HandledScreenMixin {
        /**
         * These two instances are the ones expected to survive on admin screens, and the test
         * compares them by identity.
         */
        final class_364 done = new Button("Done"), unnamed = new Button(null);

        Screen(String title) {
            super(class_2561.method_43470(title));
        }

        @SuppressWarnings("unchecked")
        List<class_364> children() {
            return (List<class_364>) method_25396();
        }

        /**
         * Widgets added after init (Restock, transfer all) can only be removed by the render hook,
         * so both hooks run, in the same order the game calls them.
         */
        List<class_364> afterInitAndRender() throws ReflectiveOperationException {
            children().addAll(List.of(new SortButton(), new Button("Auto-Fill"), done));
            hook("raldaTix$onInit", CallbackInfo.class).invoke(this, new CallbackInfo("init", false));
            children().addAll(List.of(new Button("Restock"), new Button("transfer all"), unnamed));
            hook("raldaTix$onRender", CallbackInfo.class).invoke(this, new CallbackInfo("render", false));
            return children();
        }

        /**
         * The callback is created as cancellable, and cancelling it is how the hook swallows a
         * click; button 2 is the middle button.
         */
        boolean swallows(int button) throws ReflectiveOperationException {
            CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("click", true);
            hook("raldaTix$onMouseClicked", double.class, double.class, int.class, CallbackInfoReturnable.class)
                    .invoke(this, 0.0, 0.0, button, cir);
            return cir.isCancelled();
        }

        /**
         * setAccessible lets the test call hooks that are not public.
         */
        private static Method hook(String name, Class<?>... types) throws NoSuchMethodException {
            Method method = HandledScreenMixin.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        }
    }

    @Test
    void adminScreensLoseSortingWidgetsAndMiddleClicks() throws ReflectiveOperationException {
        for (String title : List.of("[Admin] Spieler", "Inv: Steve", "Alex EC: 2")) {
            Screen admin = new Screen(title);
            assertEquals(List.of(admin.done, admin.unnamed), admin.afterInitAndRender(), title);
            assertTrue(admin.swallows(2), title);
            assertFalse(admin.swallows(0), title);
        }
        for (String title : List.of("Chest", "Truhe [Admin] ", "Inv:Steve")) {
            Screen plain = new Screen(title);
            // Six children: three added before init and three after, none of them removed.
            assertEquals(6, plain.afterInitAndRender().size(), title);
            assertFalse(plain.swallows(2), title);
        }
    }
}
