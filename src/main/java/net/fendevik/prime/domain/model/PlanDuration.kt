/*
 * Sealed plan length: either an hour count or a day count.
 */
package net.fendevik.prime.domain.model

sealed class PlanDuration {
    data class Hours(val count: Int) : PlanDuration()

    data class Days(val count: Int) : PlanDuration()
}
