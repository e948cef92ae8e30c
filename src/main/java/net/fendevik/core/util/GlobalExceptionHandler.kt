package net.fendevik.core.util

import android.content.Intent
import android.util.Log

import com.google.gson.Gson

abstract class GlobalExceptionHandler : Thread.UncaughtExceptionHandler {
    companion object {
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
