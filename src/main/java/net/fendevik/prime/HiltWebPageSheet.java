package net.fendevik.prime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.q0;

import dagger.hilt.android.internal.managers.f;
import dagger.hilt.internal.c;
import dagger.hilt.internal.d;

import net.fendevik.commons.BaseBottomSheetDialog;

/**
 * A {@link BaseBottomSheetDialog} base class which supplies a component and performs field
 * injection.
 */
public abstract class HiltWebPageSheet extends BaseBottomSheetDialog implements c {
  private ContextWrapper contextWrapper;

  private boolean contextInitialized;

  private volatile f componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void initContext() {
    // The body runs only once; contextInitialized keeps the flag read on that first call.
    if (contextWrapper == null) {
      contextWrapper = f.b(super.getContext(), this);
      contextInitialized = dagger.hilt.android.flags.a.a(super.getContext());
    }
  }

  @Override
  public final Object N() {
    return getComponentManager().N();
  }

  @Override
  public Context getContext() {
    // Returns null only if there is no parent context and the first flag read was false; otherwise
    // it returns the wrapper built earlier.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public q0.c getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    // Both onAttach overloads inject; the injected flag limits this to one injection.
    injectSheet();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(f.c(inflater, this));
  }

  /** Returns the component manager, creating it on first use. */
  public final f getComponentManager() {
    // Double-checked locking: the volatile field lets other threads see the fully built manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager; subclasses may override. */
  protected f createComponentManager() {
    return new f(this);
  }

  protected void injectSheet() {
    if (!injected) {
      // The flag is set before the cast, so a failing injection is not retried.
      injected = true;
      ((WebPageSheetInjector) N())
          .injectWebPageSheet(((WebPageSheet) dagger.hilt.internal.e.a(this)));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes false only when a wrapper already exists and f.d(wrapper) is not this activity.
    d.c(wrapper == null || f.d(wrapper) == activity, "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");

    initContext();
    injectSheet();
  }
}
