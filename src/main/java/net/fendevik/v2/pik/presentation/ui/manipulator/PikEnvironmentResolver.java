package net.fendevik.v2.pik.presentation.ui.manipulator;

import com.zenrara.core.session.Session;

import kotlin.text.s;

public abstract class PikEnvironmentResolver {
    public static final Session.PikEnvironment currentEnvironment() {
        return resolveEnvironment();
    }

    // The build flavor name decides which Pik environment is used.
    private static final Session.PikEnvironment resolveEnvironment() {
        // Checks run in order: "prod", then "dev", else STAGING. An input matching both checks
        // gets PRODUCTION.
        return s.W("prodGoogle", "prod", false, 2, (Object) null) ? Session.PikEnvironment.PRODUCTION : s.W("prodGoogle", "dev", false, 2, (Object) null) ? Session.PikEnvironment.DEVELOPMENT : Session.PikEnvironment.STAGING;
    }
}
