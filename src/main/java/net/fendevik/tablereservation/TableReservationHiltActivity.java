package net.fendevik.tablereservation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.g;

/**
 * Base for TableReservationActivity: injection runs once when a context becomes available, and the
 * component manager is created lazily under a lock.
 */
public abstract class TableReservationHiltActivity extends AppCompatActivity implements dagger.hilt.internal.c {
    private g activityComponentManager;
    private volatile dagger.hilt.android.internal.managers.a componentManager;
    private final Object componentLock;
    private boolean injected;

    /**
     * Package-private, so subclasses must live in net.fendevik.tablereservation. The listener is
     * registered here so injection has run by the time super.onCreate returns.
     */
    TableReservationHiltActivity() {
            this.componentLock = new Object();
            this.injected = false;
            this.registerContextListener();
    }

    private void registerContextListener() {
            this.addOnContextAvailableListener(new OnContextAvailableListener() {
               @Override
               public void onContextAvailable(Context context) {
                  TableReservationHiltActivity.this.injectOnce();
               }
            });
    }

    /**
     * Only acts when the application is a dagger.hilt.internal.b; otherwise
     * activityComponentManager stays null and onDestroy skips it.
     */
    private void initComponentManager() {
            if (this.getApplication() instanceof dagger.hilt.internal.b) {
               this.activityComponentManager = this.getComponentManager().b();
               if (this.activityComponentManager.b()) {
                  this.activityComponentManager.c(this.getDefaultViewModelCreationExtras());
               }

            }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public final dagger.hilt.android.internal.managers.a getComponentManager() {
            if (this.componentManager == null) {
               synchronized (this.componentLock) {
                  if (this.componentManager == null) {
                     this.componentManager = this.createComponentManager();
                  }
               }
            }
            return this.componentManager;
    }

    protected dagger.hilt.android.internal.managers.a createComponentManager() {
       return new dagger.hilt.android.internal.managers.a(this);
    }

   /**
    * The flag is set before inject, so any later call, even one made during inject, does nothing.
    * The result of dagger.hilt.internal.e.a(this) must be a TableReservationActivity and N() must
    * return a TableReservationInjector, or a cast throws.
    */
   protected void injectOnce() {
      if (!this.injected) {
         this.injected = true;
         ((TableReservationInjector) N()).inject((TableReservationActivity) dagger.hilt.internal.e.a(this));
      }

   }

   @Override
   public final Object N() {
      return this.getComponentManager().N();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.a.a(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs after super.onCreate, so injection from the context listener has already happened.
      this.initComponentManager();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Stays null when the application is not a dagger.hilt.internal.b.
      if (this.activityComponentManager != null) {
         this.activityComponentManager.a();
      }

   }
}
