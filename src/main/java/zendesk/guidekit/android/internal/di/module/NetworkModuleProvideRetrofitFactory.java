/*
 * Supplies the retrofit2.I object from NetworkModule.provideRetrofit. It is built from a base-url
 * String, the okhttp3.x object and the retrofit2.k.a object, each taken from its own Provider on
 * every get. Nothing is cached, so each get calls the module again.
 */
package zendesk.guidekit.android.internal.di.module;

import javax.inject.Provider;

import okhttp3.x;

import retrofit2.I;

public final class NetworkModuleProvideRetrofitFactory implements dagger.internal.c {
    private final Provider baseUrlProvider;
    private final Provider converterFactoryProvider;
    private final Provider okHttpClientProvider;
    private final NetworkModule module;

    /**
     * Takes the Providers in the order base url, client, converter. They are untyped, so swapping
     * two of them would only show up as a ClassCastException in get.
     */
    public NetworkModuleProvideRetrofitFactory(NetworkModule networkModule, Provider baseUrlProvider, Provider okHttpClientProvider, Provider converterFactoryProvider) {
        this.module = networkModule;
        this.baseUrlProvider = baseUrlProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    public static NetworkModuleProvideRetrofitFactory create(NetworkModule networkModule, Provider baseUrlProvider, Provider okHttpClientProvider, Provider converterFactoryProvider) {
        return new NetworkModuleProvideRetrofitFactory(networkModule, baseUrlProvider, okHttpClientProvider, converterFactoryProvider);
    }

    public static I provideRetrofit(NetworkModule networkModule, String baseUrl, x okHttpClient, retrofit2.k.a converterFactory) {
        return (I) dagger.internal.f.d(networkModule.provideRetrofit(baseUrl, okHttpClient, converterFactory));
    }

    @Override
    public I get() {
        // Reads the Providers in constructor order, casts each value to the parameter type of
        // provideRetrofit and passes them to the module.
        return provideRetrofit(this.module, (String) this.baseUrlProvider.get(), (x) this.okHttpClientProvider.get(), (retrofit2.k.a) this.converterFactoryProvider.get());
    }
}
