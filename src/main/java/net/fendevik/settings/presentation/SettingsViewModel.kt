/*
 * Backs the settings screen with a language flag, a delete-account link chosen by that flag, a
 * logout action and a language toggle. Logout runs in the ViewModel's coroutine scope and always
 * signs out and clears search history first. It then empties exactly one cart store, picked by
 * feature flags.
 */
package net.fendevik.settings.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.addtocart.domain.usecases.ItemCartUseCase
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.util.LocaleUtil
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase
import net.fendevik.searchresults.domain.usecase.DeleteAllSearchHistoryUseCase
import net.fendevik.sidemenu.domain.usecases.LogoutUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SettingsViewModel(
    private val logoutUseCase: LogoutUseCase,
    private val deleteAllSearchHistoryUseCase: DeleteAllSearchHistoryUseCase,
    private val itemCartUseCase: ItemCartUseCase,
    private val itemCatalogCartUseCase: ItemCatalogCartUseCase,
    private val localeUtil: LocaleUtil,
) : ViewModel(), KoinComponent {
    /**
     * Koin's inject() resolves lazily, so the repository is fetched only on first use, which here
     * is the isRemoteFeature09 branch of logout.
     */
    private val cacheRepositoryLazy: CacheRepository by inject()

    /**
     * Read once at construction. True means Arabic.
     */
    private val currentLocale = mutableStateOf(localeUtil.isArabic())
    /**
     * Exposes the very same state object, so any write through localeState also changes which URL
     * getDeleteAccountUrl returns.
     */
    val localeState: MutableState<Boolean> = currentLocale

    /**
     * A true flag selects the Arabic-language URL, and false selects the English one.
     */
    fun getDeleteAccountUrl(): String =
        if (currentLocale.value)
            "https://delete-user-account.example/?lang=ar&isWebView=true"
        else
            "https://delete-user-account.example/?lang=en&isWebView=true"

    fun logout() {
        // The steps run in order inside one coroutine, and the coroutine is cancelled if the
        // ViewModel is cleared before it finishes.
        viewModelScope.launch {
            logoutUseCase.logout()
            deleteAllSearchHistoryUseCase()

            // The first flag that is true wins. If both flags are set, only the cache repository's
            // cart is cleared and the catalog cart is left alone.
            when {
                FeatureFlags.isRemoteFeature09 -> {
                    cacheRepositoryLazy.clearCart()
                }
                FeatureFlags.isPermanentlyEnabled01 -> {
                    // Clear cart from catalog system
                    itemCatalogCartUseCase.deleteAllCartItems()
                }
                else -> {
                    itemCartUseCase.deleteAllCartItems()
                }
            }
        }
    }


    fun updateLocale() {
        // Only asks LocaleUtil to switch language. It does not write currentLocale.
        localeUtil.toggleLanguage()
    }
}
