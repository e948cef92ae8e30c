/*
 * Keeps one Function2, built at class load from b.c with the key matching
 * WalletOtpComposableLambda's trace and its singleton; getLambda returns it.
 */
package net.fendevik.wallet.otp.presentation;

import androidx.compose.runtime.internal.b;

import kotlin.jvm.functions.Function2;

public final class WalletOtpComposables {
    public static final WalletOtpComposables INSTANCE = new WalletOtpComposables();
    private static Function2 lambda = b.c(-474991039, false, WalletOtpComposableLambda.INSTANCE);

    public final Function2 getLambda() {
        return lambda;
    }
}
