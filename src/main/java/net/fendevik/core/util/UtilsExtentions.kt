/*
 * Groups Android and Compose helpers that share no state. ObserveLocationServiceState registers a
 * LocationStateReceiver for the composable's lifetime and returns a LocationStateDisposable that
 * unregisters it. The date checks daysUntil, hoursUntil, isPast and isWithinTenDays all parse
 * through parseDateTime and compare against the current clock. The navigation helpers pick a
 * destination from FeatureFlags, and they check the flags in a fixed order, so one flag can
 * override another. The remaining helpers cover Base64 image decoding, map marker bitmaps, drawing
 * modifiers, link opening, local IPv4 lookup and finding the hosting Activity.
 */
package net.fendevik.core.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.location.LocationManager
import android.net.Uri
import android.util.Base64
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.navigation.NavOptionsBuilder
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.net.NetworkInterface
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import net.fendevik.R
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.HomeActivity
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.destinations.CartItemsScreenDestination
import net.fendevik.destinations.CatalogCartItemsScreenDestination
import net.fendevik.destinations.GroceryStoreScreenDestination
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.destinations.HomeScreenV2Destination
import net.fendevik.destinations.LoginScreenDestination
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.MenuScreenV2Destination
import net.fendevik.destinations.PikScreenDestination
import net.fendevik.destinations.NewCartScreenDestination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.destinations.PreAuthRouteDestination
import net.fendevik.extensions.navigateSafe
import net.fendevik.extensions.navigateToRoute
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.domain.toUiRestaurant

/**
 * Decodes the string as Base64 with default flags and then as an encoded image. It returns null
 * when the Base64 is malformed, because the exception is caught, or when the bytes are not a
 * decodable image, because decodeByteArray then returns null.
 */
fun String.decodeBase64Bitmap(): ImageBitmap? {
    return try {
        val bytes = Base64.decode(this, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Reads the provider state once at composition, then follows later changes through a broadcast
 * receiver. The callback runs only on broadcasts, never for the initial value. The effect is keyed
 * on Unit and never restarts, so the receiver keeps the callback and context from the first
 * composition.
 */
@Composable
fun ObserveLocationServiceState(
    context: Context = LocalContext.current, onLocationStateChanged: (Boolean) -> Unit
) {
    // Remembered so the system service is looked up once for the composable's lifetime, not on
    // every recomposition.
    val locationManager = remember {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    // Seeded with the same GPS-or-network check the receiver performs, so the state is correct
    // before any broadcast arrives.
    val gpsEnabled = remember {
        mutableStateOf(
            locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER
            ) || locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            )
        )
    }

    // Registration happens once on entering composition, and the returned LocationStateDisposable
    // unregisters the same receiver instance on leaving.
    DisposableEffect(Unit) {
        val receiver =
            LocationStateReceiver(locationManager, gpsEnabled, onLocationStateChanged)
        // Listens for both the LocationManager providers-changed action and the Intent
        // provider-changed action, and either one triggers a fresh check in the receiver.
        val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION).apply {
            addAction(Intent.ACTION_PROVIDER_CHANGED)
        }
        // RECEIVER_NOT_EXPORTED stops other apps from sending to this receiver, while system
        // broadcasts such as provider changes still arrive. ContextCompat applies the flag across
        // API levels.
        ContextCompat.registerReceiver(
            context,
            receiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        LocationStateDisposable(context, receiver)
    }
}

/**
 * Renders a drawable resource at its intrinsic size into an ARGB_8888 bitmap and wraps it as a map
 * BitmapDescriptor. It returns null when the drawable cannot be loaded.
 */
fun Context.getBitmapDescriptorFromDrawable(@DrawableRes resId: Int): BitmapDescriptor? {
    val drawable = ContextCompat.getDrawable(this, resId) ?: return null
    // The bounds must be set before drawing, because a drawable with empty bounds paints nothing.
    // Using the intrinsic size makes it fill the bitmap exactly.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * Reformats a date string from one pattern to another using the device locale, for example keeping
 * only day, month and year from a timestamp. Because 'Z' is quoted, it is matched as a literal
 * letter and not read as UTC. The time is therefore taken in the device's default zone, and the
 * printed day can differ from the UTC day near midnight. Any failure returns the literal "Invalid
 * date", never null.
 */
fun String.formatDate(
    inputPattern: String = "yyyy-MM-dd'T'HH:mm:ss'Z'", outputPattern: String = "dd/MM/yyyy"
): String {
    return try {
        val inputFormat = SimpleDateFormat(inputPattern, Locale.getDefault())
        val outputFormat = SimpleDateFormat(outputPattern, Locale.getDefault())

        // parse reads only a matching prefix, so trailing characters after the pattern are
        // ignored. A string whose start does not match throws ParseException, which is caught
        // below.
        val date = inputFormat.parse(this)
        date?.let { outputFormat.format(it) } ?: "Invalid date"
    } catch (e: Exception) {
        "Invalid date"
    }
}

/**
 * Pulses the element's scale forever in 900 ms cycles. The scale dips to 0.9 and back three times
 * within the first 300 ms, then stays at full size for the remaining 600 ms before restarting.
 */
fun Modifier.shake(): Modifier = composed(debugInspectorInfo { }) {
    val scaleAnim = rememberInfiniteTransition(label = "")
    // initialValue and targetValue are both 1f, so all of the motion comes from the keyframes.
    val shakeFactor by scaleAnim.animateFloat(
        initialValue = 1f, targetValue = 1f, animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 900
                1f at 0 using LinearEasing
                0.9f at 50 using LinearEasing
                1f at 100 using LinearEasing
                0.9f at 150 using LinearEasing
                1f at 200 using LinearEasing
                0.9f at 250 using LinearEasing
                1f at 300 using LinearEasing
                1f at 900
            }, repeatMode = RepeatMode.Restart
        ), label = ""
    )
    // Applying the scale in graphicsLayer changes only how the element is drawn, not its measured
    // size or its layout.
    return@composed Modifier.graphicsLayer {
        scaleX = shakeFactor
        scaleY = shakeFactor
    }
}

@Suppress("SameParameterValue")
private fun DrawScope.drawDashedBorder(strokeWidth: Float, cornerRadius: Float, color: Color) {
    drawRoundRect(
        color = color, cornerRadius = CornerRadius(cornerRadius), style = Stroke(
            width = strokeWidth, pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(10f, 10f), 0f
            )
        )
    )
}

