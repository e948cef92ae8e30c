/*
 * Renders a bottom-sheet body that turns the HTTP interceptor flag in the session store on or off
 * and then restarts the app. The option shown depends on the flag as read while composing. Both
 * buttons write the flag, wait half a second on a Handler, relaunch the launcher activity in a
 * fresh task and exit the process. The header icon only calls the dismiss callback.
 */
package com.zenrara.main.presentation

import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.ui.common.components.sheet.SheetHeader

@Composable
fun TrafficMonitor(onDismissTrafficMonitorSheet: () -> Unit) {
    val context = LocalContext.current
    // This store is built anew each time the composable runs and is not remembered.
    val sessionStore = SessionLocalStoreImpl()

    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .padding(MaterialTheme.spacing.medium)
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SheetHeader(
            onIconClick = { onDismissTrafficMonitorSheet() },
            sheetTitle = "Traffic Monitor",
            textStyle = MaterialTheme.typography.titleMedium,
            showIcon = true
        )

        // The flag is read during composition, and each branch offers the action that flips its
        // current value.
        if (sessionStore.isHttpInterceptorEnabled) {
            // Interceptor is enabled - show disable option
            Text(
                text = "Do you want to disable traffic monitoring?",
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface
            )
            PikMainButton(
                text = "Disable & restart app",
                onClick = remember(sessionStore, context) { {
                    // The flag is written before the restart is scheduled.
                    sessionStore.disableHttpInterceptor()
                    // A Handler built with no arguments uses the current thread's Looper, which
                    // during a click is the main thread, and runs restartApp 500 ms later.
                    Handler().postDelayed({
                        restartApp(context)
                    }, 500)
                } },
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        } else {
            // Interceptor is disabled - show enable option
            Text(
                text = "This will allow you to see real-time HTTP requests sent from Acme app. " +
                        "You will find them in the system Notifications Bar at the top.",
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface
            )

            Text(
                text = "Do you want to enable traffic monitoring?",
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface
            )

            PikMainButton(
                text = "Enable & restart app",
                onClick = remember(sessionStore, context) { {
                    // This mirrors the disable branch: it writes the flag, then restarts after the
                    // same delay.
                    sessionStore.enableHttpInterceptor()
                    Handler().postDelayed({
                        restartApp(context)
                    }, 500)
                } },
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
    }
}

private fun restartApp(context: Context) {
    val packageManager = context.packageManager
    // The !! throws a NullPointerException if the package has no launch intent, for example when
    // it has no launcher activity.
    val intent = packageManager.getLaunchIntentForPackage(context.packageName)!!
    // makeRestartActivityTask adds FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK, so the
    // launcher activity starts as the root of a new task.
    val restartIntent = Intent.makeRestartActivityTask(intent.component)
    restartIntent.setPackage(context.packageName)
    context.startActivity(restartIntent)
    // The process ends right after the activity is started, so the relaunched task runs in a new
    // process and all in-memory state is dropped.
    Runtime.getRuntime().exit(0)
}
