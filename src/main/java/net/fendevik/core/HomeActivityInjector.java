/*
 * Member-injection entry for HomeActivity; HiltBaseActivity casts its generated component to this
 * type.
 */
package net.fendevik.core;

public interface HomeActivityInjector {
   void injectHomeActivity(HomeActivity homeActivity);
}
