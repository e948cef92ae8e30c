/*
 * Captures a scope, state, view model, mutable state and code as a no-argument Function0. Each
 * invoke passes them in constructor order to LoyalityOtpScreenKt.submitOtpOnTimeout and returns
 * its result.
 */
package net.fendevik.wallet.loyalitypoints.presentation;

import androidx.compose.runtime.i1;
import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.N;

public final class LoyalityPointsLambda implements Function0 {
    public final N scope;
    public final i1 state;
    public final LoyalityPointsViewModel viewModel;
    public final k0 mutableState;
    public final String code;

    public LoyalityPointsLambda(N scope, i1 state, LoyalityPointsViewModel viewModel, k0 mutableState, String code) {
        this.scope = scope;
        this.state = state;
        this.viewModel = viewModel;
        this.mutableState = mutableState;
        this.code = code;
    }

    @Override
    public final Object invoke() {
        // The code string is fixed when the lambda is built, so later calls submit that captured
        // value.
        return LoyalityOtpScreenKt.submitOtpOnTimeout(this.scope, this.state, this.viewModel, this.mutableState, this.code);
    }
}
