package net.fendevik.feature.menu;

/**
 * Groups tab scroll/selection details for internal usage.
 *
 * Fields:
 * - [firstVisibleItemIndex]: The first visible item index.
 * - [newSelectedTab]: The calculated tab index to select.
 * - [isLastItemVisible]: Whether the last item in the list is visible.
 */
public final class ScrollTabInfo {
    /**
     * Equality and hashing use all three fields, so two instances are equal only if all three
     * match.
     */
    public final int firstVisibleItemIndex;

    public final int newSelectedTab;

    public final boolean isLastItemVisible;

    public ScrollTabInfo(int firstVisibleItemIndex, int newSelectedTab, boolean isLastItemVisible) {
        this.firstVisibleItemIndex = firstVisibleItemIndex;
        this.newSelectedTab = newSelectedTab;
        this.isLastItemVisible = isLastItemVisible;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScrollTabInfo)) {
            return false;
        }
        ScrollTabInfo other = (ScrollTabInfo) o;
        if (firstVisibleItemIndex != other.firstVisibleItemIndex) {
            return false;
        }
        if (newSelectedTab != other.newSelectedTab) {
            return false;
        }
        return isLastItemVisible == other.isLastItemVisible;
    }

    @Override
    public final int hashCode() {
        // Example: (0, 2, true) gives 0 * 31 = 0, then (2 + 0) * 31 = 62, plus
        // Boolean.hashCode(true) 1231, so 1293.
        int result = firstVisibleItemIndex * 31;
        int result2 = (newSelectedTab + result) * 31;
        return Boolean.hashCode(isLastItemVisible) + result2;
    }

    @Override
    public final String toString() {
        return "ScrollTabInfo(firstVisibleItemIndex=" + firstVisibleItemIndex + ", newSelectedTab=" + newSelectedTab + ", isLastItemVisible=" + isLastItemVisible + ")";
    }
}
