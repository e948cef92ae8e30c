/*
 * Runs an OpenID Connect sign-in, token refresh or sign-out with AppAuth, chosen by the
 * "operation" extra of the launching intent, and hands the outcome back to the caller through
 * setResult. Login first builds or discovers the service configuration and resolves a static,
 * saved or newly registered client ID. It then prepares a Custom Tab and starts the authorization
 * request, exchanges the returned code for tokens, uses fresh tokens to read the userinfo
 * endpoint, and returns tokens plus profile fields as extras. Slow steps run on a single-thread
 * executor, while view updates and follow-up steps are posted with runOnUiThread. Values shared by
 * both threads (request, Custom Tab intent, user info) sit in atomic references, and token state
 * is read from and written back to AuthStateManager throughout.
 */
package com.zenrara.auth.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

import com.zenrara.auth.R
import com.zenrara.auth.data.AuthStateManager
import com.zenrara.auth.data.Configuration

import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.AuthorizationServiceDiscovery
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.RegistrationRequest
import net.openid.appauth.RegistrationResponse
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import net.openid.appauth.browser.AnyBrowserMatcher
import net.openid.appauth.browser.BrowserMatcher

import okio.buffer
import okio.source

import org.json.JSONException
import org.json.JSONObject

class IamAuthenticationActivity : AppCompatActivity() {
    companion object

    /**
     * Single-thread executor that queues initialization, discovery resumption, browser warm-up,
     * authorization launch and userinfo requests, so these tasks run one at a time in submission
     * order. It is shut down in onStop and onDestroy and recreated in onStart, so shutdownNow
     * drops any task still queued at a stop.
     */
    private lateinit var executor: ExecutorService
    /**
     * Shared AuthState store; each step reads current from it and writes its outcome back, so
     * later steps and later launches see the same tokens and registration.
     */
    private lateinit var authStateManager: AuthStateManager

    /**
     * Source of endpoints, static client ID, redirect URIs, scope, userinfo endpoint and the
     * connection builder used for every network call here.
     */
    private lateinit var configuration: Configuration

    /**
     * Checked just before launching the authorization intent; only a false value lets the launch
     * go ahead.
     */
    private var authStarted = false


    /**
     * Written by createAuthRequest and read by the warm-up and launch tasks on the executor;
     * cleared whenever the AuthorizationService is recreated.
     */
    private val authRequest = AtomicReference<AuthorizationRequest?>()
    /**
     * Custom Tabs intent produced by the warm-up task; the authorization launch is skipped while
     * this is null.
     */
    private val customTabsSession = AtomicReference<CustomTabsIntent?>()

    /**
     * First created in onCreate, replaced by recreateAuthService when the login flow initializes,
     * and disposed in onDestroy.
     */
    private lateinit var authService: AuthorizationService
    /**
     * Counted down by the warm-up task once customTabsSession is set, and awaited by
     * launchAuthorizationIntent. A latch cannot be reset, so warmUpBrowser replaces it with a new
     * one of count 1 for each warm-up.
     */
    private var warmUpLatch = CountDownLatch(1)

    /**
     * Lets any installed browser host the authorization and end-session pages; passed to the
     * service built by createAuthService.
     */
    private var browserMatcher: BrowserMatcher = AnyBrowserMatcher.INSTANCE

    // state
    private val clientId = AtomicReference<String?>()


    /**
     * Parsed userinfo response. requestUserInfo sets it, a failed token refresh clears it, and
     * onCreate restores it from saved instance state; finishAuthentication reads it for the
     * profile extras.
     */
    private val userInfo: AtomicReference<JSONObject?> = AtomicReference()