/**
 * Converts the Dp stroke width and corner radius to pixels with the current LocalDensity, which
 * composed makes available for each element.
 */
fun Modifier.dashedBorder(
    strokeWidth: Dp, color: Color, cornerRadius: Dp
): Modifier = composed {
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val cornerRadiusPx = with(density) { cornerRadius.toPx() }
    // onDrawBehind paints the border beneath the element's own content.
    then(Modifier.drawWithCache {
        onDrawBehind {
            drawDashedBorder(
                strokeWidthPx, cornerRadiusPx, color
            )
        }
    })
}

/**
 * Returns whole days from now to the parsed time, truncated toward zero, so 36 hours ahead gives 1
 * and 36 hours ago gives -1. It returns null when the string is null or cannot be parsed.
 */
fun daysUntil(dateString: String?): Int? {
    if (dateString != null) {
        return parseDateTime(dateString)?.let {
            val targetTime = it.time
            val currentTime = Calendar.getInstance().timeInMillis
            val diffInMillis = targetTime - currentTime
            // This return exits daysUntil itself, because let is inline.
            return TimeUnit.MILLISECONDS.toDays(diffInMillis).toInt()
        }
    }
    return null
}

/**
 * Returns hours from now to the parsed time, truncated toward zero. A result of 0 is reported as
 * 1, so both 30 minutes ahead and 30 minutes ago give 1. Null or unparseable input gives null.
 */
fun hoursUntil(dateString: String?): Int? {
    if (dateString != null) {
        return parseDateTime(dateString)?.let {
            val targetTime = it.time
            val currentTime = Calendar.getInstance().timeInMillis
            val diffInMillis = targetTime - currentTime
            val hours = TimeUnit.MILLISECONDS.toHours(diffInMillis).toInt()
            return if (hours == 0) 1 else TimeUnit.MILLISECONDS.toHours(diffInMillis).toInt()
        }
    }
    return null
}

/**
 * True only when the string parses and its time is strictly before now. Null or unparseable
 * strings count as not past.
 */
