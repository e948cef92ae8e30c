/*
 * A no-argument callback holding a click handler and one UICoupon, returning Unit after each run.
 */
package net.fendevik.feature.grocery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Forwards the captured UICoupon to onClick, which must be non-null.
 */
public final class QueueClickAction implements Function0 {
    /**
     * Both fields are fixed at construction, so every run calls the same handler with the same
     * coupon object.
     */
    public final Function1 onClick;
    public final UICoupon queue;

    public QueueClickAction(Function1 onClick, UICoupon queue) {
        this.onClick = onClick;
        this.queue = queue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onClick.invoke(this.queue);
        return Unit.INSTANCE;
    }
}
