package net.fendevik.core.util

import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.Log

import com.google.gson.Gson
import net.fendevik.core.CrashActivity

/**
 * The process's handler of uncaught exceptions (BaseApp installs it): it opens CrashActivity with the
 * throwable as Gson JSON in the "CrashData" extra and ends the process; if the screen can't be opened, the
 * handler that was installed before takes the exception.
 */
class GlobalExceptionHandler private constructor(
    private val context: Context,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            context.startActivity(
                Intent(context, CrashActivity::class.java).putExtra("CrashData", Gson().toJson(throwable))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            Process.killProcess(Process.myPid())
        } catch (e: Exception) {
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    companion object {
        fun initialize(context: Context) = Thread.setDefaultUncaughtExceptionHandler(
            GlobalExceptionHandler(context, Thread.getDefaultUncaughtExceptionHandler())
        )

        /**
         * Expects the "CrashData" extra as Gson JSON; a parse failure is logged and yields null,
         * and a missing extra also yields null from Gson.
         */
        fun getThrowableFromIntent(intent: Intent): Throwable? {
            return try {
                val gson = Gson()
                val strThrowable = intent.getStringExtra("CrashData")
                val throwable = gson.fromJson(strThrowable, Throwable::class.java)
                return throwable
            } catch (e: Exception) {
                Log.e("GlobalExceptionHandler", "getThrowableFromIntent: ", e)
                null
            }
        }
    }

}
