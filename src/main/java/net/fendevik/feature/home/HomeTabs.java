/*
 * Holds a fixed list of six FilterTag entries with ids 1 to 6, each with a HomeStringIds string,
 * an English text and false; only the first three carry a HomeIconResources icon, and the last
 * three pass null.
 */
package net.fendevik.feature.home;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class HomeTabs {

    public static final List<FilterTag> tabs = CollectionsKt.listOf(new FilterTag[]{
            new FilterTag(1, HomeStringIds.prime, HomeIconResources.prime, false, "Prime"),
            new FilterTag(2, HomeStringIds.offers, HomeIconResources.offers, false, "Offers"),
            new FilterTag(3, HomeStringIds.nearestBy, HomeIconResources.nearestBy, false, "Nearest By"),
            new FilterTag(4, HomeStringIds.deliveryOffers, null, false, "Delivery Offers"),
            new FilterTag(5, HomeStringIds.newTab, null, false, "New"),
            new FilterTag(6, HomeStringIds.scheduledDelivery, null, false, "Scheduled Delivery")});
}
