/*
 * Uses its own AtomicInteger value as a flag: 0 means still subscribed, and any other value
 * reports unsubscribed.
 */
package rx.subscriptions;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;

final class RefCountSubscription$InnerSubscription extends AtomicInteger implements Subscription {
    @Override
    public boolean isUnsubscribed() {
        return get() != 0;
    }

    @Override
    public void unsubscribe() {
        // compareAndSet lets only the first caller move the value from 0 to 1.
        if (compareAndSet(0, 1)) {
            throw null;
        }
    }
}
