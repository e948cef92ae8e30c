package net.fendevik.core;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.q0;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.g;

/**
 * Base for HomeActivity that gets its fields injected through Hilt once a context becomes
 * available.
 */
public abstract class HiltBaseActivity extends AppCompatActivity implements dagger.hilt.internal.c {
   private final Object componentLock = new Object();
   private volatile ActivityComponentManager cachedComponentManager;
   private g activityComponentManager;
   private boolean injected = false;

   /**
    * Registering in the constructor makes sure the listener is in place before the first
    * context-available event.
    */
   HiltBaseActivity() {
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new androidx.activity.contextaware.c() {
         @Override
         public void a(Context context) {
            HiltBaseActivity.this.injectActivity();
         }
      });
   }

   private void initComponentManager() {
      if (this.getApplication() instanceof dagger.hilt.internal.b
            && (this.activityComponentManager = this.getComponentManager().b()).b()) {
         this.activityComponentManager.c(this.getDefaultViewModelCreationExtras());
      }
   }

   /**
    * Double-checked locking: the volatile field and the lock create the manager only once, even
    * with concurrent callers.
    */
   public final ActivityComponentManager getComponentManager() {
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
    * The injector's argument is cast to HomeActivity, so a subclass of any other type fails the
    * cast.
    */
   protected void injectActivity() {
      if (!this.injected) {
         // Set before injecting, so a reentrant call does nothing and injection runs at most once.
         this.injected = true;
         ((HomeActivityInjector) this.N()).injectHomeActivity((HomeActivity) dagger.hilt.internal.e.a(this));
      }
   }

   @Override
   public final Object N() {
      return this.getComponentManager().N();
   }

   @Override
   public q0.c getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.a.a(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // super.onCreate runs first, and with it the context-available listener, before the
      // component manager is set up.
      super.onCreate(savedInstanceState);
      this.initComponentManager();
   }

   @Override
   protected void onDestroy() {
      // holder stays null when the application is not a dagger.hilt.internal.b, so the call is
      // skipped.
      super.onDestroy();
      g holder = this.activityComponentManager;
      if (holder != null) {
         holder.a();
      }
   }
}
