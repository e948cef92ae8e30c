package net.fendevik.application

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.NavigationGraphs
import net.fendevik.destinations.HomeScreenDestination
import org.junit.After
import org.junit.Before
import org.junit.Rule
import android.Manifest
import android.provider.Settings
import org.robolectric.Shadows.shadowOf
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KType
import kotlin.reflect.KVisibility
import kotlin.reflect.full.declaredMemberFunctions
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.starProjectedType
import kotlin.reflect.full.withNullability
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.jvmErasure

/**
 * Every destination of the app's graphs opens, from the running app, with arguments built by the destination's
 * own route builder: a value for each parameter that has no default (nullable ones null).
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class EveryDestinationTest(private val name: String, private val destination: DestinationSpec<*>) {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** Maps' camera factory, which Google Play services set up on a device and which is absent here. */
    private val cameraFactory = CameraUpdateFactory::class.java.declaredFields
        .single { it.type == ICameraUpdateFactoryDelegate::class.java }.apply { isAccessible = true }

    @Before
    fun setUp() {
        // A user who has let the app use the location (table reservation's entry asks for it otherwise).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        cameraFactory.set(null, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, _, args ->
            ObjectWrapper.wrap(args?.toList().orEmpty())
        })
    }

    @After
    fun tearDown() = cameraFactory.set(null, null)

    @Test
    fun opensWithItsArguments() = StartedApp.start(compose) {
        if (name in USER_ONLY) signIn()
        // Frames are run by hand: some screens animate without end (Prime's Lottie) and never let Compose idle.
        compose.mainClock.autoAdvance = false
        activity.navController.navigate(routeOf(destination)) { popUpTo(HomeScreenDestination.route) }
        awaitRoute(destination.route)
        // The screen composes and loads (a splash then moves on by itself).
        compose.mainClock.advanceTimeBy(2_000)
    }

    /**
     * The route as the destination's own builder makes it; for a destination without one, each argument's
     * value written by its nav type into the route pattern.
     */
    @Suppress("UNCHECKED_CAST")
    private fun routeOf(destination: DestinationSpec<*>): String {
        destination::class.declaredMemberFunctions
            .filter { it.name in BUILDERS && it.visibility == KVisibility.PUBLIC && it.parameters.size > 1 }
            .maxByOrNull { it.parameters.size }
            ?.let { builder -> return builder.callBy(argumentsOf(builder, destination)).let { (it as? Direction)?.route ?: it as String } }
        val argsClass = destination::class.nestedClasses.firstOrNull { it.isData } ?: return destination.route
        val args = sampleOf(argsClass.starProjectedType)
        return destination.arguments.fold(destination.route) { route, argument ->
            val value = argsClass.memberProperties.first { it.name == argument.name }.getter.call(args)
            route.replace("{${argument.name}}", (argument.argument.type as DestinationsNavType<Any?>).serializeValue(value)!!)
        }
    }

    private fun argumentsOf(function: KFunction<*>, receiver: Any? = null): Map<KParameter, Any?> =
        function.parameters.filter { it.kind == KParameter.Kind.INSTANCE || !it.isOptional }
            .associateWith { if (it.kind == KParameter.Kind.INSTANCE) receiver else sampleOf(it.type, it.name!!) }

    private fun sampleOf(type: KType, name: String = ""): Any? {
        // An argument that may be null gets a value too where one can be made: the app passes one.
        if (type.isMarkedNullable) return runCatching { sampleOf(type.withNullability(false), name) }.getOrNull()
        val kClass = type.jvmErasure
        return when {
            kClass == String::class -> JSON_ARGUMENTS[name]?.let { Json.encodeToString(serializer(it), sampleOf(it)) }
                ?: if (name.contains("currency", ignoreCase = true)) "SAR" else "1"
            kClass == Int::class -> 1
            kClass == Long::class -> 1L
            kClass == Double::class -> 1.0
            kClass == Float::class -> 1f
            kClass == Boolean::class -> false
            kClass.isSubclassOf(List::class) -> emptyList<Any>()
            kClass.java.isEnum -> kClass.java.enumConstants!!.first()
            else -> kClass.primaryConstructor!!.let { it.callBy(argumentsOf(it)) }
        }
    }

    companion object {
        /** Screens that only a signed-in user reaches (the wallet's read the user's number). */
        private val USER_ONLY = setOf("add_credit_screen", "loyality_otp_screen")
        /** String arguments that carry JSON of these types, as the screens that open them write it. */
        private val JSON_ARGUMENTS = mapOf(
            "selectedCategory" to typeOf<UIGroceryCategory>(),
            "store" to typeOf<UiRestaurant>(),
            "mainCategoryList" to typeOf<List<UIGroceryCategory>>(),
        )
        private val BUILDERS = setOf("invoke", "buildRoute", "createRoute", "toRoute", "route")

        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun destinations(): List<Array<Any>> = NavigationGraphs.INSTANCE.let { graphs ->
            (graphs.rootGraph.destinationsByRoute.values + graphs.tableReservationGraph.destinationsByRoute.values).distinct()
                .map { arrayOf(it.baseRoute, it) }
        }
    }
}
