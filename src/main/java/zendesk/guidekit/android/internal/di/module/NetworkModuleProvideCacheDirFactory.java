/*
 * Supplies a cache directory File by passing the Context from its Provider to
 * NetworkModule.provideCacheDir. Nothing is cached here, so every get calls the module again.
 */
package zendesk.guidekit.android.internal.di.module;

import android.content.Context;

import java.io.File;

import javax.inject.Provider;

public final class NetworkModuleProvideCacheDirFactory implements dagger.internal.c {
    private final NetworkModule module;
    private final Provider provider;

    public NetworkModuleProvideCacheDirFactory(NetworkModule networkModule, Provider provider) {
        this.module = networkModule;
        this.provider = provider;
    }

    /**
     * The module's result is routed through dagger.internal.f.d and then cast to File; get
     * delegates here with the module and Context it holds.
     */
    public static File provideCacheDir(NetworkModule networkModule, Context context) {
        return (File) dagger.internal.f.d(networkModule.provideCacheDir(context));
    }

    public static NetworkModuleProvideCacheDirFactory create(NetworkModule networkModule, Provider provider) {
        return new NetworkModuleProvideCacheDirFactory(networkModule, provider);
    }

    @Override
    public File get() {
        return provideCacheDir(this.module, (Context) this.provider.get());
    }
}
