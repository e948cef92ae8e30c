/*
 * Captures thirty values that CheckoutScreenKt.checkoutScreenLazyContent needs and exposes them as
 * a one-argument function. The constructor stores the values in final fields, and invoke forwards
 * them in constructor order, appending its own argument, cast to u, as the last parameter. The
 * captured references include view models, an activity, the coroutineScope field and many k0 and
 * i1 values, so every call reuses the same objects and only the u argument varies. A mistake in
 * argument order in either list is caught by the compiler only where the neighbouring types
 * differ.
 */
package net.fendevik.cart.payment.presentation;

import androidx.compose.foundation.lazy.u;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.i1;
import androidx.compose.runtime.k0;

import com.ramcosta.composedestinations.navigation.h;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.N;

import net.fendevik.address.presentation.state.AddressState;
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel;
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel;
import net.fendevik.cart.v2.domain.model.CartMenuItemsList;
import net.fendevik.cart.v2.domain.model.CartRestaurant;
import net.fendevik.cart.v2.presentation.CartItemsViewModel;
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList;
import net.fendevik.catalogcart.presentation.CatalogCartItemsViewModel;
import net.fendevik.core.HomeActivity;

/**
 * Implements the raw Function1, so invoke accepts any Object and relies on a cast.
 */
public final class CheckoutScreenLazyInvoker implements Function1 {

    public final CheckoutViewModel checkoutViewModel;

    public final CartRestaurant restaurant;

    public final CartMenuItemsList cartItems;

    public final CatalogCartMenuItemsList catalogCartItems;

    public final CartItemsViewModel cartItemsViewModel;

    /**
     * stateF, stateG and stateH are three k0 values passed sixth to eighth; nothing in this class
     * tells them apart except their position.
     */
    public final k0 stateF;

    public final k0 stateG;

    public final k0 stateH;

    public final CatalogCartItemsViewModel catalogCartItemsViewModel;

    /**
     * Forwarded tenth, between catalogCartItemsViewModel and addressState, without being read
     * here.
     */
    public final androidx.compose.foundation.layout.n paddingValues;

    public final AddressState addressState;

    /**
     * A strong reference to the HomeActivity for as long as this object is reachable, so holding
     * the invoker keeps the activity reachable too.
     */
    public final HomeActivity activity;

    public final i1 uiState;

    public final N coroutineScope;

    /**
     * Filled from the constructor parameter named modalBottomSheetState and passed fifteenth;
     * cardSheetState has the same type and goes seventeenth, so swapping the two would compile.
     */
    public final ModalBottomSheetState bottomSheetState;

    public final i1 sheetVisible;

    public final ModalBottomSheetState cardSheetState;

    public final PaymentCardsViewModel paymentCardsViewModel;

    /**
     * Nine fields have type k0 and five have type i1; within each group, only the position in
     * checkoutScreenLazyContent separates one field from another.
     */
    public final i1 cardsSelected;

    public final k0 tabState;

    public final k0 dialogState;

    public final k0 errorState;

    /**
     * A boxed Long that may be null, forwarded as is.
     */
    public final Long selectedId;

    public final h resultNavigator;

    public final i1 loadingState;

    public final k0 promoState;

    public final i1 voucherState;

    public final k0 addressDialogState;

    public final androidx.compose.ui.focus.l focusRequester;

    public final k0 keyboardState;

    /**
     * Assigns the parameters to fields one by one with no checks; nulls are stored and passed on
     * unchanged.
     */
    public CheckoutScreenLazyInvoker(
        final CheckoutViewModel checkoutViewModel,
        final CartRestaurant restaurant,
        final CartMenuItemsList cartItems,
        final CatalogCartMenuItemsList catalogCartItems,
        final CartItemsViewModel cartItemsViewModel,
        final k0 stateF,
        final k0 stateG,
        final k0 stateH,
        final CatalogCartItemsViewModel catalogCartItemsViewModel,
        final androidx.compose.foundation.layout.n paddingValues,
        final AddressState addressState,
        final HomeActivity activity,
        final i1 uiState,
        final N coroutineScope,
        final ModalBottomSheetState modalBottomSheetState,
        final i1 sheetVisible,
        final ModalBottomSheetState cardSheetState,
        final PaymentCardsViewModel paymentCardsViewModel,
        final i1 cardsSelected,
        final k0 tabState,
        final k0 dialogState,
        final k0 errorState,
        final Long selectedId,
        final h resultNavigator,
        final i1 loadingState,
        final k0 promoState,
        final i1 voucherState,
        final k0 addressDialogState,
        final androidx.compose.ui.focus.l focusRequester,
        final k0 keyboardState
    ) {
        this.checkoutViewModel = checkoutViewModel;
        this.restaurant = restaurant;
        this.cartItems = cartItems;
        this.catalogCartItems = catalogCartItems;
        this.cartItemsViewModel = cartItemsViewModel;
        this.stateF = stateF;
        this.stateG = stateG;
        this.stateH = stateH;
        this.catalogCartItemsViewModel = catalogCartItemsViewModel;
        this.paddingValues = paddingValues;
        this.addressState = addressState;
        this.activity = activity;
        this.uiState = uiState;
        this.coroutineScope = coroutineScope;
        this.bottomSheetState = modalBottomSheetState;
        this.sheetVisible = sheetVisible;
        this.cardSheetState = cardSheetState;
        this.paymentCardsViewModel = paymentCardsViewModel;
        this.cardsSelected = cardsSelected;
        this.tabState = tabState;
        this.dialogState = dialogState;
        this.errorState = errorState;
        this.selectedId = selectedId;
        this.resultNavigator = resultNavigator;
        this.loadingState = loadingState;
        this.promoState = promoState;
        this.voucherState = voucherState;
        this.addressDialogState = addressDialogState;
        this.focusRequester = focusRequester;
        this.keyboardState = keyboardState;
    }

    /**
     * Java evaluates arguments left to right, so the cast to u is the last step before
     * checkoutScreenLazyContent is entered. An argument of another type throws ClassCastException
     * and the content function never runs, while null passes the cast.
     */
    @Override
    public final Object invoke(final Object o) {
        // The value from checkoutScreenLazyContent goes back to the caller unchanged.
        return CheckoutScreenKt.checkoutScreenLazyContent(
            this.checkoutViewModel,
            this.restaurant,
            this.cartItems,
            this.catalogCartItems,
            this.cartItemsViewModel,
            this.stateF,
            this.stateG,
            this.stateH,
            this.catalogCartItemsViewModel,
            this.paddingValues,
            this.addressState,
            this.activity,
            this.uiState,
            this.coroutineScope,
            this.bottomSheetState,
            this.sheetVisible,
            this.cardSheetState,
            this.paymentCardsViewModel,
            this.cardsSelected,
            this.tabState,
            this.dialogState,
            this.errorState,
            this.selectedId,
            this.resultNavigator,
            this.loadingState,
            this.promoState,
            this.voucherState,
            this.addressDialogState,
            this.focusRequester,
            this.keyboardState,
            (u)o
        );
    }
}
