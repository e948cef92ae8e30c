package net.fendevik.application

import android.content.Context
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.GlobalExceptionHandler
import net.fendevik.core.util.LocaleUtil
import fendevik.walletrecharge.initKoin
import io.branch.referral.Branch
import net.fendevik.core.flagvent.common.di.flagventModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import net.fendevik.core.zendesk.common.manager.ZendeskManager
import net.fendevik.core.userinfo.common.di.modules as userInfoModules
import net.fendevik.feature.coupons.common.di.modules as couponsModules
import net.fendevik.feature.splash.common.di.splashModules
import net.fendevik.feature.auth.common.di.AuthModules
import net.fendevik.core.zendesk.common.di.ZendeskDiModules
import net.fendevik.core.paymentSdk.PaymentSdkModules
import net.fendevik.feature.home.common.di.homeModules
import net.fendevik.feature.menu.common.di.menuModule
import net.fendevik.feature.reels.common.di.reelsModules
import net.fendevik.feature.search.common.di.modules as searchModules
import net.fendevik.feature.grocery.common.di.modules as groceryModules

/**
 * The app's Application. It keeps itself as the process-wide instance, so that code without a
 * context (error messages, validation texts) can read strings. It starts Koin with the module
 * lists that the code defines, creates the Branch instance (key from the manifest) whose sessions
 * HomeActivity starts, and initializes the Zendesk SDK that the support chat opens on. Its Hilt base
 * builds the app component and, before onCreate goes on, sets the fields below from it
 * (BaseAppFieldInjector).
 */
open class BaseApp : HiltBaseApplication() {

    lateinit var session: SessionV2

    lateinit var localeUtil: LocaleUtil

    override fun onCreate() {
        super.onCreate()
        instance = this
        // An uncaught exception opens the crash screen (CrashActivity).
        GlobalExceptionHandler.initialize(this)
        initKoin().apply {
            androidContext(this@BaseApp)
            modules(flagventModules + userInfoModules + couponsModules + splashModules + AuthModules.getModules() +
                homeModules + searchModules + menuModule + reelsModules + ZendeskDiModules.modules + groceryModules +
                PaymentSdkModules.modules)
        }
        Branch.getAutoInstance(this)
        // The support chat (side menu) opens on the Zendesk SDK initialized here, once.
        GlobalContext.get().get<ZendeskManager>().initialize()
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    companion object {
        @JvmStatic
        lateinit var instance: BaseApp
            private set

        @JvmStatic
        val context: Context
            get() = instance.applicationContext

        /**
         * False until the Application has been created, e.g. in code that runs before it.
         */
        @JvmStatic
        fun isInitialized(): Boolean = ::instance.isInitialized
    }
}
