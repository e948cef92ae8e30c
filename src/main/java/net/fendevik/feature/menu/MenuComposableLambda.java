/*
 * Captures every argument of one MenuKt2.HandleMenuItemDetailsStateRecomposed call except the
 * composer and the trailing int, so the call can be replayed as a two-argument function. Each
 * invoke supplies a fresh composer and int while reusing the captured values.
 */
package net.fendevik.feature.menu;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content for the menu item details.
 *
 * Invokes [MenuKt2.HandleMenuItemDetailsStateRecomposed] with the captured arguments
 * and the composer it is called with.
 */
public final class MenuComposableLambda implements Function2 {
    public final MenuItemDetailsState state;
    public final boolean enabled;
    public final String label;
    public final boolean checked;
    public final Function0 onClick;
    public final Modifier modifier;
    public final Function1 onValueChange;
    /**
     * Both flag ints are passed on unchanged at every replay; nothing in this class updates them
     * after construction.
     */
    public final int changed;
    public final int extraFlags;

    public MenuComposableLambda(MenuItemDetailsState state, boolean enabled, String label, boolean checked,
            Function0 onClick, Modifier modifier, Function1 onValueChange, int changed, int extraFlags) {
        this.state = state;
        this.enabled = enabled;
        this.label = label;
        this.checked = checked;
        this.onClick = onClick;
        this.modifier = modifier;
        this.onValueChange = onValueChange;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // The first argument must be a Composer and the second a non-null Integer, or the cast or
        // unboxing throws.
        final Unit unit = MenuKt2.HandleMenuItemDetailsStateRecomposed(state, enabled, label, checked, onClick, modifier, onValueChange, changed, extraFlags, (Composer) composer, ((Integer) num).intValue());

        return unit;
    }
}
