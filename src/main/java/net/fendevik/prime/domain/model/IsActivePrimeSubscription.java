/*
 * An immutable value holding one subscription flag; equals, hashCode and toString are all derived
 * from that flag alone.
 */
package net.fendevik.prime.domain.model;

/**
 * Whether the current user has an active prime subscription.
 */
public final class IsActivePrimeSubscription {
    private final boolean isSubscribed;
    public IsActivePrimeSubscription(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public final boolean isSubscribed() {
        return isSubscribed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof IsActivePrimeSubscription)) return false;
        IsActivePrimeSubscription other = (IsActivePrimeSubscription) obj;
        return isSubscribed == other.isSubscribed;
    }

    @Override
    public int hashCode() {
        // Yields 1231 for true and 1237 for false, so equal instances always get equal hashes.
        return Boolean.hashCode(isSubscribed);
    }

    @Override
    public String toString() {
        return "IsActivePrimeSubscription(isSubscribed=" + isSubscribed + ")";
    }
}
