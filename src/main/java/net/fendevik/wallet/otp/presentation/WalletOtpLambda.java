/*
 * Captures a scope, state, mutable state and two view models as a no-argument Function0. Each
 * invoke forwards them to WalletOtpScreenKt.onTimerFinishedAction and returns its result.
 */
package net.fendevik.wallet.otp.presentation;

import androidx.compose.runtime.i1;
import androidx.compose.runtime.k0;

import fendevik.walletrecharge.presentation.WalletOtpViewModel;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.N;

public final class WalletOtpLambda implements Function0 {
    public final N scope;
    public final i1 state;
    public final k0 mutableState;
    public final WalletOtpViewModel walletOtpViewModel;
    public final OtpWalletViewModel otpWalletViewModel;

    public WalletOtpLambda(N scope, i1 state, k0 mutableState, WalletOtpViewModel walletOtpViewModel, OtpWalletViewModel otpWalletViewModel) {
        this.scope = scope;
        this.state = state;
        this.mutableState = mutableState;
        this.walletOtpViewModel = walletOtpViewModel;
        this.otpWalletViewModel = otpWalletViewModel;
    }

    @Override
    public final Object invoke() {
        // Both the WalletOtpViewModel and the OtpWalletViewModel are passed, in that order after
        // the states. Swapping them would break the handler's parameter order.
        return WalletOtpScreenKt.onTimerFinishedAction(this.scope, this.state, this.mutableState, this.walletOtpViewModel, this.otpWalletViewModel);
    }
}
