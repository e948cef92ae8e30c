/*
 * Captures the texts, location data, display flags, callbacks and four paddings of an address
 * section, and replays them through GiftOrderViewKt.GiftOrderView whenever this Function2 is
 * invoked with a Composer and a changed value. Two location inputs are kept side by side: a
 * Location value and a MapState, passed to different parameters. All fields are final and set only
 * by the constructor.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components;

import androidx.compose.runtime.Composer;

import com.zenrara.location.domain.model.Location;
import com.zenrara.location.presentation.data.MapState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The class holds no state beyond what is passed to its constructor; invoke only reads the fields.
 */
public final class ConfirmOrderSectionLambda implements Function2 {
    public final String title;
    public final String city;
    public final String phone;
    public final String note;
    /**
     * Passed to GiftOrderView separately from location below; the two are not derived from each
     * other here.
     */
    public final MapState locationState;
    public final String postalCode;
    public final boolean isCompact;
    public final boolean showIcon;
    public final boolean isSelected;
    public final boolean showDivider;
    public final Function0 onClose;
    public final Function1 onCountryChange;
    public final String street;
    public final String label;
    public final String subtitle;
    public final Function0 onHelp;
    /**
     * Function1 callbacks receive one value from the view; Function0 callbacks take none.
     */
    public final Function1 onSelect;
    public final Location location;
    public final String reference;
    public final Function0 onLongTap;
    public final Function0 onRetry;
    public final Function0 onTap;
    public final Function1 onChange;
    public final Function1 onEdit;
    public final Function1 onDelete;
    public final Function1 onNoteChange;
    public final Function1 onLocationChange;
    public final boolean isPrimary;
    public final boolean isExpandable;
    public final boolean isEditable;
    public final boolean isRequired;
    /**
     * The four padding ints are passed in start, end, top, bottom order, not in their declaration
     * order.
     */
    public final int paddingBottom;
    public final int paddingEnd;
    public final int paddingStart;
    public final int paddingTop;
    public final boolean isDefault;

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Argument order follows GiftOrderView. Many adjacent slots share a type, for example the
        // nine String values, so a misplaced argument compiles but shows the wrong text.
        return GiftOrderViewKt.GiftOrderView(this.title, this.subtitle, this.street, this.city, this.postalCode, this.isEditable, this.isRequired, this.isSelected, this.phone, this.showDivider, this.showIcon, this.location, this.note, this.reference, this.isPrimary, this.isCompact, this.isExpandable, this.onEdit, this.onDelete, this.onSelect, this.onChange, this.onTap, this.onLongTap, this.onClose, this.onNoteChange, this.onLocationChange, this.locationState, this.label, this.isDefault, this.onRetry, this.onCountryChange, this.onHelp, this.paddingStart, this.paddingEnd, this.paddingTop, this.paddingBottom, (Composer)composer, (Integer)changed);
    }

    /**
     * Parameter order matches the GiftOrderView call, so a new parameter must be added at the same
     * position in the constructor, the assignments and invoke.
     */
    public ConfirmOrderSectionLambda(String title, String subtitle, String street, String city, String postalCode, boolean isEditable, boolean isRequired, boolean isSelected, String phone, boolean showDivider, boolean showIcon, Location location, String note, String reference, boolean isPrimary, boolean isCompact, boolean isExpandable, Function1 onEdit, Function1 onDelete, Function1 onSelect, Function1 onChange, Function0 onTap, Function0 onLongTap, Function0 onClose, Function1 onNoteChange, Function1 onLocationChange, MapState locationState, String label, boolean isDefault, Function0 onRetry, Function1 onCountryChange, Function0 onHelp, int paddingStart, int paddingEnd, int paddingTop, int paddingBottom) {
        this.title = title;
        this.subtitle = subtitle;
        this.street = street;
        this.city = city;
        this.postalCode = postalCode;
        this.isEditable = isEditable;
        this.isRequired = isRequired;
        this.isSelected = isSelected;
        this.phone = phone;
        this.showDivider = showDivider;
        this.showIcon = showIcon;
        this.location = location;
        this.note = note;
        this.reference = reference;
        this.isPrimary = isPrimary;
        this.isCompact = isCompact;
        this.isExpandable = isExpandable;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onTap = onTap;
        this.onLongTap = onLongTap;
        this.onClose = onClose;
        this.onNoteChange = onNoteChange;
        this.onLocationChange = onLocationChange;
        this.locationState = locationState;
        this.label = label;
        this.isDefault = isDefault;
        this.onRetry = onRetry;
        this.onCountryChange = onCountryChange;
        this.onHelp = onHelp;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }
}
