// Stand-in for Amplitude Experiment (com.amplitude:experiment-android-client), which the registry
// does not serve: feature flags come from Amplitude's servers, which can't be had, so a client
// starts with no variants and every flag reads as off until a variant is set on it.
package com.amplitude.experiment

import android.app.Application
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

object Experiment {
    /** A client for the deployment key [apiKey]; there is one per application. */
    @JvmStatic
    fun initialize(application: Application, apiKey: String, config: ExperimentConfig): ExperimentClient =
        ExperimentClient(apiKey, config)
}

class ExperimentConfig private constructor(val debug: Boolean, val fetchOnStart: Boolean?) {
    class Builder {
        private var debug = false
        private var fetchOnStart: Boolean? = null
        fun debug(debug: Boolean) = apply { this.debug = debug }
        fun fetchOnStart(fetchOnStart: Boolean?) = apply { this.fetchOnStart = fetchOnStart }
        fun build() = ExperimentConfig(debug, fetchOnStart)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class ExperimentUser private constructor(val userId: String?) {
    class Builder {
        private var userId: String? = null
        fun userId(userId: String?) = apply { this.userId = userId }
        fun build() = ExperimentUser(userId)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** A flag's value for the user; [is] compares it with a value such as "on". */
class Variant(val value: String? = null) {
    fun `is`(value: String): Boolean = this.value == value
}

class ExperimentClient internal constructor(val apiKey: String, val config: ExperimentConfig) {
    private var user: ExperimentUser? = null
    private val variants = mutableMapOf<String, Variant>()

    fun setUser(user: ExperimentUser) {
        this.user = user
    }

    /** Fetching needs the flag server; the client keeps the variants it has. */
    fun fetch(user: ExperimentUser?): Future<ExperimentClient> {
        if (user != null) this.user = user
        return CompletableFuture.completedFuture(this)
    }

    fun start(user: ExperimentUser?): Future<ExperimentClient> = fetch(user)

    /** As [fetch]; [options] names the flags wanted, and the client keeps all it has. */
    fun fetch(user: ExperimentUser?, options: FetchOptions?): Future<ExperimentClient> = fetch(user)

    /** Every flag's variant the client holds, by flag key. */
    fun all(): Map<String, Variant> = variants.toMap()

    fun variant(key: String): Variant = variants[key] ?: Variant()

    /** Sets a flag's variant, as the flag server would. */
    fun setVariant(key: String, variant: Variant) {
        variants[key] = variant
    }
}

/** The flags a fetch asks for; null asks for all of them. */
class FetchOptions(val flagKeys: List<String>? = null)
