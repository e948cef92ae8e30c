package net.fendevik.application;

import dagger.hilt.android.components.b;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

/**
 * Groups the listed entry-point interfaces; a concrete subclass implements their methods.
 */
public abstract class HiltComponentsMarker implements b, ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.a {
}
