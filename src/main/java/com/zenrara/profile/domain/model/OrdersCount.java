/*
 * Immutable value holding a total and an active order count. Equality, hashing and toString use
 * both counts, though only the active count has a getter. Two instances with the same pair are
 * equal and hash alike; any non-OrdersCount argument, null included, is unequal.
 */
package com.zenrara.profile.domain.model;

public final class OrdersCount {
    private final int allOrdersCount;
    private final int activeOrdersCount;

    public OrdersCount(int allOrdersCount, int activeOrdersCount) {
        this.allOrdersCount = allOrdersCount;
        this.activeOrdersCount = activeOrdersCount;
    }

    public final int getActiveOrdersCount() {
        return this.activeOrdersCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrdersCount)) {
            return false;
        }

        OrdersCount ordersCount = (OrdersCount) obj;

        // Totals are compared first, so a differing total returns false without checking the
        // active count.
        if (this.allOrdersCount != ordersCount.allOrdersCount) {
            return false;
        }

        return this.activeOrdersCount == ordersCount.activeOrdersCount;
    }

    @Override
    public int hashCode() {
        // For counts 5 and 2: 5 * 31 + 2 = 157; int overflow wraps silently, which still keeps
        // equal objects at equal hashes.
        return (this.allOrdersCount * 31) + this.activeOrdersCount;
    }

    @Override
    public String toString() {
        return "OrdersCount(allOrdersCount=" + this.allOrdersCount + ", activeOrdersCount=" + this.activeOrdersCount + ')';
    }
}
