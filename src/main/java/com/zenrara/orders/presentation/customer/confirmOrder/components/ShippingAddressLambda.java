/*
 * Captures the inputs of the edit-address content (name, address type, street, city, map state,
 * display flags, error, callbacks and start and end padding) so that it can be run later as a
 * Function2 of a Composer and a changed value. invoke passes them to
 * EditAddressContentKt.EditAddressContent in that function's parameter order.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components;

import androidx.compose.runtime.Composer;

import com.zenrara.core.utilities.error.ErrorInfo;
import com.zenrara.location.presentation.data.MapState;
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The field layout is the same as in AddressSectionLambda; only the content function called by
 * invoke differs.
 */
public final class ShippingAddressLambda implements Function2 {
    public final String lastName;
    public final boolean isSelected;
    public final boolean isDefault;
    public final boolean isCompact;
    public final int paddingEnd;
    public final boolean isEditable;
    public final String firstName;
    public final ErrorInfo error;
    public final CreateOrderAddressType addressType;
    public final Function0 onClose;
    public final Function1 onEdit;
    public final Function1 onDelete;
    public final Function0 onLongTap;
    public final MapState location;
    public final String street;
    public final Function1 onChange;
    public final Function1 onSelect;
    public final String city;
    public final Function0 onTap;
    public final int paddingStart;

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The four booleans isDefault, isEditable, isSelected and isCompact share one type, so
        // this order must match EditAddressContent exactly; a swap compiles but changes how the
        // address is shown.
        return EditAddressContentKt.EditAddressContent(this.firstName, this.lastName, this.addressType, this.street, this.city, this.location, this.isDefault, this.isEditable, this.isSelected, this.isCompact, this.error, this.onEdit, this.onDelete, this.onSelect, this.onChange, this.onTap, this.onLongTap, this.onClose, this.paddingStart, this.paddingEnd, (Composer)composer,(Integer)changed);
    }

    /**
     * Parameter order mirrors the invoke call, ending with the two padding ints.
     */
    public ShippingAddressLambda(String firstName, String lastName, CreateOrderAddressType addressType, String street, String city, MapState location, boolean isDefault, boolean isEditable, boolean isSelected, boolean isCompact, ErrorInfo error,Function1 onEdit, Function1 onDelete, Function1 onSelect, Function1 onChange, Function0 onTap, Function0 onLongTap, Function0 onClose, int paddingStart, int paddingEnd) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.addressType = addressType;
        this.street = street;
        this.city = city;
        this.location = location;
        this.isDefault = isDefault;
        this.isEditable = isEditable;
        this.isSelected = isSelected;
        this.isCompact = isCompact;
        this.error = error;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onTap = onTap;
        this.onLongTap = onLongTap;
        this.onClose = onClose;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }
}