fun isPast(dateString: String?): Boolean {
    if (dateString != null) {
        return parseDateTime(dateString)?.let {
            val targetTime = it.time
            val currentTime = Calendar.getInstance().timeInMillis
            return targetTime < currentTime
        } ?: false
    }
    return false
}

@Suppress("SameParameterValue")
fun isWithinTenDays(dateString: String?): Boolean {
    if (dateString != null) {
        return parseDateTime(dateString)?.let {
            val targetTime = it.time
            val currentTime = Calendar.getInstance().timeInMillis
            // 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms, and the final Long operand makes the
            // result a Long.
            val tenDaysInMillis = 10 * 24 * 60 * 60 * 1000L
            return targetTime in (currentTime - tenDaysInMillis)..currentTime
        } ?: false
    }
    return false
}

/**
 * Shared parser for the date checks above. It reads a local date-time with no zone in the device's
 * default zone, so the same string means different instants on devices in different zones. Only a
 * prefix must match, so a trailing 'Z' or fractional seconds are ignored. Only ParseException is
 * caught, and every caller in this file checks for null before calling.
 */
fun parseDateTime(dateString: String?): Date? {
    return try {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        formatter.parse(dateString)
    } catch (e: ParseException) {
        null
    }
}

/**
 * Constant true, used by navigateIfEnabled as the enabled value once the flag is on.
 */
fun alwaysEnabled(): Boolean = true

fun DestinationsNavigator.navigateIfEnabled(
    deepLinkPath: String? = null, builder: NavOptionsBuilder.() -> Unit = {})
{
    // When FeatureFlags.isRemoteFeature29 is off, this returns from navigateIfEnabled at once
    // without navigating. When it is on, alwaysEnabled makes the check below pass.
    val isPikPoneEnabled = if (FeatureFlags.isRemoteFeature29) { alwaysEnabled() }else return
    if (isPikPoneEnabled) {
       navigateSafe(PikScreenDestination.route(deepLinkPath), builder)
    }
}

/**
 * Opens a URL through Compose's UriHandler. An IllegalArgumentException from the handler is caught
 * and printed so the caller carries on, while any other exception propagates.
 */
fun openUri(uriHandler: UriHandler, url: String) {
    try {
        uriHandler.openUri(url)
    } catch (e: IllegalArgumentException) {
        // Handle unsupported or invalid URIs
        println("No activity found to handle URI: $url")
    }
}

/**
 * Routes a banner link. A "type" query parameter equal to "pik" navigates in-app through
 * navigateIfEnabled, and any other link is opened as a VIEW intent. With a null navigator, the pik
 * case does nothing.
 */
fun DestinationsNavigator?.handleBannerLink(
    activity: HomeActivity,
    context: Context,
    bannerLink: String,
) {
    val uri = bannerLink.toUri()
    val type = uri.getQueryParameter("type")
    if (type == "pik") {
        // Takes the raw text after the first "path=" up to any second "path=". The text is not
        // URL-decoded, and later parameters stay attached: "?path=x&type=pik" gives "x&type=pik".
        val path = bannerLink.split("path=").getOrNull(1)
        this?.navigateIfEnabled(
            deepLinkPath = path,
        )
    } else {
        openViewIntent(activity, context, uri)
    }
}

/**
 * Starts an ACTION_VIEW intent when some installed app resolves it. Otherwise it shows a failure
 * toast on the HomeActivity with the no_app title and description strings.
 */
private fun openViewIntent(
    activity: HomeActivity,
    context: Context,
    uri: Uri,
) {
    val intent = Intent(Intent.ACTION_VIEW, uri)
    if (intent.resolveActivity(context.packageManager) != null) {
        ContextCompat.startActivity(context, intent, null)
    } else {
        activity.showMotionToast(
            title = activity.getString(R.string.no_app_title),
            message = activity.getString(R.string.no_app_description),
            isSuccess = false,
        )
    }
}

/**
 * Paints an angled linear gradient behind the element's content. The angle is given in degrees.
 */
fun Modifier.applyGradientBackground(
    colors: List<Color>,
    angle: Float
): Modifier = this.then(
    Modifier.drawBehind {
        drawAngledGradient(angle, colors)
    }
)

