package net.fendevik.application;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import net.fendevik.core.HomeActivityInjector;
import net.fendevik.paymentmethods.AddNewCreditCardInjector;
import net.fendevik.paymentmethods.v2.presentation.addcard.AddCardActivityInjector;
import net.fendevik.tablereservation.TableReservationInjector;

/**
 * Only groups the listed interfaces and declares no members, so a concrete subclass must implement
 * every listed injector method.
 */
public abstract class ApplicationComponentMarker implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, HomeActivityInjector, AddNewCreditCardInjector, AddCardActivityInjector, TableReservationInjector {
}
