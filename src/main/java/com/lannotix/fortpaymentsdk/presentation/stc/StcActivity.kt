/*
 * Hosts the STC payment flow in a navigation graph and returns its outcome to the activity that
 * launched it. start() opens it for a result, with the environment and merchant request as extras.
 * onCreate sets the layout, picks the graph's start screen from the request, then collects results
 * from StcViewModel. A successful response finishes the activity with RESULT_OK and the response
 * attached under "sdkResp".
 */
package com.lannotix.fortpaymentsdk.presentation.stc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lannotix.fortpaymentsdk.R
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.domain.model.ResponseState
import com.lannotix.fortpaymentsdk.presentation.base.FortActivity
import kotlinx.coroutines.flow.collectLatest

internal class StcActivity : FortActivity() {

    private val viewModel: StcViewModel by viewModels()
    private lateinit var navController: NavController

    companion object {
        /**
         * Passed to startActivityForResult so the caller can tell this activity's result apart
         * from others.
         */
        const val STC_REQUEST_CODE = 9090909

        fun start(context: Activity, environment: String, fortRequest: FortRequest) {
            val intent = Intent(context, StcActivity::class.java)
            intent.putExtra("environment", environment)
            intent.putExtra("merchantReq", fortRequest)
            context.startActivityForResult(intent, STC_REQUEST_CODE)
        }
    }

    private fun observeValues() {
        lifecycleScope.launchWhenCreated {
            // Collection runs only while the activity is at least created. Loading emissions are
            // ignored, and a Success whose response reports failure is handled the same way as a
            // Failure.
            viewModel.transactionResult.collectLatest {
                when (it) {
                    is ResponseState.Failure -> failedMessage(it.response)
                    ResponseState.Loading -> Unit
                    is ResponseState.Success -> {
                        val response = it.item
                        if (response.isSuccess) {
                            // The launching intent is reused as the result, so the caller gets
                            // back the original extras plus the response under "sdkResp".
                            intent.putExtra("sdkResp", response)
                            setResult(RESULT_OK, intent)
                            finish()
                        } else {
                            failedMessage(response)
                        }

                    }
                }
            }
        }
    }

    private fun setupNavigation() {
        val host: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content) as NavHostFragment
        navController = host.navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.stc_navigation)
        val merchantRequest = this.merchantRequest
        // A request that already carries a token goes straight to the repeat flow
        if (viewModel.isMerchantRequestContainsTokenName(merchantRequest)) {
            graph.setStartDestination(R.id.repeatStcFragment)
        }else {
            graph.setStartDestination(R.id.stcGenerateOtpFragment)
        }
        // Extras are applied both as graph defaults and as start arguments, so the start screen
        // receives "environment" and "merchantReq" under the same keys.
        graph.addInDefaultArgs(intent?.extras)
        navController.setLifecycleOwner(this)
        val path = intent?.extras
        navController.setGraph(graph, path)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stc_pay_activity)
        setupNavigation()
        observeValues()
    }

    override fun onSupportNavigateUp(): Boolean {
        // navController is only assigned in setupNavigation, so this depends on onCreate having
        // run.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }
}
