package net.fendevik.core

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import net.fendevik.tablereservation.ui.theme.TableReservationTheme

/**
 * Each lambda is created once in a private val, so every getter returns the same instance on each
 * access.
 */
object ComposableSingletons {

    object CrashActivityKt {
        val getCrashContent: @Composable () -> Unit
            get() = crashContent

        val getSurfaceContent: @Composable () -> Unit
            get() = surfaceContent

        val getThemeContent: @Composable () -> Unit
            get() = themeContent

        private val crashContent: @Composable () -> Unit = {
            CrashContent()
        }

        private val surfaceContent: @Composable () -> Unit = {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.White,
                content = crashContent
            )
        }

        /**
         * Nesting runs theme, then a full-size white surface, then CrashContent.
         */
        private val themeContent: @Composable () -> Unit = {
            TableReservationTheme(surfaceContent)
        }
    }
}
