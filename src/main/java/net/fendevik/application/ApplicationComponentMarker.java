package net.fendevik.application;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Only groups the listed interfaces and declares no members, so a concrete subclass must implement
 * every listed injector method. HomeActivityInjector, AddNewCreditCardInjector,
 * AddCardActivityInjector and TableReservationInjector join the list with their activities.
 */
public abstract class ApplicationComponentMarker implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
