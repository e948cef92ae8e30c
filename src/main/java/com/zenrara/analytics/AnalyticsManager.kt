/*
 * Sends app analytics to two SDKs: Amplitude for named events, product revenue and feature flags
 * through Amplitude Experiment, and Adjust for event tokens and purchases. Run initialize first,
 * normally through AnalyticsInitializer; until then the Amplitude and experiment clients are null
 * and their calls do nothing, while Adjust calls are made regardless. trackEvent sends each event
 * to both SDKs, translating its name into an Adjust token through eventNames and adding the tenant
 * read from SessionLocalStoreImpl. setUserId later moves Amplitude and the experiment client to a
 * signed-in user.
 */
package com.zenrara.analytics

import android.app.Application
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.core.events.Revenue
import com.amplitude.experiment.Experiment
import com.amplitude.experiment.ExperimentClient
import com.amplitude.experiment.ExperimentConfig
import com.amplitude.experiment.ExperimentUser
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl

object AnalyticsManager {
    /** The one manager, as its callers name it. */
    val instance: AnalyticsManager get() = this

    /**
     * These stay null until initialize assigns them, and every use goes through ?., so earlier
     * calls skip these clients without error.
     */
    private var amplitude: Amplitude? = null
    private var experiment: ExperimentClient? = null

    private var appContext: Context? = null

