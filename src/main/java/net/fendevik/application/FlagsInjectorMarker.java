package net.fendevik.application;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

/**
 * Includes BaseAppInjector, so its concrete subclass provides inject(BaseApp) for
 * HiltBaseApplication.
 */
public abstract class FlagsInjectorMarker implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.a, BaseAppInjector {
}
