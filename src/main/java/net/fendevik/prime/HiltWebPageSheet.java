/*
 * Supplies a Hilt component to a bottom-sheet dialog and field-injects it as a WebPageSheet.
 * getContext and onGetLayoutInflater hand out context wrappers built by FragmentComponentManager.
 * componentManager lazily creates the manager that generatedComponent reads from. Both onAttach
 * overloads call initContext before injectSheet, and injectSheet calls WebPageSheetInjector at
 * most once per instance.
 */
package net.fendevik.prime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import net.fendevik.commons.BaseBottomSheetDialog;

/**
 * A {@link BaseBottomSheetDialog} base class which supplies a component and performs field
 * injection.
 */
public abstract class HiltWebPageSheet extends BaseBottomSheetDialog implements GeneratedComponentManagerHolder {
  /**
   * Created once, in initContext, from the superclass context; getContext returns this same
   * wrapper on every later call.
   */
  private ContextWrapper contextWrapper;

  /**
   * Taken from FragmentGetContextFix when the wrapper is built. While it is false and the
   * superclass context is null, getContext returns null.
   */
  private boolean contextInitialized;

  /**
   * Marked volatile so that the unlocked null check in componentManager sees a fully constructed
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectSheet();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a wrapper so that views inflated from it resolve against a
    // component-aware context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /** Returns the component manager, creating it on first use. */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second null check, made under the lock, stops two threads that both passed the first
        // check from each creating a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager; subclasses may override. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectSheet() {
    if (!injected) {
      // Set before the injector call, so that when both onAttach overloads reach this method,
      // injection runs only once.
      injected = true;
      ((WebPageSheetInjector) generatedComponent())
          .injectWebPageSheet(((WebPageSheet) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes false only when a wrapper already exists and its activity is not this activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");

    // Runs after the check above, so the wrapper that was compared is the one left by any earlier
    // attach.
    initContext();
    injectSheet();
  }
}
