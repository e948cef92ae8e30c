/*
 * Serializable navigation destination carrying a required url and optional title, defaulting to no
 * app bar.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

@Serializable
data class WebViewEntry(
    val title: String? = null,
    val url: String,
){
    companion object{
        @JvmField
        val defaultType =  AppBar.NoAppBar
    }
}
