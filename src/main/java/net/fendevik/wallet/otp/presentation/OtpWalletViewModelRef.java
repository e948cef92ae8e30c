/*
 * Exposes the same fully qualified class name in a static, reassignable field.
 */
package net.fendevik.wallet.otp.presentation;

public abstract class OtpWalletViewModelRef {
    public static String className = "net.fendevik.wallet.otp.presentation.OtpWalletViewModel";
}
