/*
 * Zero-argument callback that passes the captured menu item to the captured click handler and
 * returns Unit, ignoring whatever the handler returns.
 */
package net.fendevik.feature.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.fendevik.core.ui.presentation.data.UiMenuItem;

public final class OnClickAction implements Function0 {
    public final Function1 $onClick;
    public final UiMenuItem $item;

    public OnClickAction(Function1 onClick, UiMenuItem uiMenuItem) {

        this.$onClick = onClick;
        this.$item = uiMenuItem;
    }

    @Override
    public final Object invoke() {
        this.$onClick.invoke(this.$item);
        return Unit.INSTANCE;
    }
}
