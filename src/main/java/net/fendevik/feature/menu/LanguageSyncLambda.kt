/*
 * Sends the store an initializing event carrying the code of the app language the context reports,
 * so the store starts from that language.
 */
package net.fendevik.feature.menu

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import net.fendevik.core.ui.language.extensions.getAppLanguage

class LanguageSyncLambda(
    private val languageStore: StoreMenuViewModel,
    private val appContext: Context,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        languageStore.handleEvent(
            InitializeWithLanguage(
                languageCode = appContext.getAppLanguage().code
            )
        )
    }
}
