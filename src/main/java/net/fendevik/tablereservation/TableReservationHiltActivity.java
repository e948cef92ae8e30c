package net.fendevik.tablereservation;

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

/**
 * Base for TableReservationActivity: injection runs once when a context becomes available, and the
 * component manager is created lazily under a lock.
 */
public abstract class TableReservationHiltActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder activityComponentManager;
    private volatile ActivityComponentManager componentManager;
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
     * Only acts when the application is a GeneratedComponentManager; otherwise
     * activityComponentManager stays null and onDestroy skips it.
     */
    private void initComponentManager() {
            if (this.getApplication() instanceof GeneratedComponentManager) {
               this.activityComponentManager = this.componentManager().getSavedStateHandleHolder();
               if (this.activityComponentManager.isInvalid()) {
                  this.activityComponentManager.setExtras(this.getDefaultViewModelCreationExtras());
               }

            }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public final ActivityComponentManager componentManager() {
            if (this.componentManager == null) {
               synchronized (this.componentLock) {
                  if (this.componentManager == null) {
                     this.componentManager = this.createComponentManager();
                  }
               }
            }
            return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
       return new ActivityComponentManager(this);
    }

   /**
    * The flag is set before inject, so any later call, even one made during inject, does nothing.
    * The result of UnsafeCasts.unsafeCast(this) must be a TableReservationActivity and generatedComponent() must
    * return a TableReservationInjector, or a cast throws.
    */
   protected void injectOnce() {
      if (!this.injected) {
         this.injected = true;
         ((TableReservationInjector) generatedComponent()).inject(UnsafeCasts.<TableReservationActivity>unsafeCast(this));
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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
      // Stays null when the application is not a GeneratedComponentManager.
      if (this.activityComponentManager != null) {
         this.activityComponentManager.clear();
      }

   }
}