    /**
     * Runs on the executor. It opens a connection to the userinfo endpoint with the access token
     * as a Bearer header, reads the whole body as UTF-8 and parses it as a JSON object. On success
     * it stores the result and finishes on the UI thread with it. Each failure type instead shows
     * its own error and leaves the activity open without setting a result.
     */
    private fun requestUserInfo(
        activity: IamAuthenticationActivity,
        discoveryUri: Uri,
        accessToken: String?
    ) {
        try {
            val conn = activity.configuration.connectionBuilder.openConnection(discoveryUri)
            // Kotlin string templating turns a null token into the text "Bearer null".
            conn.setRequestProperty("Authorization", "Bearer $accessToken")
            // Redirects are not followed, so the Authorization header is sent only to the given
            // URI.
            conn.instanceFollowRedirects = false

            val response =
                try {
                    // use closes the buffered source after the single read, whether or not the
                    // read throws.
                    conn.inputStream.source().buffer()
                        .use { it.readString(Charset.forName("UTF-8")) }
                } finally {
                    // Disconnecting in finally releases the connection on both the success and the
                    // error path.
                    conn.disconnect()
                }

            // A body that is not a JSON object throws JSONException here, before anything is
            // stored.
            activity.userInfo.set(JSONObject(response))

            // The tokens and profile are returned from the UI thread only after userInfo has been
            // set.
            activity.runOnUiThread { activity.finishWithUserInfo(activity) }
        } catch (ioEx: IOException) {
            Log.e("LoginActivity", "Network error when querying userinfo endpoint", ioEx)
            activity.runOnUiThread { activity.showError("Fetching user info failed") }
        } catch (jsonEx: JSONException) {
            Log.e("LoginActivity", "Failed to parse userinfo response")
            activity.runOnUiThread { activity.showError("Failed to parse user info") }
        } catch (e: Exception) {
            Log.e("LoginActivity", "Failed to get user info, please try again")
            activity.runOnUiThread { activity.showError("Failed to get user info, please try again") }
        }
    }

    /**
     * Returns the tokens and the just-stored profile fields to the caller and finishes the
     * activity.
     */
    private fun finishWithUserInfo(activity: IamAuthenticationActivity) {
        activity.finishAuthentication(true)
    }

    /**
     * Refresh-token callback. It records the response or error in the stored AuthState, then
     * continues on the UI thread to fetch user info. The refresh outcome is not checked here; the
     * fresh-token step in fetchUserInfo decides what happens next.
     */
    private fun handleAccessTokenResponse(
        tokenResponse: TokenResponse?,
        authException: AuthorizationException?
    ) {
        Log.i(
            "LoginActivity",
            "handleAccessTokenResponse: tokenResponse: $tokenResponse, authException: $authException"
        )
        authStateManager.updateAfterTokenResponse(tokenResponse, authException)
        val activity = this
        runOnUiThread { activity.finishAccessTokenRefresh(activity) }
    }

    /**
     * With false, finishAuthentication returns nothing to the caller, so the result is produced
     * only after the userinfo request completes.
     */
    private fun finishAccessTokenRefresh(activity: IamAuthenticationActivity) {
        activity.finishAuthentication(false)
        activity.fetchUserInfo()
    }

    /**
     * Code-exchange callback. It stores the token response first, then uses isAuthorized on the
     * updated state to choose between reporting the failure and going on to fetch user info.
     */
    private fun handleCodeExchangeResponse(
        tokenResponse: TokenResponse?,
        authException: AuthorizationException?
    ) {
        Log.i(
            "LoginActivity",
            "handleCodeExchangeResponse: tokenResponse: $tokenResponse, authException: $authException"
        )
        authStateManager.updateAfterTokenResponse(tokenResponse, authException)


        if (!authStateManager.current.isAuthorized) {
            // The error code is appended with no separator. For example, error invalid_grant gives
            // "Authorization Code exchange failedinvalid_grant"; without an exception the text is
            // just the prefix.
            val message =
                "Authorization Code exchange failed" + if (authException != null) authException.error else ""
            val activity = this
            runOnUiThread { activity.reportCodeExchangeFailure(activity, message) }
        } else {
            val activity = this
            runOnUiThread { activity.finishCodeExchange(activity) }
        }
    }

    private fun reportCodeExchangeFailure(activity: IamAuthenticationActivity, message: String) {
        activity.reportError(message, false)
    }

    private fun finishCodeExchange(activity: IamAuthenticationActivity) {
        activity.finishAuthentication(false)
        activity.fetchUserInfo()
    }

    /**
     * Discovery callback. A null configuration shows the error and stops the flow. Otherwise the
     * stored state is replaced by a fresh AuthState for the discovered configuration, which drops
     * earlier tokens and registration, and client ID resolution continues on the executor.
     */
    private fun handleDiscoveryResponse(
        config: AuthorizationServiceConfiguration?,
        ex: AuthorizationException?
    ) {
        if (config == null) {
            Log.i("LoginActivity", "Failed to retrieve discovery document", ex)
            showError( "Failed to retrieve discovery document: " + ex?.message)
            return
        }

        Log.i("LoginActivity", "Discovery document retrieved")
        authStateManager.replace(AuthState(config))
        val activity = this
        // The configuration is stored before this is queued because resolveClientId reads it to
        // build a registration request.
        executor.submit { activity.resumeAfterDiscovery(activity) }
    }

    private fun resumeAfterDiscovery(activity: IamAuthenticationActivity) {
        activity.resolveClientId()
    }


