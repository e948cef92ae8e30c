/*
 * Application base that obtains its Hilt component through ApplicationComponentManager and injects
 * the BaseApp fields once, before the superclass onCreate runs.
 */
package net.fendevik.application;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;
    /**
     * The manager calls this supplier to build the component, passing this application to
     * ApplicationContextModule as its context.
     */
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return DaggerHiltComponents.builder()
                            .applicationContextModule(new ApplicationContextModule(HiltBaseApplication.this))
                            .build();
                }
            });

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    protected void inject() {
        // The flag turns repeat calls into no-ops. The casts assume that the running application
        // is a BaseApp and that the component implements BaseAppInjector; if not, a
        // ClassCastException is thrown.
        if (!injected) {
            injected = true;
            ((BaseAppInjector) generatedComponent()).inject((BaseApp) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injecting first means subclasses that call super.onCreate() see their fields already
        // set.
        inject();
        super.onCreate();
    }
}
