/*
 * Picks a Session.PikEnvironment through substring tests on a fixed flavor string;
 * currentEnvironment simply delegates to the private resolver.
 */
package net.fendevik.v2.pik.presentation.ui.manipulator;

import com.zenrara.core.session.Session;

public abstract class PikEnvironmentResolver {
    public static final Session.PikEnvironment currentEnvironment() {
        return resolveEnvironment();
    }

    // The build flavor name decides which Pik environment is used.
    private static final Session.PikEnvironment resolveEnvironment() {
        // Tests run in order, so "prodGoogle" matches "prod" first and PRODUCTION is returned.
        return "prodGoogle".contains("prod") ? Session.PikEnvironment.PRODUCTION : "prodGoogle".contains("dev") ? Session.PikEnvironment.DEVELOPMENT : Session.PikEnvironment.STAGING;
    }
}