    /**
     * The registration outcome is stored in AuthState before it is checked. A success is therefore
     * kept as lastRegistrationResponse, and resolveClientId reuses it on later runs instead of
     * registering again.
     */
    private fun handleRegistrationResponse(
        response: RegistrationResponse?,
        ex: AuthorizationException?
    ) {
        authStateManager.updateAfterRegistration(response, ex)
        if (response == null) {
            Log.i("LoginActivity", "Failed to dynamically register client", ex)
            reportError( "Failed to register client: " + ex?.message, true)
            return
        }

        Log.i("LoginActivity", "Dynamically registered client: " + response.clientId)
        clientId.set(response.clientId)
        onClientIdReady()
    }

    /**
     * Runs on the executor and picks the configuration source in order: a configuration already in
     * the stored state, then the endpoints from Configuration when no discovery URI is set, else a
     * network discovery fetch whose callback continues the flow. Each path leads to
     * resolveClientId, directly or through that callback.
     */
    private fun initAppAuth() {
        Log.i("LoginActivity", "Initializing AppAuth")
        // Recreating first clears any request and Custom Tab left from an earlier attempt.
        recreateAuthService()
        if (authStateManager.current.authorizationServiceConfiguration != null) {
            Log.i("LoginActivity", "auth config already established")
            resolveClientId()
            return
        }
        if (configuration.discoveryUri == null) {
            Log.i("LoginActivity", "Creating auth config from res/raw/auth_config.json")
            // Missing authorization or token endpoints fall back to Uri.EMPTY so the constructor
            // still receives non-null URIs; the registration and end-session endpoints may stay
            // null.
            val config = AuthorizationServiceConfiguration(
                (configuration.authEndpoint ?: Uri.EMPTY),
                (configuration.tokenEndpoint ?: Uri.EMPTY),
                (configuration.registrationEndpoint),
                (configuration.endSessionEndpoint)
            )


            // Replacing the state here drops any previous tokens, matching what happens after
            // discovery.
            authStateManager.replace(AuthState(config))
            resolveClientId()
        } else {
            val activity = this
            runOnUiThread { activity.showDiscoveryStatus(activity) }
            Log.i("LoginActivity", "Retrieving OpenID discovery doc")
            AuthorizationServiceConfiguration.fetchFromUrl(
                (configuration.discoveryUri ?: Uri.EMPTY),
                { config, ex -> activity.handleDiscoveryCallback(activity, config, ex) },
                configuration.connectionBuilder
            )
        }
    }

    private fun showDiscoveryStatus(activity: IamAuthenticationActivity) {
        activity.showStatus("Retrieving discovery document")
    }

    private fun handleDiscoveryCallback(
        activity: IamAuthenticationActivity,
        config: AuthorizationServiceConfiguration?,
        ex: AuthorizationException?
    ) {
        activity.handleDiscoveryResponse(config, ex)
    }

    /**
     * The order matters. The request must exist before warm-up builds the Custom Tab for its URI,
     * and warm-up is queued on the single-thread executor ahead of the launch task, so the launch
     * finds both values set.
     */
    private fun onClientIdReady() {
        createAuthRequest()
        warmUpBrowser()
        startAuthorizationRequest()
    }

    /**
     * Chooses the client ID: a static ID from Configuration first, then the ID of a registration
     * saved in AuthState, else dynamic registration. The first two continue on the UI thread at
     * once, and registration continues from its callback.
     */
    private fun resolveClientId() {
        if (configuration.staticClientId != null) {
            Log.i(
                "LoginActivity",
                "Using static client ID: " + configuration.staticClientId
            )
            clientId.set(configuration.staticClientId)
            val activity = this
            runOnUiThread { activity.onStaticClientReady(activity) }
            return
        }

        val registrationResponse: RegistrationResponse? =
            authStateManager.current.lastRegistrationResponse
        if (registrationResponse != null) {
            Log.i(
                "LoginActivity",
                "Using dynamic client ID: " + registrationResponse.clientId
            )
            clientId.set(registrationResponse.clientId)

            val activity = this
            runOnUiThread { activity.onDynamicClientReady(activity) }
            return
        }

        val activity = this
        runOnUiThread { activity.showRegisteringStatus(activity) }
        Log.i("LoginActivity", "Dynamically registering client")
        val config: AuthorizationServiceConfiguration? =
            authStateManager.current.authorizationServiceConfiguration
        // With no configuration in the state, no request is sent and the flow stops after the
        // registering status is shown.
        if (config != null) {
            val uris: List<Uri?> =
                listOf(configuration.redirectUri)

            // Registers the single configured redirect URI and asks for client_secret_basic as the
            // token endpoint authentication method.
            val registrationRequest: RegistrationRequest = RegistrationRequest.Builder(config, uris)
                .setTokenEndpointAuthenticationMethod("client_secret_basic")
                .build()

            authService.performRegistrationRequest(
                registrationRequest,
                { response, ex -> activity.handleRegistrationCallback(activity, response, ex) }
            )
        }
    }

