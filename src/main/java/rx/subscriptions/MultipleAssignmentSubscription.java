/*
 * Wraps a SequentialSubscription: each non-null subscription given to set is passed to the wrapped
 * object's method b, and isUnsubscribed and unsubscribe are forwarded unchanged.
 */
package rx.subscriptions;

import rx.Subscription;
import rx.internal.subscriptions.SequentialSubscription;

public final class MultipleAssignmentSubscription implements Subscription {
    final SequentialSubscription a = new SequentialSubscription();

    /**
     * Null is refused with IllegalArgumentException, and nothing reaches the wrapped object in
     * that case.
     */
    public void set(Subscription subscription) {
        if (subscription != null) {
            this.a.b(subscription);
            return;
        }
        throw new IllegalArgumentException("Subscription can not be null");
    }

    @Override
    public boolean isUnsubscribed() {
        return this.a.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        this.a.unsubscribe();
    }
}
