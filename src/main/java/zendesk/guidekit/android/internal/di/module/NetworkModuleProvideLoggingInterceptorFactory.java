/*
 * Supplies an HttpLoggingInterceptor from NetworkModule.provideLoggingInterceptor. That method
 * takes no inputs, so only the module is held, and each get makes a new call to it.
 */
package zendesk.guidekit.android.internal.di.module;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModuleProvideLoggingInterceptorFactory implements dagger.internal.c {
    private final NetworkModule module;

    public NetworkModuleProvideLoggingInterceptorFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static NetworkModuleProvideLoggingInterceptorFactory create(NetworkModule networkModule) {
        return new NetworkModuleProvideLoggingInterceptorFactory(networkModule);
    }

    /**
     * Static form that get delegates to. The result passes through dagger.internal.f.d before the
     * cast to HttpLoggingInterceptor.
     */
    public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule networkModule) {
        return (HttpLoggingInterceptor) dagger.internal.f.d(networkModule.provideLoggingInterceptor());
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provideLoggingInterceptor(this.module);
    }
}
