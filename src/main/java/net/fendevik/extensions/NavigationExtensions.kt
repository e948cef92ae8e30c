package net.fendevik.extensions

import androidx.navigation.L0
import androidx.navigation.y0
import com.ramcosta.composedestinations.navigation.h
import com.ramcosta.composedestinations.spec.o
import com.ramcosta.composedestinations.spec.t
import kotlin.jvm.functions.l
import timber.log.Timber

// Navigation failures are logged instead of being thrown to the caller.
fun h.navigate(direction: o, options: y0? = null, extras: L0.a? = null) {
    // runCatching catches every Throwable, so the caller cannot tell whether navigation happened.
    runCatching {
        this.f(direction, options, extras)
    }.onFailure {
        Timber.b(it)
    }
}

/**
 * Same log-and-continue handling as navigate, for a builder-configured navigation.
 */
fun h.navigateWithBuilder(
    direction: o,
    builder: l,
) {
    kotlin.runCatching {
        e(direction, builder)
        }.onFailure {
            Timber.b(it)
        }
}

fun h.popBackStack() {
    kotlin.runCatching {
        a()
    }.onFailure {
        Timber.b(it)
    }
}

fun h.navigateUp() {
    kotlin.runCatching {
        b()
    }.onFailure {
        Timber.b(it)
    }
}

/**
 * restoreState defaults to false; singleTop has no default and must be passed.
 */
fun h.navigateToRoute(
    route: t,
    singleTop: Boolean,
    restoreState: Boolean = false,
) {
    kotlin.runCatching {
        c(
            route,
            singleTop,
            restoreState,
        )
    }.onFailure {
        Timber.b(it)
    }
}
