package net.fendevik.paymentmethods;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.q0;

import dagger.hilt.android.internal.managers.g;
import dagger.hilt.internal.c;

public abstract class BaseAddNewCreditCardActivity extends AppCompatActivity implements c {
    private volatile dagger.hilt.android.internal.managers.a componentManagerInstance;
    private final Object componentLock = new Object();
    private g componentManager;
    private boolean injected = false;

    /**
     * The listener is registered in the constructor so injection runs as soon as a context is
     * available.
     */
    BaseAddNewCreditCardActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.c() {
            @Override
            public void a(Context context) {
                injectIfNeeded();
            }
        });
    }

    private void initComponentManager() {
        // Setup runs only when the application implements dagger.hilt.internal.b. Otherwise
        // componentManager stays null.
        if (getApplication() instanceof dagger.hilt.internal.b) {
            componentManager = getComponentManager().b();
            if (componentManager.b()) {
                componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final dagger.hilt.android.internal.managers.a getComponentManager() {
        // Double-checked locking. The field is volatile, so other threads never see a half-built
        // manager.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected dagger.hilt.android.internal.managers.a createComponentManager() {
        return new dagger.hilt.android.internal.managers.a(this);
    }

    protected void injectIfNeeded() {
        // The flag is set before injecting, so a repeated listener call never injects twice.
        if (!injected) {
            injected = true;
            ((AddNewCreditCardInjector) N())
                    .injectActivity((AddNewCreditCardActivity) dagger.hilt.internal.e.a(this));
        }
    }

    @Override
    public final Object N() {
        return getComponentManager().N();
    }

    @Override
    public q0.c getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initComponentManager skipped setup.
        if (componentManager != null) {
            componentManager.a();
        }
    }
}
