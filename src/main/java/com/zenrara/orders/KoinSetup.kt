/*
 * Configures a Koin application for Android by adding a logger, the given Context and the common
 * payment modules, in that order.
 */
package com.zenrara.orders

import android.content.Context
import net.fendevik.core.paymentSdk.common.di.CommonDiModules
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

class KoinSetup {

    fun initialize(context: Context) {
        startKoin(context)
    }

    private fun startKoin(context: Context) {
        koinApplication(
            appDeclaration = { configureKoin(context, this) },
        )
    }

    /**
     * The logger is added first so that the later steps are logged, and androidContext registers
     * the Context so that module definitions can inject it.
     */
    private fun configureKoin(context: Context, koinApplication: KoinApplication) {
        koinApplication.androidLogger()
        koinApplication.androidContext(context)
        koinApplication.modules(CommonDiModules.modules)
    }
}
