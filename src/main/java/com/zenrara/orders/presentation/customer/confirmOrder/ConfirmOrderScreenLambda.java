/*
 * Captures every argument of the confirm-order screen so that the screen can be run later as a
 * two-argument function of a Composer and a changed value. The constructor stores the order state,
 * the callbacks and five int flag words, and invoke passes them back to
 * ConfirmOrderScreenKt.ConfirmOrderScreen. The order of that call follows ConfirmOrderScreen's own
 * parameter list, not the field declaration order. All fields are final, so each invocation
 * replays exactly the values captured at construction.
 */
package com.zenrara.orders.presentation.customer.confirmOrder;

import androidx.compose.runtime.Composer;

import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implements Function2 so an instance can be passed anywhere a (Composer, changed) content
 * function is expected.
 */
public final class ConfirmOrderScreenLambda implements Function2 {
    /**
     * The three changed words and two default words are only stored and passed as the trailing
     * ints of ConfirmOrderScreen; this class never reads or alters them.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final int defaultFlags;
    public final int defaultFlags2;
    /**
     * Function0 fields are no-argument actions and Function1 fields take one value; each must
     * match the parameter slot of ConfirmOrderScreen it is passed to.
     */
    public final Function0 onAddAddress;
    public final Function1 onApartmentChange;
    public final Function1 onApplyCoupon;
    public final Function1 onCityChange;
    public final Function1 onCountryChange;
    public final Function0 onRemoveCoupon;
    public final Function0 onEditItems;
    public final Function1 onFloorChange;
    public final Function0 onGiftToggle;
    public final Function0 onHelp;
    public final Function0 onDismiss;
    public final Function0 onShowSummary;
    public final Function0 onShowDetails;
    public final Function1 onNoteChange;
    public final Function1 onPhoneChange;
    public final Function1 onDeliveryTimeChange;
    public final Function1 onLabelChange;
    public final Function0 onLoadMore;
    public final Function1 onQuantityChange;
    public final Function1 onStreetChange;
    public final Function0 onContactSupport;
    public final Function0 onTermsClick;
    public final Function0 onBannerClick;
    public final Function1 onPostalChange;
    public final Function1 onCompanyChange;
    public final Function0 onPlaceOrder;
    public final Function1 onTipChange;
    public final Function1 onEmailChange;
    public final Function1 onNameChange;
    public final Function0 onTipSelected;
    public final Function1 onVoucherChange;
    public final Function1 onInstructionsChange;
    public final Function0 onConfirm;
    public final Function1 onGiftMessageChange;
    public final Function0 onRetry;
    public final Function1 onSelectPayment;
    public final Function1 onSelectAddress;
    public final Function0 onBack;
    public final Function1 onRegionSelect;
    public final Function0 onLinkClick;
    /**
     * Order state rendered by the screen, passed as the first argument on every invoke.
     */
    public final CreateOrderState orderData;

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Arguments follow ConfirmOrderScreen's signature, not the field list. Swapping two
        // callbacks of the same type, for example onCityChange and onStreetChange, would still
        // compile but would route each event to the wrong handler.
        return ConfirmOrderScreenKt.ConfirmOrderScreen(this.orderData, this.onBack, this.onConfirm, this.onAddAddress, this.onSelectAddress, this.onSelectPayment, this.onEditItems, this.onApplyCoupon, this.onRemoveCoupon, this.onPlaceOrder, this.onQuantityChange, this.onDismiss, this.onRetry, this.onNoteChange, this.onTermsClick, this.onContactSupport, this.onVoucherChange, this.onLoadMore, this.onRegionSelect, this.onPhoneChange, this.onEmailChange, this.onNameChange, this.onHelp, this.onShowSummary, this.onShowDetails, this.onCityChange, this.onStreetChange, this.onBannerClick, this.onPostalChange, this.onCountryChange, this.onLinkClick, this.onLabelChange, this.onCompanyChange, this.onFloorChange, this.onApartmentChange, this.onInstructionsChange, this.onDeliveryTimeChange, this.onGiftToggle, this.onGiftMessageChange, this.onTipSelected, this.onTipChange, this.changedFlags, this.changedFlags2, this.changedFlags3, this.defaultFlags, this.defaultFlags2, (Composer)composer, (Integer)changed);
    }

    /**
     * Parameter order here matches the argument order in invoke, so adding a screen parameter
     * needs a field, a constructor parameter and an argument at the same position.
     */
    public ConfirmOrderScreenLambda(CreateOrderState orderData, Function0 onBack, Function0 onConfirm, Function0 onAddAddress, Function1 onSelectAddress, Function1 onSelectPayment, Function0 onEditItems, Function1 onApplyCoupon, Function0 onRemoveCoupon, Function0 onPlaceOrder, Function1 onQuantityChange, Function0 onDismiss, Function0 onRetry, Function1 onNoteChange, Function0 onTermsClick, Function0 onContactSupport, Function1 onVoucherChange, Function0 onLoadMore, Function1 onRegionSelect, Function1 onPhoneChange, Function1 onEmailChange, Function1 onNameChange, Function0 onHelp, Function0 onShowSummary, Function0 onShowDetails, Function1 onCityChange, Function1 onStreetChange, Function0 onBannerClick, Function1 onPostalChange, Function1 onCountryChange, Function0 onLinkClick, Function1 onLabelChange, Function1 onCompanyChange, Function1 onFloorChange, Function1 onApartmentChange, Function1 onInstructionsChange, Function1 onDeliveryTimeChange, Function0 onGiftToggle, Function1 onGiftMessageChange, Function0 onTipSelected, Function1 onTipChange, int changedFlags, int changedFlags2, int changedFlags3, int defaultFlags, int defaultFlags2) {
        this.orderData = orderData;
        this.onBack = onBack;
        this.onConfirm = onConfirm;
        this.onAddAddress = onAddAddress;
        this.onSelectAddress = onSelectAddress;
        this.onSelectPayment = onSelectPayment;
        this.onEditItems = onEditItems;
        this.onApplyCoupon = onApplyCoupon;
        this.onRemoveCoupon = onRemoveCoupon;
        this.onPlaceOrder = onPlaceOrder;
        this.onQuantityChange = onQuantityChange;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onNoteChange = onNoteChange;
        this.onTermsClick = onTermsClick;
        this.onContactSupport = onContactSupport;
        this.onVoucherChange = onVoucherChange;
        this.onLoadMore = onLoadMore;
        this.onRegionSelect = onRegionSelect;
        this.onPhoneChange = onPhoneChange;
        this.onEmailChange = onEmailChange;
        this.onNameChange = onNameChange;
        this.onHelp = onHelp;
        this.onShowSummary = onShowSummary;
        this.onShowDetails = onShowDetails;
        this.onCityChange = onCityChange;
        this.onStreetChange = onStreetChange;
        this.onBannerClick = onBannerClick;
        this.onPostalChange = onPostalChange;
        this.onCountryChange = onCountryChange;
        this.onLinkClick = onLinkClick;
        this.onLabelChange = onLabelChange;
        this.onCompanyChange = onCompanyChange;
        this.onFloorChange = onFloorChange;
        this.onApartmentChange = onApartmentChange;
        this.onInstructionsChange = onInstructionsChange;
        this.onDeliveryTimeChange = onDeliveryTimeChange;
        this.onGiftToggle = onGiftToggle;
        this.onGiftMessageChange = onGiftMessageChange;
        this.onTipSelected = onTipSelected;
        this.onTipChange = onTipChange;
        // Flag words are assigned last, matching their trailing position in the screen call.
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
        this.defaultFlags = defaultFlags;
        this.defaultFlags2 = defaultFlags2;
    }
}