/**
 * Turns the angle into an end point by scaling the unit direction by half the diagonal from the
 * centre, clamping it to the box and flipping y so that positive angles point upward. The start
 * point is end mirrored through the box. For example, a 100×100 box at 0° gives an offset of about
 * (120.7, 50), clamped to an end of (100, 50) and a start of (0, 50), which runs left to right. At
 * 90° the gradient runs bottom to top.
 */
private fun DrawScope.drawAngledGradient(angle: Float, colors: List<Color>) {
    // PI is a Double, so angleRad is a Double and the cos and sin results are converted back to
    // Float.
    val angleRad = angle / 180f * PI
    val x = cos(angleRad).toFloat()
    val y = sin(angleRad).toFloat()

    // Half the diagonal is the distance from the centre to a corner, so before clamping the end
    // point reaches at least the box edge.
    val radius = sqrt(size.width.pow(2) + size.height.pow(2)) / 2f
    val offset = center + Offset(x * radius, y * radius)

    val exactOffset = Offset(
        x = min(offset.x.coerceAtLeast(0f), size.width),
        y = size.height - min(offset.y.coerceAtLeast(0f), size.height)
    )

    drawRect(
        brush = Brush.linearGradient(
            colors = colors,
            start = Offset(size.width, size.height) - exactOffset,
            end = exactOffset
        ),
        size = size
    )
}

/**
 * Picks PreAuthRouteDestination when FeatureFlags.isRemoteFeature68 is on, otherwise
 * LoginScreenDestination. It passes the same true argument to navigateToRoute in both cases.
 */
fun DestinationsNavigator.navigateWithFlags() {
    val isPreAuthEnabled = FeatureFlags.isRemoteFeature68
    if (isPreAuthEnabled) {
        navigateToRoute(PreAuthRouteDestination, true)
    } else {
        navigateToRoute(LoginScreenDestination, true)
    }
}

/**
 * Flag 09 is checked before 01, so when both are on the V2 menu wins. The other menu and cart
 * routes below use the same order. A given item id opens the menu at that item.
 */
fun DestinationsNavigator.navigateToRestaurantById(
    restaurantId: String, itemId: String?
) {
    when {
        FeatureFlags.isRemoteFeature09 -> {
            navigate(
                MenuScreenV2Destination
                    .buildRoute(
                        storeId = restaurantId,
                        itemId = itemId,
                    )
            )
        }

        FeatureFlags.isPermanentlyEnabled01 -> {
            navigate(
                NewMenuPageDestination
                    .createRoute(
                        restaurantId = restaurantId,
                        itemId = itemId,
                    )
            )
        }

        else -> {
            navigate(
                MenuScreenDestination
                    .buildRoute(
                        restaurantId = restaurantId,
                        itemId = itemId,
                    )
            )
        }
    }
}


/**
 * Opens a store from a home listing. With flag 09 on, the store is converted to a UI model,
 * serialised to JSON and passed as a route argument: restaurants go to the V2 menu and groceries
 * to the grocery screen. Otherwise the menu screens receive storeMenu.toMenuRestaurant().
 */
fun DestinationsNavigator.navigateToStoreMenu(
    currencyPrice: CurrencyFormatter, storeMenu: HomeRestaurant
) {
    when {
        FeatureFlags.isRemoteFeature09 -> {
            // currencyPrice is used only in this branch, for the conversion to the UI model.
            val uiRestaurant = storeMenu.toUiRestaurant(currencyPrice)
            // Partner types other than Restaurant and Grocery reach the empty else branch, so no
            // navigation happens for them.
            when (uiRestaurant.partnerTypeId) {
                PartnerType.Restaurant -> {
                    navigate(
                        MenuScreenV2Destination
                            .buildRoute(
                                menuStore = Json.encodeToString(
                                    uiRestaurant,
                                ),
                            )
                    )
                }
                PartnerType.Grocery -> {
                    navigate(
                        GroceryStoreScreenDestination
                            .route(
                                menuStore = Json.encodeToString(
                                    uiRestaurant,
                                ),
                            )
                    )
                }
                else -> {}
            }
        }

        FeatureFlags.isPermanentlyEnabled01 -> {
            navigate(
                NewMenuPageDestination
                    .createRoute(
                        restaurant = storeMenu.toMenuRestaurant(),
                    )
            )
        }

        else -> {
            navigate(
                MenuScreenDestination
                    .buildRoute(
                        restaurant = storeMenu.toMenuRestaurant(),
                    )
            )
        }
    }
}

