package net.fendevik.application;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import net.fendevik.prime.WebPageSheetInjector;

/**
 * Groups the listed fragment-level interfaces, WebPageSheetInjector included; no own members.
 */
public abstract class ComponentLifecycleMarker implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, WebPageSheetInjector {
}
