/*
 * Emits no UI in either branch of render, and invoke adapts the generic two-argument call by
 * casting the composer and unboxing the change value before calling render, then returns Unit.
 */
package net.fendevik.address.presentation.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Empty composable content for the saved addresses bottom sheet
final class SavedAddressesSheetLambda implements Function2 {
    public static final SavedAddressesSheetLambda INSTANCE = new SavedAddressesSheetLambda();
    
    public final void render(Composer composer, int changed) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed & 3) == 2 && composer.l()) {
            composer.P();
        } else {
            if (ComposerKt.H()) {
                // Uses the same key 540840986 that SavedAddressesComposables passes when it
                // creates the lambda.
                ComposerKt.traceEventStart(540840986, changed, -1,
                        "net.fendevik.address.presentation.components.ComposableSingletons$SavedAddressesBottomSheetKt.lambda-1.<anonymous> (SavedAddressesBottomSheet.kt:35)");
            }
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
    }
    
    @Override
    public Object invoke(Object composer, Object changed) {
        // changed may be any boxed Number, and intValue narrows it to an int before the bit test.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
