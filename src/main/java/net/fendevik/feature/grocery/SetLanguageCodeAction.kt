/*
 * When invoked, reads the app language from the context and sends its code to the view model as an
 * initialization event.
 */
package net.fendevik.feature.grocery

import android.content.Context
import net.fendevik.core.ui.language.extensions.getAppLanguage

class SetLanguageCodeAction(
    private val viewModel: GroceryStoreViewModel,
    private val context: Context
) {

    operator fun invoke() {
        viewModel.onEvent(InitializeWithLanguage(context.getAppLanguage().code))
    }
}
