/*
 * Stores five values given at construction. On each invoke it passes them, together with its
 * single argument, to PrimeScreenKt.primeScreenLifecycleEffect and returns that call's result.
 * Because the fields are public and final, every invocation forwards the same five references.
 */
package net.fendevik.prime.presentation;

import androidx.compose.material.ModalBottomSheetState;
import androidx.lifecycle.B;

import kotlin.jvm.functions.l;

import kotlinx.coroutines.N;

import net.fendevik.core.payment.presentation.PaymentViewModel;

public final class PrimeScreenContentLambda implements l {
    public final B lifecycleOwner;
    public final N coroutineScope;
    public final ModalBottomSheetState sheetState;
    public final PaymentViewModel paymentViewModel;
    public final PrimeViewModel primeViewModel;

    public PrimeScreenContentLambda(B lifecycleOwner, N coroutineScope, ModalBottomSheetState sheetState, PaymentViewModel paymentViewModel, PrimeViewModel primeViewModel) {
        this.lifecycleOwner = lifecycleOwner;
        this.coroutineScope = coroutineScope;
        this.sheetState = sheetState;
        this.paymentViewModel = paymentViewModel;
        this.primeViewModel = primeViewModel;
    }

    @Override
    public final Object invoke(Object it) {
        // The argument is cast to androidx.compose.runtime.E, so passing an object of any other
        // type throws a ClassCastException.
        return PrimeScreenKt.primeScreenLifecycleEffect(lifecycleOwner, coroutineScope, sheetState, paymentViewModel, primeViewModel, (androidx.compose.runtime.E) it);
    }
}
