/*
 * Supplies a HeaderInterceptor from NetworkModule.provideHeaderInterceptor, built from the
 * LocaleProvider that its Provider returns. Each get makes a fresh module call, since this class
 * keeps no result between calls.
 */
package zendesk.guidekit.android.internal.di.module;

import javax.inject.Provider;

import zendesk.core.ui.android.internal.local.LocaleProvider;
import zendesk.okhttp.HeaderInterceptor;

public final class NetworkModuleProvideHeaderInterceptorFactory implements dagger.internal.c {
    private final NetworkModule module;
    /**
     * Yields the LocaleProvider. It is read anew on every get rather than once at construction.
     */
    private final Provider provider;

    public NetworkModuleProvideHeaderInterceptorFactory(NetworkModule networkModule, Provider provider) {
        this.module = networkModule;
        this.provider = provider;
    }

    public static NetworkModuleProvideHeaderInterceptorFactory create(NetworkModule networkModule, Provider provider) {
        return new NetworkModuleProvideHeaderInterceptorFactory(networkModule, provider);
    }

    /**
     * Static form that get delegates to. The result passes through dagger.internal.f.d and is cast
     * to HeaderInterceptor.
     */
    public static HeaderInterceptor provideHeaderInterceptor(NetworkModule networkModule, LocaleProvider localeProvider) {
        return (HeaderInterceptor) dagger.internal.f.d(networkModule.provideHeaderInterceptor(localeProvider));
    }

    @Override
    public HeaderInterceptor get() {
        return provideHeaderInterceptor(this.module, (LocaleProvider) this.provider.get());
    }
}
