package net.fendevik.core.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.featureFlags.FeatureFlags

/**
 * Centralized color definitions.
 */
object ThemeColors {

    /**
     * All values are built once, when the object is first used, so each one is the same on every
     * read. red is the exception.
     */
    val deepPrimary = Color(0xFF3700B3)

    val darkGreen = Color(0xFF03DAC5)

    val roseTint = Color(0xFFFFF3F2)

    val errorRed = Color(0xFFFF8300)

    val placeholderColor = Color(0xFFFFF8E6)

    val textPrimary = Color(0xFF76C339)

    /**
     * shadow is built from an int. Every other color here uses a long literal.
     */
    val shadow = Color(527876921)

    val containerGrey = Color(0xFFC33939)

    val white = Color(0xFFFFFFFF)

    val successColor = Color(0xFFFAFAFA)

    /**
     * Also read as warningYellow.
     */
    val warningColor = Color(0xFFFCFCFC)

    val errorColor = Color(0xFFF2F4F8)

    @get:JvmName("getInfoColor")
    @JvmStatic
    val infoColor = Color(0xFFDDE1E6)

    val disabledColor = Color(0xFFC1C7CD)

    val surfaceDark = Color(0xFF343A3F)

    val outline = Color(0xFF4D5358)

    val slateGrey = Color(0xFF697077)

    val onSurface = Color(0xFF666666)

    /**
     * Also read as onSurfaceMuted.
     */
    val textMuted = Color(0xFFAEB8C5)

    /**
     * Uses the same literal as infoColor, but as a separate value. Editing one leaves the other
     * unchanged.
     */
    val borderSoft = Color(0xFFDDE1E6)

    val inverseOnSurface = Color(0xFFC7C7CC)

    val defaultBrush = Brush.horizontalGradient(listOf(Color(0xFFF8A61A), Color(0xFFDF1A2A)))

    /**
     * Uses the same literal as the last stop of defaultBrush.
     */
    val brandRed = Color(0xFFDF1A2A)

    val accentLight = Color(0xFFEE9B0E)

    val pickerIconBlue = Color(0xFF007AFF)

    val surfaceFaint = Color(0xFF4D008C)

    val onPrimaryMuted = Color(0xFFFFC20E)

    /**
     * The first stop matches white, and the second starts from the surfaceFaint literal. The two
     * offsets use Float.POSITIVE_INFINITY, as brushLight and dangerBrush also do.
     */
    val brushGradient = Brush.linearGradient(
        listOf(Color(0xFFFFFFFF), Color(0xFF4D008C).copy(alpha = 0.3f)),
        Offset(0.0f, Float.POSITIVE_INFINITY), Offset(Float.POSITIVE_INFINITY, 0.0f)
    )

    /**
     * A color, unlike the brushes, despite its name.
     */
    val alertBrush = Color(0xFFF9FBFF)

    val translucentGrey = Color(0xF6F6F6F6)

    val iconTintLight = Color(0xFF51AFB0)

    val surfaceBright = Color(0xFF50B1B2)

    val surfaceMid = Color(0xFF00B4B3)

    val backgroundColor = Color(0xFF141116)

    val accent = Color(0xFFE93F2F)

    val iconTint = Color(0xFF996633)

    val dividerColor = Color(0xFFF3F0EB)

    val outlineVariant = Color(0xFFCFBFAA)

    val borderColor = Color(0xFF3729A4)

    private val brushLight = Brush.linearGradient(
        listOf(Color(0xFF7353CC), Color(0xFF4220A4)),
        Offset(0.5f, Float.POSITIVE_INFINITY), Offset(Float.POSITIVE_INFINITY, 0.0f)
    )

    /**
     * This brush has four stops, while the others have two, and uses the default offsets.
     */
    val gradientBrush = Brush.linearGradient(
        listOf(Color(0xFFCC49E8), Color(0xFF5E7BC7), Color(0xFF382BA5), Color(0xFF15113A))
    )

    val secondaryBrush = Brush.linearGradient(
        listOf(Color(0xFFFFF0CC), Color(0xFFFFCCCC)),
        Offset(0.0f, 0.0f), Offset(Float.POSITIVE_INFINITY, 0.0f)
    )

    val errorLight = Color(0xFFFFE9C9)

    /**
     * Same literal as the first stop of dangerBrush.
     */
    val errorDark = Color(0xFFFF0000)

    val dangerBrush = Brush.linearGradient(
        listOf(Color(0xFFFF0000), Color(0xFF910E19)),
        Offset(0.5f, Float.POSITIVE_INFINITY), Offset(Float.POSITIVE_INFINITY, 0.0f)
    )

