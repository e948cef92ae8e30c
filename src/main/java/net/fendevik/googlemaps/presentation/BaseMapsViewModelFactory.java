/*
 * Builds a BaseMapsViewModel from nine dependencies through one static method; each call returns a
 * new instance, and nothing is cached or checked.
 */
package net.fendevik.googlemaps.presentation;

import dagger.internal.c;

import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.core.util.DefaultDispatchers;
import net.fendevik.core.util.CurrencyFormatter;
import net.fendevik.core.util.LocaleUtil;
import net.fendevik.googlemaps.domain.usecases.GetDeliveryChargeUseCase;
import net.fendevik.googlemaps.domain.usecases.GetFendevikConfigUseCase;
import net.fendevik.googlemaps.domain.usecases.GetSplShortAddressUseCase;
import net.fendevik.googlemaps.domain.usecases.ReverseGeocoder;

/**
 * Being abstract with only a static member, the class is never instantiated itself, even though it
 * declares that it implements c.
 */
public abstract class BaseMapsViewModelFactory implements c {

    /**
     * Arguments go to the constructor in the order received, so callers must keep this order; no
     * null checks happen here.
     */
    public static BaseMapsViewModel create( GetSplShortAddressUseCase getSplShortAddressUseCase,  GetDeliveryChargeUseCase getDeliveryChargeUseCase,  GetCurrentLatLngUseCase getCurrentLatLngUseCase,  ReverseGeocoder reverseGeocoder,  GetFendevikConfigUseCase getFendevikConfigUseCase,  CurrencyFormatter currencyFormatter,  SessionV2 session,  LocaleUtil localeUtil,  DefaultDispatchers dispatchers) {
        return new BaseMapsViewModel(getSplShortAddressUseCase, getDeliveryChargeUseCase, getCurrentLatLngUseCase, reverseGeocoder, getFendevikConfigUseCase, currencyFormatter, session, localeUtil, dispatchers);
    }
}
