/*
 * Checks that starting the app sets BaseApp.instance and starts Koin with the app context. It also
 * checks that Koin can resolve objects from several feature module lists.
 */
package net.fendevik.application

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fendevik.walletrecharge.presentation.WalletRechargeViewModel
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.userinfo.domain.repository.UserInfoRepository
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseAppTest {

    @Test
    fun startStartsKoinWithTheModuleListsOfTheCode() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // The Application that Robolectric creates is the very object stored in BaseApp.instance.
        assertSame(app, BaseApp.instance)
        val koin = GlobalContext.get()
        // Koin hands back that same object as its Context.
        assertSame(app, koin.get<Context>())
        // flagvent, user info (with network and cache under it) and wallet recharge's lists
        assertNotNull(koin.get<FeatureFlagSource>())
        assertNotNull(koin.get<UserInfoRepository>())
        // Resolving a view model shows that its dependencies resolve as well.
        assertNotNull(koin.get<WalletRechargeViewModel>())
    }
}
