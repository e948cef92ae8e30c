/*
 * Click action that passes the FilterTag captured at construction to onClick each time it is
 * invoked, then returns Unit.
 */
package net.fendevik.feature.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OnItemClickAction implements Function0 {
    public final FilterTag item;
    public final Function1 onClick;

    public OnItemClickAction(Function1 onClick, FilterTag filterTag) {
        this.onClick = onClick;
        this.item = filterTag;
    }

    @Override
    public final Object invoke() {
        this.onClick.invoke(this.item);
        return Unit.INSTANCE;
    }
}
