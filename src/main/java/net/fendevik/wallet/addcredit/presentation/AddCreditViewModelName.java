package net.fendevik.wallet.addcredit.presentation;

public abstract class AddCreditViewModelName {
    /**
     * Fully qualified name of AddCreditViewModel, kept as text.
     */
    public static String className = "net.fendevik.wallet.addcredit.presentation.AddCreditViewModel";
}
