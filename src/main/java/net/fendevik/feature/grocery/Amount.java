/*
 * Immutable holder for a single double value, set once at construction.
 */
package net.fendevik.feature.grocery;

public final class Amount {
    public final double value;

    public Amount(double value) {
        this.value = value;
    }
}
