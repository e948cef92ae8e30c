package com.zenrara.jobs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.core.os.LocaleListCompat
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.account.AccountResources
import com.zenrara.connectivityStatus.ConnectivityMonitor
import com.zenrara.contactUs.ContactUsStringResources
import com.zenrara.core.navigation.ResIds
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.staticContent.StaticContentResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.R
import net.fendevik.application.StartedApp
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.destinations.PikScreenDestination
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraRoutes
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import com.zenrara.core.ui.R as CoreUiR
import com.zenrara.payment.R as PaymentR
import com.zenrara.payment.presentation.AddCardActivity
import com.zenrara.account.R as AccountR

/** The shop's account, payment and content jobs (jobs-zenrara.md 25-41), each from the app's start through the Pik entry. */
@RunWith(RobolectricTestRunner::class)
class ShopAccountJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int) = ApplicationProvider.getApplicationContext<Context>().getString(id)

    private fun awaitText(text: String, substring: Boolean = false) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun awaitGone(text: String, substring: Boolean = false) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isEmpty() }

    /**
     * As ShopJobsTest opens the shop: the host app's signed-in user with a saved location opens the Pik entry. [routes]
     * sets the stand-in's data before the shop asks (its home already caches the marketplace's config).
     */
    private fun StartedApp.openShop(routes: () -> Unit = {}) {
        ShopTestSession.startApp()
        runBlocking { LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753))).first() }
        BackendStub.reset()
        ZenraraRoutes.hostTokens += "host-1"
        ZenraraRoutes.latestVersion = "0"
        routes()
        runBlocking(Dispatchers.IO) {
            val user = GlobalContext.get().get<UserSource>()
            user.saveJwtToken(JwtTokenData("host-1", 3600, "bearer", System.currentTimeMillis(), null))
            user.saveSettings(UserLocation(24.7136, 46.6753, "Home", "Olaya"))
        }
        open(PikScreenDestination.route(null), PikScreenDestination.route)
        awaitText(text(ResIds.homeTitle))
        compose.waitUntil(30_000) { ShopTestSession.session.isLoggedIn }
    }

    /** The Account tab (the bottom bar's entry), then its row [title]. */
    private fun openAccountEntry(title: Int) {
        compose.onAllNodesWithText(text(ResIds.accountTitle))[0].performClick()
        awaitText(text(title))
        compose.onNodeWithText(text(title)).performScrollTo().performClick()
    }

    private fun awaitRequest(method: String, path: String) = compose.waitUntil(30_000) {
        BackendStub.requests.any { it.method == method && it.path.startsWith(path) }
    }

    /** The next activity the app started with [action] (the system's permission prompts aside). */
    private fun StartedApp.awaitStarted(action: String): Intent {
        var started: Intent? = null
        compose.waitUntil(30_000) { started = shadowOf(activity).nextStartedActivity; started?.action == action }
        return started!!
    }

    private fun find(view: View, type: Class<out View>, where: (View) -> Boolean = { true }): View? = when {
        type.isInstance(view) && where(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, where) }
        else -> null
    }

    @Test
    fun aCardAddedOnTheGatewayPageIsListedAndDeletedOnceConfirmed() = StartedApp.start(compose) {
        openShop()
        openAccountEntry(AccountResources.payment)
        awaitText(text(PaymentR.string.not_yet_payment_cards_added))
        compose.onNodeWithText(text(PaymentR.string.add_card)).performClick()
        var gatewayPage: Intent? = null
        compose.waitUntil(30_000) {
            // Runs the main looper's queued tasks too (waitUntil alone left the card entry's answer unhandled).
            shadowOf(Looper.getMainLooper()).idle()
            gatewayPage = shadowOf(activity).nextStartedActivityForResult?.intent
            gatewayPage?.component?.className == AddCardActivity::class.java.name
        }
        // The card page filled in on the gateway, which then returns to the success page (AddCardActivity answers OK).
        ZenraraShopRoutes.completeCardEntry(gatewayPage!!.getStringExtra("paymentUrl")!!.substringAfterLast('/'), "4242")
        shadowOf(activity).receiveResult(gatewayPage, Activity.RESULT_OK, null)
        awaitText("4242", substring = true)
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.onNodeWithText(text(PaymentR.string.delete_card_confirm)).performClick()
        awaitRequest("DELETE", "/mobile/payments/cards/")
        awaitGone("4242", substring = true)
    }

    @Test
    fun theMarketplaceEntryOpensTheMarketplaceInTheAppsWebPageForTheSignedInUser() = StartedApp.start(compose) {
        openShop { ZenraraRoutes.sanedMarketPlace = "https://market.store.example/" to "https://market.store.example/close" }
        openAccountEntry(AccountResources.saned_marketplace)
        var page: WebView? = null
        compose.waitUntil(30_000) { page = find(activity.window.decorView, WebView::class.java) as WebView?; page != null }
        compose.waitUntil(30_000) { shadowOf(page).lastLoadedUrl != null }
        // The page is the marketplace's, for this shop and the signed-in user.
        assertEquals("https://market.store.example/?tenant=pik&lang=${ShopTestSession.session.appLanguage}&token=${ShopTestSession.session.accessToken}",
            shadowOf(page).lastLoadedUrl)
        // The page reaches the marketplace's close address: it closes, back to the account.
        shadowOf(page).webViewClient.onPageFinished(page, "https://market.store.example/close")
        compose.waitUntil(30_000) { find(activity.window.decorView, WebView::class.java) == null }
        awaitText(text(AccountResources.saned_marketplace))
    }

    @Test
    fun aPrimeMemberOpensTheMemberPageFromTheAccountAndExploresTheStores() = StartedApp.start(compose) {
        openShop()
        ZenraraRoutes.primeEnabled = true
        ZenraraRoutes.subscribePrime("host-1")
        openAccountEntry(AccountResources.prime)
        awaitText(text(AccountR.string.primeTitle))
        compose.onNodeWithText(text(AccountR.string.primeDetails)).performScrollTo().performClick()
        awaitText("Fresh Market Olaya")
    }

    @Test
    fun choosingArabicStoresTheLanguageAndAppliesItToTheApp() = StartedApp.start(compose) {
        openShop()
        try {
            openAccountEntry(AccountResources.change_language)
            compose.onNodeWithText(text(AccountResources.arabic)).performClick()
            compose.waitUntil(30_000) { ShopTestSession.session.appLanguage == "ar" }
            compose.waitUntil(30_000) { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "ar" }
        } finally {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        }
    }

    @Test
    fun aboutUsShowsTheShopsTextAndItsPrivacyPolicyAndTermsEntriesOpenTheirPages() = StartedApp.start(compose) {
        openShop()
        ZenraraRoutes.pages[1] = "<p>We deliver from the stores near you.</p>"
        ZenraraRoutes.pages[2] = "<p>Your data stays with the shop.</p>"
        ZenraraRoutes.pages[3] = "<p>Orders are paid on delivery.</p>"
        openAccountEntry(AccountResources.about_us)
        awaitText("We deliver from the stores near you.", substring = true)
        awaitText(text(StaticContentResources.string.terms_of_condition))
        readPage(StaticContentResources.string.privacy_policy, "2", "Your data stays with the shop.")
        compose.onNodeWithContentDescription("close").performClick()
        // The policy's sheet wholly hidden (nothing left to dismiss) and the About page's entries shown before the next
        // tap: a tap made while the page still moved was lost once.
        awaitOrShow("About page settled after closing the policy") {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)).fetchSemanticsNodes().isEmpty() &&
                compose.onAllNodesWithText(text(StaticContentResources.string.terms_of_condition)).fetchSemanticsNodes().size == 1
        }
        readPage(StaticContentResources.string.terms_of_condition, "3", "Orders are paid on delivery.")
    }

    @Test
    fun theVatCertificateEntryAsksForTheCertificateAndItsPageDownloadsIt() = StartedApp.start(compose) {
        openShop()
        val pdf = "/files/vat-certificate.pdf"
        ZenraraRoutes.vatCertificate = BackendStub.baseUrl() + pdf
        openAccountEntry(AccountResources.about_us)
        awaitText(text(StaticContentResources.string.vat_cert))
        // The file's answer is held until the page is left (the orphaned download then ends unrendered): the page's
        // PdfRenderer (native code) cannot render here.
        val left = CountDownLatch(1)
        BackendStub.beforeAnswer = { if (it.path == pdf) left.await(60, TimeUnit.SECONDS) }
        try {
            compose.onNodeWithText(text(StaticContentResources.string.vat_cert)).performScrollTo().performClick()
            awaitOrShow("certificate request after tapping the VAT certificate") {
                shadowOf(Looper.getMainLooper()).idle()
                BackendStub.requests.any { it.path == "/generals/vat-certificate" }
            }
            // The PDF page, titled as the entry, opened and downloads the certificate's file.
            awaitOrShow("download of the certificate's file") {
                shadowOf(Looper.getMainLooper()).idle()
                BackendStub.requests.any { it.path == pdf }
            }
            awaitGone(text(StaticContentResources.string.about_us))
            awaitText(text(StaticContentResources.string.vat_cert))
            compose.onNodeWithContentDescription("Back").performClick()
            awaitText(text(StaticContentResources.string.about_us))
        } finally {
            left.countDown()
            BackendStub.beforeAnswer = null
        }
    }

    /**
     * Taps the About page's entry [title] and reads [shown] in its page's HTML TextView (outside the compose tree). The
     * page's answer (generic content of [type]) is held until the page shows its loading indicator, as on a network slower
     * than the sheet.
     */
    private fun StartedApp.readPage(title: Int, type: String, shown: String) {
        val isPage = { call: BackendStub.Call -> call.path.startsWith("/cms/generic-content") && call.query["type"] == type }
        val loading = CountDownLatch(1)
        BackendStub.beforeAnswer = { if (isPage(it)) loading.await(60, TimeUnit.SECONDS) }
        try {
            compose.onNodeWithText(text(title)).performScrollTo().performClick()
            awaitOrShow("request for page $type after tapping ${text(title)}") { BackendStub.requests.any(isPage) }
            awaitOrShow("loading indicator of page $type") {
                shadowOf(Looper.getMainLooper()).idle()
                compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isNotEmpty()
            }
        } finally {
            loading.countDown()
            BackendStub.beforeAnswer = null
        }
        // The main looper's queued tasks (the answer applied) run while waiting.
        awaitOrShow("\"$shown\" in the TextView of page $type") {
            shadowOf(Looper.getMainLooper()).idle()
            find(activity.window.decorView, TextView::class.java) { (it as TextView).text.contains(shown) } != null
        }
    }

    /** Waits for [what]; on a timeout says what was on screen. */
    private fun awaitOrShow(what: String, condition: () -> Boolean) = try {
        compose.waitUntil(30_000, condition)
    } catch (e: ComposeTimeoutException) {
        throw AssertionError("No $what; on screen:\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE), e)
    }

    @Test
    fun contactUsShowsTheShopsCustomerDetailsAndDialsItsNumber() = StartedApp.start(compose) {
        openShop()
        openAccountEntry(AccountResources.contact_us)
        awaitText(text(ContactUsStringResources.headerText))
        // The customer app asks for the customers' desk.
        awaitText("care@store.example")
        compose.onNodeWithText("+966 11 000 0000").performClick()
        val dial = awaitStarted(Intent.ACTION_DIAL)
        assertEquals("tel:+966 11 000 0000", dial.data.toString())
    }

    @Test
    fun deletingTheAccountFromPrivacyAndSecurityWritesAnEmailToTheShop() = StartedApp.start(compose) {
        openShop()
        openAccountEntry(AccountResources.privacy_and_security)
        compose.onNodeWithText(text(StaticContentResources.deleteAccount)).performClick()
        compose.onNodeWithText(text(StaticContentResources.sendEmailButton)).performClick()
        val chooser = awaitStarted(Intent.ACTION_CHOOSER)
        @Suppress("DEPRECATION") val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + text(StaticContentResources.emailAddress), mail.data.toString())
        assertEquals(text(StaticContentResources.deleteAccount), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun losingTheNetworkShowsTheOfflineScreenAndItsReturnGoesHome() = StartedApp.start(compose) {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // As the app's startup initializer does for this app (the previous test's run of it kept its own app).
        ConnectivityMonitor.start(app)
        openShop()
        // The offline watch starts half a second after the shop opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.onAllNodesWithText(text(ResIds.accountTitle))[0].performClick()
        awaitText(text(AccountResources.edit_profile))
        val manager = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network = ShadowNetwork.newInstance(1)
        manager.setActiveNetworkInfo(null)
        manager.networkCallbacks.forEach { it.onLost(network) }
        awaitText(text(CoreUiR.string.there_is_no_Internet_connection))
        manager.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        manager.networkCallbacks.forEach { it.onAvailable(network) }
        awaitGone(text(CoreUiR.string.there_is_no_Internet_connection))
        // The app goes back to its home.
        awaitGone(text(AccountResources.edit_profile))
    }
}
