/*
 * Builds the GuideKitApi by calling ApiModule.provideGuideKitApi with the argument its single
 * Provider returns. The Provider is read again on every get, and nothing is cached in this class.
 */
package zendesk.guidekit.android.internal.di.module;

import javax.inject.Provider;

import retrofit2.I;

import zendesk.guidekit.android.internal.rest.GuideKitApi;

public final class ApiModuleProvideRestServiceFactory implements dagger.internal.c {
    private final ApiModule module;
    private final Provider provider;

    public ApiModuleProvideRestServiceFactory(ApiModule apiModule, Provider provider) {
        this.module = apiModule;
        this.provider = provider;
    }

    public static ApiModuleProvideRestServiceFactory create(ApiModule apiModule, Provider provider) {
        return new ApiModuleProvideRestServiceFactory(apiModule, provider);
    }

    /**
     * Static variant that get delegates to. The module's result passes through dagger.internal.f.d
     * and is then cast to GuideKitApi.
     */
    public static GuideKitApi provideRestService(ApiModule apiModule, I retrofit) {
        return (GuideKitApi) dagger.internal.f.d(apiModule.provideGuideKitApi(retrofit));
    }

    @Override
    public GuideKitApi get() {
        return provideRestService(this.module, (I) this.provider.get());
    }
}