/**
 * Navigates to the sign-in destination: the same flag choice as navigateWithFlags, but the back
 * stack is left to the builder.
 */
fun DestinationsNavigator.navigateToLogin(
    builder: NavOptionsBuilder.() -> Unit = {},
) {
    if (FeatureFlags.isRemoteFeature68) {
        navigateSafe(
            direction = PreAuthRouteDestination,
            builder = builder
        )
    } else {
        navigateSafe(
            direction = LoginScreenDestination,
            builder = builder
        )
    }
}

/**
 * Must use the same condition as navigateToHome so both resolve to the same home screen.
 */
fun homeRoute(): com.ramcosta.composedestinations.spec.Route {
    // The V2 home needs both flag 09 and flag 10 on, and either one off gives
    // HomeScreenDestination.
    return if (FeatureFlags.isRemoteFeature09 && FeatureFlags.isRemoteFeature10) {
        HomeScreenV2Destination
    } else {
        HomeScreenDestination
    }
}

/**
 * Opens a cart for an order, chosen with the same flag order as the menu routes, and passes the
 * order id, quantity and optional price as FavouriteOrderInfo. Each branch takes its own optional
 * builder, and a null builder becomes an empty one.
 */
fun DestinationsNavigator.addCartRestaurantRoute(
    restaurant: CartRestaurant,
    orderId: Int,
    quantity: Int,
    price: Double? = null,
    builderV2: (NavOptionsBuilder.() -> Unit)? = null,
    builderCatalogCart: (NavOptionsBuilder.() -> Unit)? = null,
    builderFallback: (NavOptionsBuilder.() -> Unit)? = null,
) {
    when {
        FeatureFlags.isRemoteFeature09 -> {
            // menuStore is passed as null here, so only the restaurant and the order info are
            // supplied.
            navigateSafe(
                direction = NewCartScreenDestination(
                    menuStore = null,
                    restaurant = restaurant,
                    favouriteOrderInfo = FavouriteOrderInfo(orderId, quantity, price)
                ),
                builder = builderV2 ?: {},
            )
        }

        FeatureFlags.isPermanentlyEnabled01 -> {
            navigateSafe(
                direction = CatalogCartItemsScreenDestination
                    .buildRoute(
                        restaurant = restaurant,
                        info = FavouriteOrderInfo(orderId, quantity, price)
                    ),
                builder = builderCatalogCart ?: {},
            )
        }

        else -> {
            navigateSafe(
                direction = CartItemsScreenDestination.createRoute(
                    restaurant = restaurant,
                    favouriteOrderInfo = FavouriteOrderInfo(orderId, quantity, price)
                ),
                builder = builderFallback ?: {},
            )
        }
    }
}

/**
 * Formats an ISO instant as dd/MM/yyyy at the fixed UTC+3 offset, whatever the device zone, so
 * 22:00Z shows as the following day. Null input gives null. Instant.parse errors are not caught
 * and propagate to the caller.
 */
fun formatIsoInstant(date: String?): String? {
    return date?.let {
        val instant = Instant.parse(it)

        val ksaFormatter = DateTimeFormatter
            .ofPattern("dd/MM/yyyy")
            .withLocale(Locale.ENGLISH)
            .withZone(ZoneId.of("UTC+3"))

        return ksaFormatter.format(instant)
    }
}

/**
 * Returns the first address, in enumeration order, that is not loopback and contains no ':' in its
 * text form. IPv6 text always contains a colon, so this picks an IPv4 address. It returns null
 * when none matches or when enumeration throws.
 */
fun getLocalIpAddress(): String? {
    try {
        // Collections.list copies the Enumeration into a list so it can be iterated with for.
        val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
        for (networkInterface in interfaces) {
            val addresses = networkInterface.inetAddresses
            for (address in addresses) {
                val hostAddress = address.hostAddress
                if (hostAddress != null) {
                    if (!address.isLoopbackAddress && hostAddress.indexOf(':') < 0) {
                        return address.hostAddress
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Follows baseContext through ContextWrapper layers until it finds an Activity. When the chain
 * ends at a context that is not a wrapper, error throws IllegalStateException with "no activity".
 */
fun Context.findActivity(): Activity {
    var currentContext = this
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) return currentContext
        currentContext = currentContext.baseContext
    }
    error("no activity")
}
