/*
 * Pairs a store's currency with its branch status, both as plain strings.
 */
package net.fendevik.feature.grocery

class StoreCurrencyStatus(
    val currency: String,
    val branchStatus: String
)
