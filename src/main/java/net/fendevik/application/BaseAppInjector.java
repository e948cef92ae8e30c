/*
 * Single-method contract that HiltBaseApplication calls to inject a BaseApp.
 */
package net.fendevik.application;

public interface BaseAppInjector {
    void inject(BaseApp app);
}