    private fun handleRegistrationCallback(
        activity: IamAuthenticationActivity,
        response: RegistrationResponse?,
        ex: AuthorizationException?
    ) {
        activity.handleRegistrationResponse(response, ex)
    }

    private fun onStaticClientReady(activity: IamAuthenticationActivity) {
        activity.onClientIdReady()
    }

    private fun onDynamicClientReady(activity: IamAuthenticationActivity) {
        activity.onClientIdReady()
    }

    private fun showRegisteringStatus(activity: IamAuthenticationActivity) {
        activity.showStatus("Dynamically registering client")
    }

    /**
     * Builds client authentication from the stored state, which can include a registered client
     * secret, and sends the token request. If the state names an unsupported method, an error is
     * shown and the callback is never invoked.
     */
    private fun performTokenRequest(
        request: TokenRequest,
        callback: AuthorizationService.TokenResponseCallback
    ) {
        val clientAuthentication: net.openid.appauth.ClientAuthentication
        try {
            clientAuthentication =
                authStateManager.current.clientAuthentication
        } catch (ex: net.openid.appauth.ClientAuthentication.UnsupportedAuthenticationMethod) {
            Log.d(
                "LoginActivity",
                "Token request cannot be made, client authentication for the token endpoint could not be constructed (%s)",
                ex
            )
            showError("Client authentication method is unsupported")
            return
        }

        authService.performTokenRequest(request, clientAuthentication, callback)
    }

    /**
     * The old service is disposed before it is replaced so its browser connection is released. The
     * cached request and Custom Tab are then cleared, so a stale pair cannot be launched.
     */
    private fun recreateAuthService() {
        Log.i("LoginActivity", "Discarding existing AuthService instance")
        authService.dispose()
        authService = createAuthService()
        authRequest.set(null)
        customTabsSession.set(null)
    }

    /**
     * Builds a refresh_token grant from the stored state and sends it; handleRefreshResponse runs
     * when the token endpoint answers.
     */
    private fun refreshAccessToken() {
        showStatus("Refreshing access token")
        val tokenRequest: TokenRequest =
            authStateManager.current.createTokenRefreshRequest()
        val activity = this
        performTokenRequest(
            tokenRequest,
            { tokenResponse, authException ->
                handleRefreshResponse(
                    activity,
                    tokenResponse,
                    authException
                )
            }
        )
    }

    private fun handleRefreshResponse(
        activity: IamAuthenticationActivity,
        tokenResponse: TokenResponse?,
        authException: AuthorizationException?
    ) {
        activity.handleAccessTokenResponse(tokenResponse, authException)
    }

