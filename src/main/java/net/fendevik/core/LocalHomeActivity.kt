package net.fendevik.core

import androidx.compose.runtime.ProvidableCompositionLocal

/** The activity that hosts the Compose root, as Kotlin callers name it (HomeActivityLocals holds it). */
val LocalHomeActivity: ProvidableCompositionLocal<HomeActivity>
    get() = HomeActivityLocals.getLocalHomeActivity()
