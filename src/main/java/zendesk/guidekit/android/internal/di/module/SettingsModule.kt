/*
 * Dagger module that exposes Config.appId as an unqualified String binding for injection.
 */
package zendesk.guidekit.android.internal.di.module

import dagger.Module
import dagger.Provides
import zendesk.guidekit.android.model.Config

@Module
class SettingsModule {
    @Provides
    fun provideAppId(settings: Config): String = settings.appId
}
