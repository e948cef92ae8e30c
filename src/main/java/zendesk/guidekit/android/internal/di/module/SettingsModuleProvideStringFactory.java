/*
 * Supplies a String by passing the Config from its Provider to SettingsModule.provideAppId. The
 * String it yields is therefore whatever that method returns, and each get calls it again.
 */
package zendesk.guidekit.android.internal.di.module;

import javax.inject.Provider;

import zendesk.guidekit.android.model.Config;

public final class SettingsModuleProvideStringFactory implements dagger.internal.c {
    private final SettingsModule module;
    private final Provider provider;

    public SettingsModuleProvideStringFactory(SettingsModule settingsModule, Provider provider) {
        this.module = settingsModule;
        this.provider = provider;
    }

    public static SettingsModuleProvideStringFactory create(SettingsModule settingsModule, Provider provider) {
        return new SettingsModuleProvideStringFactory(settingsModule, provider);
    }

    /**
     * get delegates here. The module's result goes through dagger.internal.f.d and is then cast to
     * String.
     */
    public static String provideString(SettingsModule settingsModule, Config config) {
        return (String) dagger.internal.f.d(settingsModule.provideAppId(config));
    }

    @Override
    public String get() {
        return provideString(this.module, (Config) this.provider.get());
    }
}
