/*
 * Builds and sends a single analytics event recording a yes/no delivery-confirmation response. The
 * tracker is resolved through Koin only when the first event is sent.
 */
package net.fendevik.orderdetail.domain.usecase.analytics;

import kotlin.Lazy;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker;
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent;
import net.fendevik.core.flagvent.domain.data.events.EventKey;

import org.koin.java.KoinJavaComponent;

/**
 * Use case for tracking delivery confirmation analytics
 */
public final class DeliveryConfirmationAnalytics {
    
    /**
     * Koin's inject returns a Lazy, so creating this class does no lookup and a missing binding
     * only fails on the first getValue.
     */
    private final Lazy flagventAnalytics = KoinJavaComponent.inject(AnalyticsTracker.class);
    
    private AnalyticsTracker getFlagventAnalytics() {
        return (AnalyticsTracker) flagventAnalytics.getValue();
    }

    public final void trackDeliveryConfirmation(boolean isConfirmed) {
        // The flag goes into the map under the key Response, so passing true yields
        // {Response=true}.
        AnalyticsEvent event = new AnalyticsEvent(
                EventKey.PD_CUSTOMER_DELIVERY_CONFIRMATION,
                MapsKt.mapOf(
                        TuplesKt.to("Response", isConfirmed)
                )
        );
        getFlagventAnalytics().trackEvent(event);
    }
}
