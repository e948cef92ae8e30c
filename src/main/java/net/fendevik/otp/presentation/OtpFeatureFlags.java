package net.fendevik.otp.presentation;

public abstract class OtpFeatureFlags {

    public static boolean isEnabled() {
        // Always returns true; nothing can switch this feature off.
        return true;
    }
}
