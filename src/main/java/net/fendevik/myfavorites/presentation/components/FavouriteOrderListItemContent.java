/*
 * Wraps a call to the FavouriteOrderListItem composable as a two-argument Kotlin function. It
 * captures the title, subtitle, order, image URL, price and currency texts, favourite and
 * availability flags, an i modifier, a click callback and two int bit fields. invoke appends the
 * Composer and Integer it receives and forwards all fourteen values to
 * FavouriteOrderListItemKt.FavouriteOrderListItem, returning its result.
 */
package net.fendevik.myfavorites.presentation.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.i;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.fendevik.myfavorites.domain.model.FavouriteOrder;

public final class FavouriteOrderListItemContent implements Function2 {
    public final int changedBits;
    public final String currencyText;
    public final int defaultBits;


    public final boolean isAvailable;
    public final boolean isFavourite;
    public final i modifier;

    public final FavouriteOrder order;

    public final Function0 onClick;
    public final String priceText;
    public final String subtitle;
    public final String title;


    public FavouriteOrderListItemContent(String title, String subtitle, FavouriteOrder order, String imageUrl, String priceText, String currencyText, boolean isFavourite, boolean isAvailable, i modifier, Function0 onClick, int changedBits, int defaultBits) {
        this.title = title;
        this.subtitle = subtitle;
        this.order = order;
        this.imageUrl = imageUrl;
        this.priceText = priceText;
        this.currencyText = currencyText;
        this.isFavourite = isFavourite;
        this.isAvailable = isAvailable;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Declared after the constructor but assigned in it like the other fields, from the fourth
     * parameter.
     */
    public final String imageUrl;

    @Override
    public final Object invoke(Object composer, Object changed) {
        return FavouriteOrderListItemKt.FavouriteOrderListItem(
                this.title, this.subtitle, this.order, this.imageUrl, this.priceText, this.currencyText, this.isFavourite, this.isAvailable, this.modifier, this.onClick, this.changedBits, this.defaultBits, (Composer)composer, (Integer)changed);
    }
}
