/*
 * Holds a set of child subscriptions and cancels them together. add stores a live child, remove
 * takes one out and cancels it, and unsubscribe sets a one-way flag and cancels every stored
 * child. The volatile flag lets add and remove skip the lock once the composite is shut down. The
 * flag is read again inside the lock, so no child can enter the set after unsubscribe has taken
 * it.
 */
package rx.subscriptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

public final class CompositeSubscription implements Subscription {
    /**
     * Created with capacity 4 on the first add and set back to null by unsubscribe. It is read and
     * written only while holding this object's lock.
     */
    private Set subscriptions;
    private volatile boolean unsubscribed;

    /**
     * Cancels each subscription in the collection and collects any Throwable it throws, so one
     * failure does not stop the rest. The errors go to throwIfAny only after every child has been
     * tried. A null collection, which is the case when nothing was ever added, does nothing.
     */
    private static void c(Collection collection) {
        if (collection != null) {
            List list = null;
            for (Subscription subscription : (Collection<Subscription>) collection) {
                try {
                    subscription.unsubscribe();
                } catch (Throwable e) {
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(e);
                }
            }
            Exceptions.throwIfAny(list);
        }
    }

    public void add(Subscription subscription) {
        if (!subscription.isUnsubscribed()) {
            if (!this.unsubscribed) {
                synchronized (this) {
                    // Read again under the lock because unsubscribe may have run between the
                    // unlocked read and taking the lock.
                    if (!this.unsubscribed) {
                        if (this.subscriptions == null) {
                            this.subscriptions = new HashSet(4);
                        }
                        this.subscriptions.add(subscription);
                        return;
                    }
                }
            }
            // Reached when the composite is already unsubscribed, so the newcomer is cancelled at
            // once instead of being stored.
            subscription.unsubscribe();
        }
    }

    public void remove(Subscription subscription) {
        if (!this.unsubscribed) {
            boolean removed;
            synchronized (this) {
                if (!this.unsubscribed) {
                    Set set = this.subscriptions;
                    if (set != null) {
                        removed = set.remove(subscription);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            // Runs outside the lock, so a child's own unsubscribe code never runs while this lock
            // is held. Only a child actually found in the set is cancelled; removing one that was
            // never added does nothing.
            if (removed) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return this.unsubscribed;
    }

    @Override
    public void unsubscribe() {
        if (!this.unsubscribed) {
            Set set;
            synchronized (this) {
                if (this.unsubscribed) {
                    return;
                }
                // The flag and the set are swapped together under the lock, so each stored child
                // is handed to exactly one caller for cancelling.
                this.unsubscribed = true;
                set = this.subscriptions;
                this.subscriptions = null;
            }
            c(set);
        }
    }
}
