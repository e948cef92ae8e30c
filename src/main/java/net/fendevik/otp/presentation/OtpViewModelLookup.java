package net.fendevik.otp.presentation;

public abstract class OtpViewModelLookup {
    /**
     * Same name as OtpViewModelNames; not final, so code may reassign it.
     */
    public static String viewModelClassName = "net.fendevik.otp.presentation.OtpViewModel";
}