    /**
     * Maps the event names passed to trackEvent onto Adjust event tokens. It is built once, on
     * first access to the object, so the table chosen then stays in use even if the stored
     * environment changes later.
     */
    private val eventNames: Map<String, String> =
        buildMap {
            // Only an environment exactly equal to PRODUCTION selects the first table; any other
            // value, including production in lower case, selects the second. Both tables list the
            // same 65 event names.
            if (SessionLocalStoreImpl().environment == "PRODUCTION") {
                put("Customer signed in", "wb2dvd")
                put("Customer signed up", "vl2ha5")
                put("Customer signed out", "rhyy8e")
                put("App Opened", "swh8vm")
                put("Home tab Clicked", "opc4l2")
                put("Stores tab Clicked", "z4qwte")
                put("Categories tab Clicked", "g0vw8x")
                put("My Cart tab Clicked", "hwpxtz")
                put("Account tab Clicked", "muqau4")
                put("Select Location Clicked", "ysf94n")
                put("Search bar Clicked", "4pcqmx")
                put("Search Performed", "5fnwix")
                put("Industry clicks in search", "sqstwd")
                put("Trending stores clicks in search", "2go6se")
                put("Category Clicked", "f3zrjd")
                put("Cart Clicked", "50kp1j")
                put("Cart Expanded", "1jy7x4")
                put("Cart checked out", "91iep2")
                put("Gift order Clicked", "vnuixc")
                put("Order time changed (Scheduled)", "3t7vwr")
                put("Delivery Address changed", "b9n6fv")
                put("Payment Method changed", "q3g76g")
                put("Use wallet Clicked", "qg2034")
                put("Coupon added", "3ns9an")
                put("Place Order Clicked", "n4m9zv")
                put("My addresses Clicked", "21bm6x")
                put("Payment Clicked", "bqhdtd")
                put("Wishlist Clicked", "ff8tcy")
                put("Wallet Clicked", "srsk7n")
                put("Change language Clicked", "ls9vvi")
                put("About Us Clicked", "opp3nf")
                put("Privacy Policy Clicked", "4m9mbk")
                put("Terms & Conditions Clicked", "qsa1ld")
                put("Contact Us Clicked", "yrjx3f")
                put("Edit profile Clicked", "mrgm60")
                put("My Orders Tab Clicked", "nz4qmj")
                put("Active Order tab Clicked", "evw17e")
                put("History tab Clicked", "i0cdmx")
                put("Cancel Order Clicked", "3anl96")
                put("Track order Clicked", "1n7unz")
                put("Call Driver Clicked", "dqhf4c")
                put("Store Clicked", "4n8wg7")
                put("Store Added to Favorite", "lvz57r")
                put("Store Removed From Favorite", "7etdon")
                put("Store More Info Clicked", "b5n6q4")
                put("Store Number called", "dq995a")
                put("Share Store Clicked", "ifjzko")
                put("Store Search Bar Clicked", "tuu4yp")
                put("Store Search Performed", "kpqucv")
                put("Filter Clicked", "8hudd4")
                put("Store Industry Clicked", "wrafrg")
                put("Store Sub-Industry Clicked", "y0ojki")
                put("Product Clicked", "afqpsu")
                put("Product Added to Favorite", "dr89da")
                put("Product Removed From Favorite", "wnsw5z")
                put("Share Product Clicked", "ppblpr")
                put("Image Expanded", "vxa4lz")
                put("Product Quantity Increased", "6oxjo3")
                put("Product Quantity Decreased", "xb19km")
                put("Product Added to Cart", "wmiiu9")
                put("Branch Clicked", "r5ddp8")
                put("Recently Viewed Product Clicked", "vt965z")
                put("Trending Product Clicked", "6wqpju")
                put("Trending Store Clicked", "nmu2mn")
                put("Purchase", "u662vp")
            } else {
                put("Customer signed in", "qynpk5")
                put("Customer signed up", "b9ubyb")
                put("Customer signed out", "xr7n65")
                put("App Opened", "10b9uy")
                put("Home tab Clicked", "yuvuqz")
                put("Stores tab Clicked", "vwb9co")
                put("Categories tab Clicked", "nelf38")
                put("My Cart tab Clicked", "3epdpz")
                put("Account tab Clicked", "9tdkgn")
                put("Select Location Clicked", "o65g16")
                put("Search bar Clicked", "2f2ift")
                put("Search Performed", "dc3on8")
                put("Industry clicks in search", "45k5hv")
                put("Trending stores clicks in search", "ytxdog")
                put("Category Clicked", "odxjw5")
                put("Cart Clicked", "blb5qx")
                put("Cart Expanded", "c1la71")
                put("Cart checked out", "30p4yq")
                put("Gift order Clicked", "dm1ca2")
                put("Order time changed (Scheduled)", "u73xon")
                put("Delivery Address changed", "ohkino")
                put("Payment Method changed", "c9cctp")
                put("Use wallet Clicked", "95p37c")
                put("Coupon added", "556zwo")
                put("Place Order Clicked", "dq7k58")
                put("My addresses Clicked", "fe2k77")
                put("Payment Clicked", "z4xofm")
                put("Wishlist Clicked", "usmxe3")
                put("Wallet Clicked", "gkg0xr")
                put("Change language Clicked", "xhsgto")
                put("About Us Clicked", "qrrw60")
                put("Privacy Policy Clicked", "8flh09")
                put("Terms & Conditions Clicked", "2diduq")
                put("Contact Us Clicked", "mxaa1j")
                put("Edit profile Clicked", "94a0nc")
                put("My Orders Tab Clicked", "i1foio")
                put("Active Order tab Clicked", "nxbjhb")
                put("History tab Clicked", "y1ajo8")
                put("Cancel Order Clicked", "lyqt8h")
                put("Track order Clicked", "41f5aa")
                put("Call Driver Clicked", "dlwov0")
                put("Store Clicked", "ik8wdi")
                put("Store Added to Favorite", "ytk2qf")
                put("Store Removed From Favorite", "wi2rqh")
                put("Store More Info Clicked", "7p2gt3")
                put("Store Number called", "3larfg")
                put("Share Store Clicked", "2xwb94")
                put("Store Search Bar Clicked", "51woyu")
                put("Store Search Performed", "bw8cfa")
                put("Filter Clicked", "la54d5")
                put("Store Industry Clicked", "2jo6jt")
                put("Store Sub-Industry Clicked", "jhl66i")
                put("Product Clicked", "bwbblz")
                put("Product Added to Favorite", "hbzq4s")
                put("Product Removed From Favorite", "mby9rk")
                put("Share Product Clicked", "g84czk")
                put("Image Expanded", "fx76xv")
                put("Product Quantity Increased", "csh8p4")
                put("Product Quantity Decreased", "7r2dic")
                put("Product Added to Cart", "3zxzgg")
                put("Branch Clicked", "tpduft")
                put("Recently Viewed Product Clicked", "5xklox")
                put("Trending Product Clicked", "o3td2d")
                put("Trending Store Clicked", "xlj8ge")
                put("Purchase", "pncd9d")
            }
        }

