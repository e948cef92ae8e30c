package net.fendevik.otp.presentation;

public abstract class OtpViewModelNames {
    /**
     * Plain string, so moving or renaming the class leaves it stale.
     */
    public static String viewModelClassName = "net.fendevik.otp.presentation.OtpViewModel";
}
