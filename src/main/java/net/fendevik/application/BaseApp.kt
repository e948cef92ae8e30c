package net.fendevik.application

import android.app.Application
import android.content.Context

/**
 * The app's Application. It keeps itself as the process-wide instance, so that code without a
 * context (error messages, validation texts) can read strings.
 */
open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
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
