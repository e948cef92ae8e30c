package net.fendevik.application;

import dagger.hilt.android.components.c;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import net.fendevik.prime.WebPageSheetInjector;

/**
 * Groups the listed fragment-level interfaces, WebPageSheetInjector included; no own members.
 */
public abstract class ComponentLifecycleMarker implements c, DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.a, WebPageSheetInjector {
}
