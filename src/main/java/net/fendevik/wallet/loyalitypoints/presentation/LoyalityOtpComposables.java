/*
 * Holds one Function2, created once at class load from b.c with the key and singleton matching
 * LoyalityOtpComposableLambda; getLambda returns that same object.
 */
package net.fendevik.wallet.loyalitypoints.presentation;

import androidx.compose.runtime.internal.b;

import kotlin.jvm.functions.Function2;

public final class LoyalityOtpComposables {
    public static final LoyalityOtpComposables INSTANCE = new LoyalityOtpComposables();
    private static Function2 lambda = b.c(1785001990, false, LoyalityOtpComposableLambda.INSTANCE);

    public final Function2 getLambda() {
        return lambda;
    }
}
