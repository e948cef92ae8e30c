/*
 * Declares no members of its own; it only combines the listed Hilt entry-point interfaces with
 * BaseAppInjector, so a concrete subclass must supply inject(BaseApp) and every inherited method.
 */
package net.fendevik.application;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FlagsInjectorMarker implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent, BaseAppInjector {
}
