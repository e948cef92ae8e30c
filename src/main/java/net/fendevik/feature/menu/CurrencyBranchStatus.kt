/*
 * Pairs a currency string with a branch status string, both read-only.
 */
package net.fendevik.feature.menu

class CurrencyBranchStatus(val currency: String, val branchStatus: String)
