/*
 * Wraps the card-result handling as a one-argument Function1 so it can be supplied where a result
 * callback is expected. The constructor stores the payment cards view model, scope, controller,
 * focus requester, focus value and bottom sheet state. Each invoke forwards all six, plus the
 * incoming result, to AddCreditScreenKt.handleCardResult and returns its value.
 */
package net.fendevik.wallet.addcredit.presentation;

import androidx.activity.result.ActivityResult;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.Z0;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.N;

import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel;

public final class AddCreditLambda implements Function1 {
    public final PaymentCardsViewModel paymentCardsViewModel;
    public final N scope;
    public final Z0 controller;
    public final FocusRequester focusRequester;
    public final androidx.compose.ui.focus.l focus;
    public final ModalBottomSheetState sheetState;

    public AddCreditLambda(PaymentCardsViewModel paymentCardsViewModel, N scope, Z0 controller, FocusRequester focusRequester, androidx.compose.ui.focus.l focus, ModalBottomSheetState sheetState) {
        this.paymentCardsViewModel = paymentCardsViewModel;
        this.scope = scope;
        this.controller = controller;
        this.focusRequester = focusRequester;
        this.focus = focus;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to ActivityResult before the handler is called. Any other type
        // throws ClassCastException, and the handler never runs.
        return AddCreditScreenKt.handleCardResult(this.paymentCardsViewModel, this.scope, this.controller, this.focusRequester, this.focus, this.sheetState, (ActivityResult) obj);
    }
}
