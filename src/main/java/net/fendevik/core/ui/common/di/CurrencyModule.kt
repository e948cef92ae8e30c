/*
 * Koin module exposing one shared CurrencyFormatter built from the graph's Context.
 */
package net.fendevik.core.ui.common.di

import net.fendevik.core.ui.currency.CurrencyFormatter
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Module to provide [CurrencyFormatter] instance
 */
public val currencyModule: Module = module {
    single<CurrencyFormatter> { CurrencyFormatter(context = get()) }
}
