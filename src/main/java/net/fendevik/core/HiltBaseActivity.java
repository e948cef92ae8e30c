/*
 * Base activity that wires Hilt member injection and view model creation for HomeActivity. The
 * constructor registers a context-available listener that injects once, through the generated
 * component cast to HomeActivityInjector. That component comes from an ActivityComponentManager
 * that is created lazily and then cached. onCreate fetches the SavedStateHandleHolder when the
 * application is a GeneratedComponentManager, and onDestroy clears it.
 */
package net.fendevik.core;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
   private final Object componentLock = new Object();
   /**
    * volatile, so the unlocked first null check in componentManager sees a fully built manager
    * written by another thread.
    */
   private volatile ActivityComponentManager cachedComponentManager;
   /**
    * Assigned in onCreate only when the application is a GeneratedComponentManager; otherwise it
    * stays null.
    */
   private SavedStateHandleHolder activityComponentManager;
   /**
    * Makes injectActivity run its body at most once, even if the listener fires again.
    */
   private boolean injected = false;

   /**
    * Package-private, so only classes in net.fendevik.core can extend this activity.
    */
   HiltBaseActivity() {
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            HiltBaseActivity.this.injectActivity();
         }
      });
   }

   private void initComponentManager() {
      // The assignment sits inside the && and happens only when the first test passes. Extras are
      // pushed only into a holder that reports itself invalid.
      if (this.getApplication() instanceof GeneratedComponentManager
            && (this.activityComponentManager = this.componentManager().getSavedStateHandleHolder()).isInvalid()) {
         this.activityComponentManager.setExtras(this.getDefaultViewModelCreationExtras());
      }
   }

   /**
    * Double-checked locking: at most one manager is created per activity, and calls after the
    * first skip the lock.
    */
   public final ActivityComponentManager componentManager() {
      if (this.cachedComponentManager == null) {
         synchronized (this.componentLock) {
            if (this.cachedComponentManager == null) {
               this.cachedComponentManager = this.createComponentManager();
            }
         }
      }

      return this.cachedComponentManager;
   }

   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   /**
    * The generated component must implement HomeActivityInjector, and this instance must be a
    * HomeActivity, or the casts throw ClassCastException.
    */
   protected void injectActivity() {
      if (!this.injected) {
         this.injected = true;
         ((HomeActivityInjector) this.generatedComponent()).injectHomeActivity((HomeActivity) UnsafeCasts.unsafeCast(this));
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
      // Runs after super.onCreate, so the default view model creation extras can be read from this
      // activity.
      this.initComponentManager();
   }

   @Override
   protected void onDestroy() {
      // holder stays null when the application is not a GeneratedComponentManager, so the call is
      // skipped.
      super.onDestroy();
      SavedStateHandleHolder holder = this.activityComponentManager;
      if (holder != null) {
         holder.clear();
      }
   }
}