    /**
     * The only value that is recomputed on each read, in composition. FeatureFlags is checked
     * before AppConfig, so while isRemoteFeature61 is true the loading state has no effect.
     */
    @get:JvmName("getRed")
    @JvmStatic
    val red: Color
        @Composable get() = if (FeatureFlags.isRemoteFeature61) {
            iconTint
        } else if (AppConfig.isLoading) {
            // While loading, the result matches borderColor; otherwise it matches errorDark.
            Color(0xFF3729A4)
        } else {
            Color(0xFFFF0000)
        }

    val warningYellow get() = warningColor
    val onSurfaceMuted get() = textMuted

    // The names below are the roles the screens read; each stands for one of the colors above.
    @get:JvmName("getOnPrimary")
    @JvmStatic
    val onPrimary = Color.White
    val alertColor = accentLight
    val surfaceLight = errorColor
    val background = Color.White
    val highlight = iconTintLight
    val divider = borderSoft
    val sheetBackground = Color.White
    val textColor = surfaceDark
    val unselectedColor = textMuted
    val contentColor = surfaceDark
    val textSecondary = slateGrey
    val cardBackground = Color.White
    val inactive = textMuted
    val secondaryColor = accentLight
    val pendingColor = accentLight
    val accentColor = accent
    val linkColor = pickerIconBlue
    val lightTextColor = textMuted
    val iconColor = surfaceDark
    val container = errorColor
    val secondaryText = slateGrey
    val primaryBrush = brushLight
    val screenBackground = Color.White
    val primary = iconTintLight
    val statusLabelColor = slateGrey
    val checkedColor = iconTintLight
    val error = errorDark
    val surface = Color.White
    val couponText = brandRed
    val badgeBackground = brandRed
    val buttonContent = Color.White
    val primaryTextColor = surfaceDark
    val rippleColor = borderSoft
    val buttonTextColor = Color.White
    val foreground = surfaceDark
    val strokeColor = borderSoft
    val sectionBackgroundColor = errorColor
    val dangerColor = errorDark
    val cautionColor = accentLight
    val surfaceColor = Color.White
    val border = borderSoft
    val selectedColor = iconTintLight
    val progressBackground = borderSoft
    val brand = iconTintLight
    val actionIconTint = surfaceDark
    @get:JvmName("getTitleColor")
    @JvmStatic
    val titleColor = surfaceDark
    @get:JvmName("getHashtagColor")
    @JvmStatic
    val hashtagColor: Color
        @Composable get() = pickerIconBlue
    val closeIconTint = surfaceDark
    val separatorColor = borderSoft
    val textDisabled = disabledColor
    val availableBrush = defaultBrush
    val pointsColor = accentLight
    val buttonBackground = iconTintLight
    val messageColor = slateGrey
    val badgeBackgroundColor = brandRed
    val inactiveRipple = borderSoft
    val themedBackground = Color.White
    val headerBackground = Color.White
    val disabledFieldColor = errorColor
    val textOnOverlay = Color.White
    val cartButtonColor = iconTintLight
    val cartBadgeColor = brandRed
    val groupButtonBackground = errorColor
    val groupButtonContent = surfaceDark
    val progressTrackColor = borderSoft
    val swipeIdleColor = errorColor
    val swipeDeleteColor = errorDark
    val deleteIconTint = errorDark
    val compactTextColor = slateGrey
    val primaryColor = iconTintLight
    val activeStepColor = iconTintLight
    val stepFillColor = iconTintLight
    val orderDetailsPager = errorColor
    val warning = accentLight
    val uncheckedColor = textMuted
    val ripple = borderSoft
    val placeholder = textMuted
    val alternateContainer = placeholderColor
    val badgeColor = brandRed
    val normalBackground = Color.White
    val neutral = slateGrey
    val inactiveColor = textMuted
    val secondaryTextColor = slateGrey
    val progressTrack = borderSoft
    val warningBackground = placeholderColor
    val cardColor = Color.White
    val inputTextColor = surfaceDark
    val noBorderColor = Color.Transparent
    val backgroundUnselected = errorColor
    val borderUnselected = borderSoft
    val primaryVariant = surfaceMid
    val secondary = accentLight
    val statusBarAlternate = errorColor
    val statusBarDark = surfaceDark
    val defaultTextColor = surfaceDark
    val primaryText = surfaceDark
}

/** The colour of an amount drawn struck through beside the amount that replaces it (order summary). */
fun strikethroughAmountColor(): Color = ThemeColors.secondaryText
