/*
 * HomeEvent value carrying one flag. Two events are equal exactly when their isIgnored values
 * match, and the hash is Boolean.hashCode of that flag.
 */
package net.fendevik.feature.home;

public final class PrimeRenewClickedEvent implements HomeEvent {
    public final boolean isIgnored;

    public PrimeRenewClickedEvent(boolean isIgnored) {
        this.isIgnored = isIgnored;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrimeRenewClickedEvent)) {
            return false;
        }
        return this.isIgnored == ((PrimeRenewClickedEvent) obj).isIgnored;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isIgnored);
    }

    @Override
    public final String toString() {
        // The label omits the Event suffix; for example, an event with true prints
        // PrimeRenewClicked(isIgnored=true).
        return "PrimeRenewClicked(isIgnored=" + this.isIgnored + ")";
    }
}