    /**
     * Returns true only when the experiment client exists and the flag's variant is on. Before
     * initialize the chain yields null, and null compared with true gives false, as does any other
     * variant value.
     */
    fun isFeatureEnabled(featureName: String): Boolean {
        val variant = experiment?.variant(featureName)
        return variant?.`is`("on") == true
    }
    fun trackEvent(
        eventName: String,
        eventProperties: Map<String, Any?>? = null
    ) {
        // Amplitude tracking
        val mapElements = eventProperties?.plus(Pair("tenant", SessionLocalStoreImpl().tenant))
        amplitude?.track(eventName, mapElements)

        // Adjust tracking
        val adjustEventToken = eventNames[eventName]
        // A name found in eventNames is sent under its mapped token; any other name is passed to
        // AdjustEvent unchanged as the token. For example, Cart Clicked uses its table entry,
        // while an unlisted name such as Banner Seen goes out as Banner Seen.
        val adjustEvent = if (adjustEventToken != null) {
           AdjustEvent(adjustEventToken)
        } else{
            AdjustEvent(eventName)
        }
        // Each property becomes a partner parameter through toString, and null values become an
        // empty string; a quantity of 3 becomes "3".
        mapElements?.forEach { (key, value) ->
            adjustEvent.addPartnerParameter(key, value?.toString() ?: "")
        }
        // Adjust is called statically rather than through a nullable field, so this runs even when
        // Amplitude is not initialized.
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Reports a purchase to Adjust only, under the Purchase token, with the order id as text and
     * the tenant as a partner parameter; this method never calls Amplitude.
     */
    fun trackPurchase(orderId: Long, revenue: Double) {
        val adjustEventToken = eventNames["Purchase"]
        val adjustEvent = if (adjustEventToken != null) {
            AdjustEvent(adjustEventToken)
        } else{
            AdjustEvent("Purchase")
        }
        adjustEvent.setOrderId(orderId.toString())
        adjustEvent.addPartnerParameter("tenant", SessionLocalStoreImpl().tenant)

        Adjust.trackEvent(adjustEvent)
    }
    /**
     * Records one order line as an Amplitude revenue event, with the order id as receipt, so all
     * lines of one order share it. For example, order 1042, product p-7, price 9.5 and quantity 2
     * become receipt "1042" with those values.
     */
    fun trackProductEvent(orderId: Long, productId: String, price: Double, quantity: Long){
        val productEvent: Revenue = com.amplitude.android.events.Revenue()
        productEvent.receipt = orderId.toString()
        productEvent.productId = productId
        productEvent.price = price
        // Long to Int keeps the low 32 bits, so counts such as 2 pass unchanged but values above
        // Int.MAX_VALUE wrap.
        productEvent.quantity = quantity.toInt()
        // properties is nullable; when it is null, the tenant is not attached and no error is
        // raised.
        productEvent.properties?.put("tenant", SessionLocalStoreImpl().tenant)
        amplitude?.revenue(productEvent)
    }


    /**
     * Expects the Application context. Steps run in order: Amplitude client, experiment client
     * with a blocking fetch for the stored user, Adjust configuration and start, then lifecycle
     * forwarding.
     */
    fun initialize(context: Context) {

        this.appContext = context

        // minIdLength 3 lets Amplitude accept user and device ids of three or more characters.
        amplitude = Amplitude(
            Configuration(
                apiKey = SessionLocalStoreImpl().amplitudeApiKey,
                context = context,
                minIdLength = 3
            )
        )
        // The cast throws ClassCastException unless the context is an Application. After it,
        // Kotlin treats context as Application, which allows the
        // registerActivityLifecycleCallbacks call at the end.
        experiment = Experiment.initialize(
            context as Application,
            SessionLocalStoreImpl().amplitudeApiKey,
            ExperimentConfig.builder().debug(true).fetchOnStart(java.lang.Boolean.TRUE).build()
        )

        try {
            // get() blocks the calling thread until the fetch for the stored userId finishes. If
            // anything throws, the stack trace is printed and experiment keeps the client from
            // Experiment.initialize.
            experiment = experiment?.fetch(
                ExperimentUser.builder()
                    .userId(SessionLocalStoreImpl().userId)
                    .build()
            )?.get()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // isDebugMode sets both the Adjust environment and the log level: debug means sandbox with
        // verbose logs, otherwise production with errors only.
        val environment = if (SessionLocalStoreImpl().isDebugMode)
            AdjustConfig.ENVIRONMENT_SANDBOX
        else
            AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(context,
            SessionLocalStoreImpl().adjustApiKey, environment)

        if(SessionLocalStoreImpl().isDebugMode)
            config.setLogLevel(LogLevel.VERBOSE);
        else
            config.setLogLevel(LogLevel.ERROR);
        // The stored userId is given to Adjust as external device id only here; setUserId does not
        // update it.
        config.setExternalDeviceId(SessionLocalStoreImpl().userId)
        Adjust.initSdk(config)

        // Registration follows Adjust.initSdk, so the forwarded resume and pause calls come after
        // the SDK has started.
        context.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    }

    /**
     * Moves Amplitude and the experiment client to a new user and leaves Adjust unchanged. Before
     * initialize, both clients are null and nothing happens.
     */
    fun setUserId(userId: String) {
        amplitude?.setUserId(userId)

        val userBuilder = ExperimentUser.builder()
            .userId(userId)
            .build()

        experiment?.setUser(userBuilder)
        // get() blocks until the experiment client has started for this user, and the field is
        // replaced with the client returned. Unlike the fetch in initialize, an exception here is
        // not caught and reaches the caller.
        experiment = experiment?.start(userBuilder)?.get()
    }
}
