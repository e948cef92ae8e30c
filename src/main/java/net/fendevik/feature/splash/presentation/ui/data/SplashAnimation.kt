package net.fendevik.feature.splash.presentation.ui.data

/** A Business UI model, that defines a splash animation */
sealed class SplashAnimation {

    /**
     * Carries only the raw resource id, with no size.
     */
    data class Lottie(
        val rawResId: Int,
    ) : SplashAnimation()

    data class LottieWithDimensions(
        val rawResId: Int,
        val height: Float,
        val width: Float,
    ) : SplashAnimation()
}
