/*
 * Dagger module that supplies GuideKitApi by having the injected Retrofit instance generate an
 * implementation of the interface.
 */
package zendesk.guidekit.android.internal.di.module

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import zendesk.guidekit.android.internal.rest.GuideKitApi

@Module
class ApiModule {
    @Provides
    fun provideGuideKitApi(retrofit: Retrofit): GuideKitApi =
        retrofit.create(GuideKitApi::class.java)
}
