/*
 * Adds Hilt injection to the credit card activity. The constructor registers a context-available
 * listener that injects the activity once, through a component manager that is created lazily and
 * only once. onCreate sets up a saved-state handle holder when the application supports generated
 * components, and onDestroy clears it. The default ViewModel factory is wrapped by Hilt's activity
 * factory so that injected view models can be created.
 */
package net.fendevik.paymentmethods;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseAddNewCreditCardActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that threads passing the unlocked null check see a fully built manager.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    /**
     * Stays null unless initComponentManager finds a GeneratedComponentManager application.
     */
    private SavedStateHandleHolder componentManager;
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it. The listener is
     * registered here so it is in place before the context becomes available.
     */
    BaseAddNewCreditCardActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    private void initComponentManager() {
        // Setup runs only when the application implements GeneratedComponentManager. Otherwise
        // componentManager stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            componentManager = componentManager().getSavedStateHandleHolder();
            // Extras are supplied only when the holder reports itself invalid, so a holder that is
            // already set up keeps its existing state.
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the synchronized block runs only while the manager is unset, and
        // the second check stops two racing threads from each creating one.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Protected so that subclasses can supply a different manager, and it is called at most once
     * because of the guard in componentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectIfNeeded() {
        // The flag is set before the injection runs, so a repeated or re-entrant listener callback
        // cannot inject a second time.
        if (!injected) {
            injected = true;
            ((AddNewCreditCardInjector) generatedComponent())
                    .injectActivity((AddNewCreditCardActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles its own view models and falls back to the factory from the
        // superclass.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it needs getApplication, which is only available once
        // the activity is attached.
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is null when the application is not a GeneratedComponentManager, so there is
        // nothing to clear.
        if (componentManager != null) {
            componentManager.clear();
        }
    }
}
