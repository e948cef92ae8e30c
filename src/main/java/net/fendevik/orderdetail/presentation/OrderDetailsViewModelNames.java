package net.fendevik.orderdetail.presentation;

public abstract class OrderDetailsViewModelNames {
    /**
     * Plain string, so moving or renaming the class leaves it stale.
     */
    public static String viewModelClassName = "net.fendevik.orderdetail.presentation.OrderDetailsViewModel";
}
