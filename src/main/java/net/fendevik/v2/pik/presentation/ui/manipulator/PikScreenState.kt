/*
 * Screen state; the environment is resolved at construction when not passed, and copies keep that
 * value.
 */
package net.fendevik.v2.pik.presentation.ui.manipulator

import com.zenrara.core.session.Session.PikEnvironment

data class PikScreenState(
    val token: String? = null,
    val environment: PikEnvironment = PikEnvironmentResolver.currentEnvironment(),
    val latitude: Double? = null,
    val longitude: Double? = null,
)
