/*
 * Exposes a fully qualified class name in a static, non-final String.
 */
package net.fendevik.wallet.otp.presentation;

public abstract class OtpWalletViewModelName {
    public static String className = "net.fendevik.wallet.otp.presentation.OtpWalletViewModel";
}
