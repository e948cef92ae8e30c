/*
 * Binds the values that LoyalityOtpScreenKt.observeLifecycle needs into a Function1 taking a
 * single argument. The constructor stores the lifecycle owner, the view model, the code, the home
 * activity, the SMS retrieved receiver and the mutable state. Each invoke passes them in that
 * order, followed by the argument.
 */
package net.fendevik.wallet.loyalitypoints.presentation;

import androidx.compose.runtime.E;
import androidx.compose.runtime.k0;
import androidx.lifecycle.B;

import kotlin.jvm.functions.Function1;

import net.fendevik.core.HomeActivity;

public final class LoyalityOtpLambda implements Function1 {
    public final B lifecycleOwner;
    public final LoyalityPointsViewModel viewModel;
    public final String code;
    public final HomeActivity activity;
    public final LoyalityOtpScreenKt.SmsRetrievedReceiver smsReceiver;
    public final k0 mutableState;

    public LoyalityOtpLambda(B lifecycleOwner, LoyalityPointsViewModel viewModel, String code, HomeActivity activity, LoyalityOtpScreenKt.SmsRetrievedReceiver smsReceiver, k0 mutableState) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.code = code;
        this.activity = activity;
        this.smsReceiver = smsReceiver;
        this.mutableState = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to E first, so any other type throws ClassCastException before
        // observeLifecycle runs. The observer's return value is passed straight back.
        return LoyalityOtpScreenKt.observeLifecycle(this.lifecycleOwner, this.viewModel, this.code, this.activity, this.smsReceiver, this.mutableState, (E) obj);
    }
}
