/*
 * Runs a stored Action0 at most once, on the first unsubscribe, by swapping the reference to the
 * shared EMPTY_ACTION sentinel. isUnsubscribed is an identity check against that sentinel. The
 * public no-arg constructor starts with a null action; unsubscribe replaces it with the sentinel
 * without running anything.
 */
package rx.subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;

public final class a implements Subscription {
    // Sentinel stored once the subscription has been unsubscribed.
    static final Action0 EMPTY_ACTION = new Action0() {
        @Override
        public void call() {
        }
    };
    final AtomicReference a;

    private a(Action0 action) {
        this.a = new AtomicReference(action);
    }

    public a() {
        this.a = new AtomicReference();
    }

    public static a create(Action0 action) {
        return new a(action);
    }

    @Override
    public boolean isUnsubscribed() {
        return this.a.get() == EMPTY_ACTION;
    }

    @Override
    public void unsubscribe() {
        Action0 previous;
        Action0 current = (Action0) this.a.get();
        Action0 empty = EMPTY_ACTION;
        // The plain get skips the swap once already unsubscribed. getAndSet then hands the old
        // action to exactly one of any racing callers. A null or sentinel previous value means
        // there is nothing to run.
        if (current != empty && (previous = (Action0) this.a.getAndSet(empty)) != null && previous != empty) {
            previous.call();
        }
    }
}
