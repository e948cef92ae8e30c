package net.fendevik.orderdetail.presentation;

public abstract class OrderDetailsViewModelLookup {
    /**
     * Same name as OrderDetailsViewModelNames; not final, so code may reassign it.
     */
    public static String viewModelClassName = "net.fendevik.orderdetail.presentation.OrderDetailsViewModel";
}