    // Returns the tokens and user info to the calling activity
    private fun returnUserResult(accessToken: String?, refreshToken: String?, fullName: String?, phoneNumber: String?, image: String?) {
        // The caller reads these fixed extra keys, and any of the values may be null.
        val resultIntent = Intent().apply {
            putExtra("access_token", accessToken)
            putExtra("refresh_token", refreshToken)
            putExtra("full_name", fullName)
            putExtra("phone_number", phoneNumber)
            putExtra("image", image)
        }
        // RESULT_OK plus finish hands this intent to the caller's onActivityResult.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Reached directly when there is no end-session endpoint or ID token, and after the
     * end-session page returns or is canceled; the caller gets RESULT_OK in every case.
     */
    private fun finishSignOut() {
        // Keeps the configuration and client registration, drops the tokens
        val currentState = authStateManager.current
        val config = currentState.authorizationServiceConfiguration
        // When the state has no configuration, it is not replaced.
        if (config != null) {
            val clearedState = AuthState(config)
            if (currentState.lastRegistrationResponse != null) {
                clearedState.update(currentState.lastRegistrationResponse)
            }
            authStateManager.replace(clearedState)
        }

        setResult(RESULT_OK)
        finish()
    }

    private fun launchAuthorizationOnWorker(activity: IamAuthenticationActivity) {
        activity.launchAuthorizationIntent()
    }

    /**
     * Reads the AuthorizationResponse or AuthorizationException packed into the returned intent. A
     * response with a code goes on to the code exchange. An exception or an empty return only
     * shows an error, and the activity stays open without a result.
     */
    private fun handleAuthorizationResponse(intent: Intent?) {
        Log.i("LoginActivity", "startTokenActivityFlow else")
        val response: AuthorizationResponse? =
            if (intent != null) AuthorizationResponse.fromIntent(intent) else null
        Log.i("LoginActivity", "startTokenActivityFlow response: $response")
        val ex: AuthorizationException? = AuthorizationException.fromIntent(intent)
        Log.i("LoginActivity", "startTokenActivityFlow exception: $ex")

        // AuthState is updated only when the intent carried something, so an empty return leaves
        // the stored state as it was.
        if (response != null || ex != null) {
            authStateManager.updateAfterAuthorization(response, ex)
        }

        val authorizationCode: String? = response?.authorizationCode
        if (response != null && authorizationCode != null) {
            Log.i("LoginActivity", "startTokenActivityFlow authorizationCode: $authorizationCode")
            // authorization code exchange is required
            authStateManager.updateAfterAuthorization(response, ex)
            exchangeAuthorizationCode(response)
        } else if (ex != null) {
            Log.i("LoginActivity", "Authorization flow failed: " + ex.message)
            showError( "Authorization flow failed: " + ex.message)
        } else {
            Log.i("LoginActivity", "No authorization state retained - reauthorization required")
            showError( "No authorization state retained - reauthorization required")
        }
    }

    /**
     * Queues the Custom Tab warm-up on the executor. The latch is recreated first so the next
     * launch waits for this warm-up and not an earlier one.
     */
    private fun warmUpBrowser() {
        warmUpLatch = CountDownLatch(1)
        val service: Executor? = executor
        val activity = this
        service?.execute { warmUpBrowserInstance(activity) }
    }

    /**
     * Builds the Custom Tab intent with the request URI as a hint for the browser to prepare. It
     * stores the intent, then releases the latch so the queued launch can proceed.
     */
    private fun warmUpBrowserInstance(activity: IamAuthenticationActivity) {
        Log.i("LoginActivity", "Warming up browser instance for auth request")
        val builder: CustomTabsIntent.Builder =
            activity.authService.createCustomTabsIntentBuilder(activity.authRequest.get()?.toUri())
        activity.customTabsSession.set(builder.build())
        activity.warmUpLatch.countDown()
    }

    /**
     * Builds an authorization code request from the stored configuration, resolved client ID,
     * configured redirect URI and scope. prompt=login asks the server to request credentials even
     * when a session exists. With no configuration in the state, no request is stored and the
     * launch is later skipped.
     */
    private fun createAuthRequest() {
        Log.i("LoginActivity", "Creating auth request")

        val authRequestBuilder: AuthorizationRequest.Builder? =
            authStateManager.current.authorizationServiceConfiguration?.let {
                AuthorizationRequest.Builder(
                    it,
                    clientId.get() ?: "",
                    "code",
                    (configuration.redirectUri)
                )
            }

        authRequestBuilder?.setScope(configuration.scope)
        authRequestBuilder?.setPrompt("login")

        if (authRequestBuilder != null) {
            authRequest.set(authRequestBuilder.build())
        }
    }

    /**
     * Queues the launch on the executor; on its single thread, the launch runs only after any
     * warm-up queued before it.
     */
    fun startAuthorizationRequest() {
        showStatus("Making authorization request")
        val service: ExecutorService = executor
        val activity = this

        service.submit {
            launchAuthorizationOnWorker(
                activity
            )
        }
    }

    /**
     * Service for the login flow, set up with the any-browser matcher and the configured
     * connection builder.
     */
    private fun createAuthService(): AuthorizationService {
        Log.i("LoginActivity", "Creating authorization service")
        val builder = AppAuthConfiguration.Builder()
        builder.setBrowserMatcher(browserMatcher).setConnectionBuilder(configuration.connectionBuilder)

        return AuthorizationService(this, builder.build())
    }

    /**
     * Request code 911 is the end-session request, and any other code is handled as the
     * authorization request, which is launched with 100. OK results go to sign-out completion or
     * to code handling. A canceled sign-out still clears the tokens and returns RESULT_OK, while a
     * canceled authorization returns RESULT_CANCELED. Other result codes are ignored and the
     * activity stays open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            Log.i("LoginActivity", "onActivityResult RESULT_OK")

            if (requestCode == 911) {
                Log.i("LoginActivity", "onActivityResult END_SESSION_REQUEST_CODE")
                finishSignOut()
            } else {
                Log.i("LoginActivity", "onActivityResult startTokenActivityFlow")
                handleAuthorizationResponse(data)
            }
        } else if (resultCode == RESULT_CANCELED) {
            Log.i("LoginActivity", "onActivityResult RESULT_CANCELED")

            if (requestCode == 911) {
                showError("Sign out canceled")
                finishSignOut()
            } else {
                showError("Authorization canceled")
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Sets up the executor, shared state, configuration and a first AuthorizationService. It then
     * validates the configuration, discards state on a configuration change, restores saved user
     * info and dispatches on the intent's operation. An invalid configuration only shows its error
     * message, and no operation runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iam_authentication)

        executor = Executors.newSingleThreadExecutor()

        authStateManager = AuthStateManager.getInstance(this)
        configuration = Configuration.getInstance(this)

        val builder =
            AppAuthConfiguration.Builder()
        val appAuthConfig =
            builder.setConnectionBuilder(configuration.connectionBuilder).build()
        authService = AuthorizationService(this, appAuthConfig)

        if (!configuration.isValid) {
            showError(configuration.errorMessage)
            return
        }

        // An authorized user with a changed configuration has the state cleared and gets a
        // sign-out result at once, so the old tokens are not returned.
        if (authStateManager.current.isAuthorized) {
            if (configuration.configurationChanged) {
                Log.i(
                    "LoginActivity",
                    "Configuration change detected, discarding old state"
                )
                authStateManager.replace(AuthState())
                configuration.clearStaleState()
                Log.i("LoginActivity", "User is already authenticated")
                Toast.makeText(this, "Configuration change detected", Toast.LENGTH_SHORT).show();
                finishSignOut()
                return
            }
        }

        // Reached when the user is not authorized or the configuration is unchanged. A change
        // still resets the state; otherwise user info saved by an earlier instance is restored,
        // and malformed saved JSON is logged and ignored.
        if (configuration.configurationChanged) {
            Log.i(
                "LoginActivity", ("Configuration change detected, discarding old state")
            )

            authStateManager.replace(AuthState())
            configuration.clearStaleState()
        } else if (savedInstanceState != null) {
            try {
                savedInstanceState.getString("userInfo")?.let { userInfo.set(JSONObject(it)) }
            } catch (e: JSONException) {
                Log.e("LoginActivity", "Failed to parse saved user info JSON, discarding", e)
            }
        }

        // A "failed" extra set to true ends the activity as canceled before any operation runs.
        if (intent.getBooleanExtra("failed", false)) {
            showError("Authorization canceled")
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        handleIntentOperation();

    }

    /**
     * Dispatches on the "operation" extra. login runs the full flow on the executor, and logout
     * signs out on the UI thread. refreshToken refreshes when authorized and otherwise runs the
     * login flow again. Any other value, or no extra, leaves the activity showing its layout
     * without setting a result.
     */
    private fun handleIntentOperation() {
        val operation = intent.extras?.get("operation")
        when (operation) {
            "login" -> {
                showStatus("LOGIN")
                Log.d("LoginActivity","LOGIN")
                executor.submit { initFromLoginIntent(this) }
            }
            "logout" -> {
                showStatus("LOGOUT")
                Log.d("LoginActivity","LOGOUT")
                signOut()
            }
            "refreshToken" -> {
                showStatus("REFRESH_TOKEN")
                Log.d("LoginActivity","isAuthorized: ${authStateManager.current.isAuthorized}")
                Log.d("LoginActivity","token present: ${authStateManager.current.refreshToken != null}")
                //check if current token valid
                if(authStateManager.current.isAuthorized){
                  // The refresh response leads to a userinfo fetch, which then returns the
                  // refreshed tokens to the caller.
                  refreshAccessToken()
                }else{
                    //relogin
                    executor.submit { initFromRefreshIntent(this) }
                }
            }
        }
    }

    private fun initFromLoginIntent(activity: IamAuthenticationActivity) {
        activity.initAppAuth()
    }

    private fun initFromRefreshIntent(activity: IamAuthenticationActivity) {
        activity.initAppAuth()
    }

    /**
     * Opening the browser stops this activity and shuts the executor down, so a new one is made
     * when it comes back.
     */
    override fun onStart() {
        super.onStart()

        if (executor.isShutdown) {
            executor = Executors.newSingleThreadExecutor()
        }
    }

    /**
     * shutdownNow interrupts a running task and drops queued ones; a launch task waiting on
     * warmUpLatch receives InterruptedException.
     */
    override fun onStop() {
        super.onStop()
        executor.shutdownNow()
    }

    /**
     * Releases the AuthorizationService and stops any remaining executor work.
     */
    override fun onDestroy() {
        super.onDestroy()
        authService.dispose()
        executor.shutdownNow()
    }

    /**
     * AtomicReference.toString gives the JSON text of the stored object, saved under "userInfo"
     * for onCreate to parse back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (userInfo.get() != null) {
            outState.putString("userInfo", userInfo.toString())
        }
    }

    /**
     * Shows the error panel and hides the loading panel. It touches views of
     * activity_iam_authentication, so it has to run on the UI thread.
     */
    private fun showError(error: String?) {
        val errorBar: View = findViewById<View>(R.id.error_container)!!
        val loadingBar: View = findViewById<View>(R.id.loading_container)!!
        errorBar.visibility = View.VISIBLE
        loadingBar.visibility = View.GONE

        val errorMessageText: TextView = findViewById<TextView>(R.id.error_message)!!
        errorMessageText.text = error
    }

    /**
     * Posts the message to showError on the UI thread so callbacks and worker threads can use it;
     * recoverable does not change what is shown.
     */
    private fun reportError(
        error: String,
        recoverable: Boolean
    ) {
        val activity = this
        runOnUiThread { activity.showErrorOnUi(activity, error) }
    }

    private fun showErrorOnUi(activity: IamAuthenticationActivity, s: String) {
        activity.showError(s)
    }

    /**
     * Shows the loading panel with the message and leaves the error panel's visibility as it is.
     */
    private fun showStatus(message: String) {
        val loadingBar: View = findViewById<View>(R.id.loading_container)!!
        loadingBar.visibility = View.VISIBLE

        val loadingMessageText: TextView = findViewById<TextView>(R.id.loading_message)!!
        loadingMessageText.text = message
    }


    /**
     * Runs on the executor. It waits for the Custom Tab warm-up, then starts the authorization
     * activity with request code 100 if a request and a Custom Tab intent both exist. If the wait
     * fails, an error is shown and the launch check still runs. If either value is missing,
     * nothing is launched.
     */
    private fun launchAuthorizationIntent() {
        try {
            warmUpLatch.await()
        } catch (e: InterruptedException) {
            val activity = this
            runOnUiThread { activity.showInterruptedError(activity) }
            Log.w("LoginActivity", "Interrupted while waiting for auth intent")
        } catch (e: Exception) {
            val activity = this
            runOnUiThread { activity.showStartFailure(activity) }
        }

        if (!authStarted && (authRequest.get() != null) && (customTabsSession.get() != null)) {
            try {
                // The returned intent wraps the Custom Tab so the authorization result comes back
                // to onActivityResult.
                val intent = authService.getAuthorizationRequestIntent(authRequest.get()!!, customTabsSession.get()!!)!!

                startActivityForResult(intent, 100)

            } catch (anfe: ActivityNotFoundException) {
                val activity = this
                runOnUiThread { activity.showNoBrowserError(activity) }
            } catch (e: Exception) {
                val activity = this
                runOnUiThread { activity.showIntentStartError(activity) }
            }
        }
    }

    private fun showInterruptedError(activity: IamAuthenticationActivity) {
        activity.showError("Interrupted while waiting for auth intent")
    }

    private fun showStartFailure(activity: IamAuthenticationActivity) {
        activity.showError("Failed to start authentication flow")
    }

    private fun showNoBrowserError(activity: IamAuthenticationActivity) {
        activity.showError(
            "No web browser installed. Please install any browser such as Google Chrome to be able to login.\n\nلم يتم العثور على أي متصفح. يُرجى تثبيت أي متصفح مثل جوجل كروم لتتمكن من تسجيل الدخول."
        )
    }

    private fun showIntentStartError(activity: IamAuthenticationActivity) {
        activity.showError("Failed to start authentication intent")
    }

    /**
     * Ends the session at the server only when the configuration has an end-session endpoint and a
     * non-blank ID token is stored. The end-session page opens with request code 911, the ID token
     * as hint and the configured post-logout redirect URI. Otherwise the tokens are cleared
     * locally at once.
     */
    private fun signOut() {
        val currentState: AuthState =
            authStateManager.current
        val config: AuthorizationServiceConfiguration? =
            currentState.authorizationServiceConfiguration
        if (config?.endSessionEndpoint != null) {
            val lastIdToken: String? = currentState.idToken
            if (lastIdToken != null && !lastIdToken.isBlank()) {
                val endSessionRequest: EndSessionRequest.Builder = EndSessionRequest.Builder(
                    config
                )
                    .setIdTokenHint(currentState.idToken)

                val singleTabCustomTabsIntent: Intent =
                    authService.getEndSessionRequestIntent(
                        endSessionRequest
                            .setPostLogoutRedirectUri(configuration.endSessionRedirectUri)
                            .build()
                    )!!
                startActivityForResult(singleTabCustomTabsIntent, 911)
            } else {
                finishSignOut()
            }
        } else {
            finishSignOut()
        }
    }

    /**
     * Builds the authorization_code grant from the response, which carries the code and the
     * original request's details, and sends it through performTokenRequest.
     */
    private fun exchangeAuthorizationCode(authorizationResponse: AuthorizationResponse) {
        Log.i("LoginActivity", "exchangeAuthorizationCode: $authorizationResponse")
        showStatus("Exchanging authorization code")
        performTokenRequest(
            authorizationResponse.createTokenExchangeRequest(),
            { tokenResponse, authException ->
                handleExchangeResponseCallback(
                    this,
                    tokenResponse,
                    authException
                )
            }
        )
    }

    private fun handleExchangeResponseCallback(
        activity: IamAuthenticationActivity,
        tokenResponse: TokenResponse?,
        authException: AuthorizationException?
    ) {
        activity.handleCodeExchangeResponse(tokenResponse, authException)
    }

    /**
     * Reads the tokens from the stored state and the profile fields from userInfo; a missing key
     * leaves its field null. For example,
     * {"fullName":"Sam","preferred_username":"sam1","picture":"p.png"} gives full_name Sam,
     * phone_number sam1 and image p.png. The result is returned and the activity finished only
     * when setData is true; with false, the method has no effect outside itself.
     */
    private fun finishAuthentication(setData: Boolean) {
        val state: AuthState = authStateManager.current
        var fullName: String? = null
        var phoneNumber: String? = null
        var image: String? = null
        val accessToken: String? = state.accessToken
        val refreshToken: String? = state.refreshToken

        val userInfoJson: JSONObject? = userInfo.get()
        if (userInfoJson != null) {
            try {
                if (userInfoJson.has("fullName")) {
                    fullName = userInfoJson.getString("fullName")
                }
                if (userInfoJson.has("preferred_username")) {
                    phoneNumber = userInfoJson.getString("preferred_username")
                }
                if (userInfoJson.has("picture")) {
                    image = userInfoJson.getString("picture")
                }
            } catch (jsonEx: JSONException) {
                Log.e("LoginActivity", "Failed to read userinfo JSON", jsonEx)
            }
        }

        if (setData) {
            returnUserResult(accessToken, refreshToken, fullName, phoneNumber, image)
        }
    }

    /**
     * Asks AuthState for a valid access token, refreshing it first when it has expired, and passes
     * the outcome to handleUserInfoTokenResponse.
     */
    private fun fetchUserInfo() {
        showStatus("Fetching user info")
        Log.i("LoginActivity", "fetchUserInfo")
        val state = authStateManager.current

        val activity = this
        state.performActionWithFreshTokens(
            authService
        ) { accessToken, idToken, ex ->
            activity.handleUserInfoTokenCallback(
                activity,
                accessToken,
                idToken,
                ex
            )
        }
    }

    /**
     * On a token error, clears the user info and finishes with RESULT_CANCELED. Otherwise it
     * chooses the userinfo URL, preferring the endpoint from Configuration over the discovery
     * document, and queues the request on the executor. idToken is not used.
     */
    private fun handleUserInfoTokenResponse(
        accessToken: String?,
        idToken: String?,
        ex: AuthorizationException?
    ) {
        if (ex != null) {
            Log.e(
                "LoginActivity",
                "Token refresh failed when fetching user info: " + ex.error + " " + ex.message
            )
            userInfo.set(null)
            val activity = this
            runOnUiThread { activity.finishWithoutUserInfo(activity) }
            return
        }

        val discovery: AuthorizationServiceDiscovery? =
            authStateManager.current.authorizationServiceConfiguration?.discoveryDoc

        val discoveryUri: Uri = if (configuration.userInfoEndpoint != null) {
            Uri.parse(configuration.userInfoEndpoint.toString())
        } else {
            Uri.parse(discovery?.userinfoEndpoint.toString())
        }
        val activity = this
        executor.submit { activity.requestUserInfo(activity, discoveryUri, accessToken) }
    }

    private fun handleUserInfoTokenCallback(
        activity: IamAuthenticationActivity,
        accessToken: String?,
        idToken: String?,
        ex: AuthorizationException?
    ) {
        activity.handleUserInfoTokenResponse(accessToken, idToken, ex)
    }

    /**
     * The tokens could not be made fresh, so nothing is returned as signed in: the caller gets
     * RESULT_CANCELED, as for a canceled authorization.
     */
    private fun finishWithoutUserInfo(activity: IamAuthenticationActivity) {
        activity.setResult(RESULT_CANCELED)
        activity.finish()
    }
}
