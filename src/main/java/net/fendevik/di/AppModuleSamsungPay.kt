package net.fendevik.di

import net.fendevik.core.payment.domain.SamsungPayService
import net.fendevik.core.paymentSdk.domain.manager.PaymentManager2
import org.koin.java.KoinJavaComponent

// AppModule's Samsung Pay binding, moved out of AppModule (which is in the build) while
// SamsungPayService is not: it goes back into AppModule, for SamsungPayServiceFactory, with it.
fun AppModule.provideSamsungPayService(): SamsungPayService {
    // The Koin delegate resolves on first access, which is the constructor call below. It
    // throws if PaymentManager2 is not registered.
    val paymentManager: PaymentManager2 by KoinJavaComponent.inject(PaymentManager2::class.java)
    return SamsungPayService(paymentManager)
}
