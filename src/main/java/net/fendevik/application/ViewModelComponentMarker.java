/*
 * Declares nothing itself; it joins Hilt's ViewModel component with the view-model factories entry
 * point, so subclasses implement both.
 */
package net.fendevik.application;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponentMarker implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
