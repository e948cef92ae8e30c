/*
 * Supplies the kotlinx.serialization.json.a object from NetworkModule.provideJson. That method
 * takes no inputs, so the factory holds only the module and no Provider.
 */
package zendesk.guidekit.android.internal.di.module;

public final class NetworkModuleProvideJsonFactory implements dagger.internal.c {
    private final NetworkModule module;

    public NetworkModuleProvideJsonFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static NetworkModuleProvideJsonFactory create(NetworkModule networkModule) {
        return new NetworkModuleProvideJsonFactory(networkModule);
    }

    /**
     * get delegates here. The module's result goes through dagger.internal.f.d before the cast.
     */
    public static kotlinx.serialization.json.a provideJson(NetworkModule networkModule) {
        return (kotlinx.serialization.json.a) dagger.internal.f.d(networkModule.provideJson());
    }

    @Override
    public kotlinx.serialization.json.a get() {
        return provideJson(this.module);
    }
}
