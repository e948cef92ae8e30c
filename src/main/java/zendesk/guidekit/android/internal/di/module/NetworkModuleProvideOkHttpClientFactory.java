/*
 * Supplies the okhttp3.x object from NetworkModule.provideOkHttpClient, combining three inputs
 * taken from separate Providers: the logging interceptor, the header interceptor and the cache
 * directory File. Each get reads all three Providers again, in that order, and then calls the
 * module once.
 */
package zendesk.guidekit.android.internal.di.module;

import java.io.File;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.x;

import zendesk.okhttp.HeaderInterceptor;

public final class NetworkModuleProvideOkHttpClientFactory implements dagger.internal.c {
    private final Provider cacheDirProvider;
    private final Provider headerInterceptorProvider;
    private final Provider loggingInterceptorProvider;
    private final NetworkModule module;

    /**
     * Parameters come in the order logging, header, cache dir, and create forwards them in that
     * same order. All three are raw Providers, so swapping two of them would only fail at the
     * casts in get.
     */
    public NetworkModuleProvideOkHttpClientFactory(NetworkModule networkModule, Provider loggingInterceptorProvider, Provider headerInterceptorProvider, Provider cacheDirProvider) {
        this.module = networkModule;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.headerInterceptorProvider = headerInterceptorProvider;
        this.cacheDirProvider = cacheDirProvider;
    }

    public static NetworkModuleProvideOkHttpClientFactory create(NetworkModule networkModule, Provider loggingInterceptorProvider, Provider headerInterceptorProvider, Provider cacheDirProvider) {
        return new NetworkModuleProvideOkHttpClientFactory(networkModule, loggingInterceptorProvider, headerInterceptorProvider, cacheDirProvider);
    }

    /**
     * Static form that get delegates to. The result goes through dagger.internal.f.d before the
     * cast to okhttp3.x.
     */
    public static x provideOkHttpClient(NetworkModule networkModule, HttpLoggingInterceptor httpLoggingInterceptor, HeaderInterceptor headerInterceptor, File file) {
        return (x) dagger.internal.f.d(networkModule.provideOkHttpClient(httpLoggingInterceptor, headerInterceptor, file));
    }

    @Override
    public x get() {
        return provideOkHttpClient(this.module, (HttpLoggingInterceptor) this.loggingInterceptorProvider.get(), (HeaderInterceptor) this.headerInterceptorProvider.get(), (File) this.cacheDirProvider.get());
    }
}
