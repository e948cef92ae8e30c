/*
 * Supplies the retrofit2.k.a object returned by NetworkModule.provideConverterFactory. Its input
 * is whatever the single Provider yields, cast to kotlinx.serialization.json.a, and each get
 * repeats both the Provider read and the module call.
 */
package zendesk.guidekit.android.internal.di.module;

import javax.inject.Provider;

public final class NetworkModuleProvideConverterFactoryFactory implements dagger.internal.c {
    private final NetworkModule module;
    private final Provider provider;

    public NetworkModuleProvideConverterFactoryFactory(NetworkModule networkModule, Provider provider) {
        this.module = networkModule;
        this.provider = provider;
    }

    public static NetworkModuleProvideConverterFactoryFactory create(NetworkModule networkModule, Provider provider) {
        return new NetworkModuleProvideConverterFactoryFactory(networkModule, provider);
    }

    /**
     * Static entry that get delegates to. The module's result goes through dagger.internal.f.d
     * before the cast to retrofit2.k.a.
     */
    public static retrofit2.k.a provideConverterFactory(NetworkModule networkModule, kotlinx.serialization.json.a json) {
        return (retrofit2.k.a) dagger.internal.f.d(networkModule.provideConverterFactory(json));
    }

    @Override
    public retrofit2.k.a get() {
        return provideConverterFactory(this.module, (kotlinx.serialization.json.a) this.provider.get());
    }
}
