/*
 * Static entry points. create wraps an action in this package's class a, which runs the action at
 * most once on unsubscribe. empty returns one shared nested instance that always reports
 * unsubscribed and ignores unsubscribe.
 */
package rx.subscriptions;

import rx.Subscription;
import rx.functions.Action0;

public abstract class Subscriptions {
    /**
     * Holds no state, so the same instance is shared by every empty() call.
     */
    private static final a a = new a();

    static final class a implements Subscription {
        a() {
        }

        @Override
        public boolean isUnsubscribed() {
            return true;
        }

        @Override
        public void unsubscribe() {
        }
    }

    public static Subscription create(Action0 action) {
        return rx.subscriptions.a.create(action);
    }

    public static Subscription empty() {
        return a;
    }
}
