package net.fendevik.application;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.e;
import dagger.hilt.android.internal.managers.f;

import net.fendevik.core.HomeActivityInjector;
import net.fendevik.paymentmethods.AddNewCreditCardInjector;
import net.fendevik.paymentmethods.v2.presentation.addcard.AddCardActivityInjector;
import net.fendevik.tablereservation.TableReservationInjector;

/**
 * Only groups the listed interfaces and declares no members, so a concrete subclass must implement
 * every listed injector method.
 */
public abstract class ApplicationComponentMarker implements dagger.hilt.android.components.a, DefaultViewModelFactories.ActivityEntryPoint, e, f.a, dagger.hilt.internal.a, HomeActivityInjector, AddNewCreditCardInjector, AddCardActivityInjector, TableReservationInjector {
}
