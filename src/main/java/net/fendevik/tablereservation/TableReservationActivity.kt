/*
 * Hosts the table-reservation feature in one activity. It fills the shared AppConfig from the
 * build type and the injected session, then shows a Compose navigation host for the feature's
 * graph inside its theme. initUtils runs after super.onCreate, where Hilt injects session, and
 * before setContent builds the screens.
 */
package net.fendevik.tablereservation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.fendevik.NavigationGraphs
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.utils.DebugUtils
import net.fendevik.destinations.TREntryScreenDestination
import net.fendevik.tablereservation.ui.theme.TableReservationTheme
import net.fendevik.tablereservation.utils.AppConfig

@AndroidEntryPoint
class TableReservationActivity : TableReservationHiltActivity() {

    @Inject
    lateinit var session: SessionV2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUtils()
        setContent {
            val navController = rememberNavController()
            TableReservationTheme {
                DestinationsNavHost(
                    navGraph = NavigationGraphs.INSTANCE.tableReservationGraph,
                    navController = navController,
                    dependenciesContainerBuilder = {
                        dependency(TREntryScreenDestination.buildRoute())
                    }
                )
            }
        }
    }

    private fun initUtils() {
        AppConfig.apply {
            isDebug = DebugUtils.isDebugBuild()
            isAnalyticsEnabled = false
            // The session's access token is stored as the config's session id. Analytics and
            // notifications are always switched off here.
            sessionId = session.getAccessToken()
            isNotificationsEnabled = false
        }
    }

    companion object Launcher {
        /**
         * Builds an explicit intent that callers use to start this activity.
         */
        fun newIntent(context: Context) = Intent(context, TableReservationActivity::class.java)
    }

}
