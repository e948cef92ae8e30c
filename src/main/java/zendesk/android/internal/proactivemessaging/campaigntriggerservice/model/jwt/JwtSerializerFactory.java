/*
 * Builds a new ProactiveMessageJwtDecoder on every get. It passes the decoder whatever its single
 * Provider returns, cast to kotlinx.serialization.json.a. Nothing is cached, so each get yields a
 * separate decoder.
 */
package zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.jwt;

import javax.inject.Provider;

public final class JwtSerializerFactory implements dagger.internal.c {
    private final Provider provider;

    public JwtSerializerFactory(Provider provider) {
        this.provider = provider;
    }

    public static JwtSerializerFactory create(Provider provider) {
        return new JwtSerializerFactory(provider);
    }

    /**
     * Static form that get delegates to, so a caller that already holds the argument needs no
     * factory instance.
     */
    public static ProactiveMessageJwtDecoder provideSerializer(kotlinx.serialization.json.a json) {
        return new ProactiveMessageJwtDecoder(json);
    }

    @Override
    public ProactiveMessageJwtDecoder get() {
        return provideSerializer((kotlinx.serialization.json.a) this.provider.get());
    }
}
