package net.fendevik.feature.splash.presentation.ui.manipulator

import net.fendevik.feature.splash.presentation.ui.data.SplashAnimation

/** What the splash screen shows: the animation picked when the view model was built. */
data class SplashState(val animationToDisplay: SplashAnimation)
