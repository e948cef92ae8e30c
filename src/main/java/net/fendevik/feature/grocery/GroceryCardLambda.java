/*
 * Composable content lambda that captures a card's state, a selection flag, a title, an enabled
 * flag, click and long-click callbacks, a modifier and two ints. When Compose invokes it with a
 * Composer and change flags, it forwards everything to
 * MenuItemDetailsScreenKt.updateHandleMenuItemDetailsState.
 */
package net.fendevik.feature.grocery;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GroceryCardLambda implements Function2 {
    public final MenuItemDetailsState item;
    public final boolean isSelected;
    public final String title;
    public final boolean isEnabled;
    public final Function0 onClick;
    public final androidx.compose.ui.i modifier;
    public final Function1 onLongClick;
    public final int count;
    public final int position;

    public GroceryCardLambda(MenuItemDetailsState item, boolean isSelected, String title, boolean isEnabled, Function0 onClick, androidx.compose.ui.i modifier, Function1 onLongClick, int count, int position) {
        this.item = item;
        this.isSelected = isSelected;
        this.title = title;
        this.isEnabled = isEnabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.onLongClick = onLongClick;
        this.count = count;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is cast to Integer, so any other type throws ClassCastException. The
        // captured fields go through in constructor order, followed by the Composer and that flag
        // value.
        return MenuItemDetailsScreenKt.updateHandleMenuItemDetailsState(item, isSelected, title, isEnabled, onClick, modifier, onLongClick, count, position, (Composer) obj, (Integer) obj2);
    }
}
