package net.fendevik.application;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Groups the listed fragment-level interfaces; no own members. WebPageSheetInjector joins the list
 * with WebPageSheet.
 */
public abstract class ComponentLifecycleMarker implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
