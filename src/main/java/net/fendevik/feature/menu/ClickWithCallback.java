/*
 * Click handler that calls action with the captured int value, then calls onDone if one was given;
 * onDone runs only after action returns normally, and a null onDone is skipped.
 */
package net.fendevik.feature.menu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickWithCallback implements Function0 {

    public final Function1 action;

    public final int value;

    public final Function0 onDone;

    public ClickWithCallback(Function1 action,
                             int value,
                             Function0 onDone) {
        this.action = action;
        this.value = value;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        action.invoke(value);
        Function0 onDone = this.onDone;
        if (onDone != null) {
            onDone.invoke();
        }
        return Unit.INSTANCE;
    }
}
