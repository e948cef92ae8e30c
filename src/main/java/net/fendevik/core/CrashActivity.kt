package net.fendevik.core

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import net.fendevik.core.util.GlobalExceptionHandler

class CrashActivity : ComponentActivity() {

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                val exception = GlobalExceptionHandler.getThrowableFromIntent(intent)
                Log.e("CrashActivity", "Error Data: ", exception)
                // A null throwable or message is stored as the text "null", so the key is always
                // set.
                FirebaseCrashlytics.getInstance().setCustomKey(
                        "global_exception_handler",
                        exception?.localizedMessage.toString()
                )
                // Shows CrashScreen, not the screen that failed.
                setContent {
                        CrashScreen()
                }
        }
}
