/*
 * Wraps each Payment helper's rendering in a composable lambda that is created once per object.
 * The getters return these stored lambdas, so callers get the same reference on every call instead
 * of a new lambda each time.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object PaymentScreenLambdas {

    /**
     * The with block puts the instance in scope as a receiver. This is required because
     * renderContent is a member extension of LazyItemScope.
     */
    private val dividerItemLambda: @Composable LazyItemScope.() -> Unit = {
        with(PaymentDividerItem.instance) { renderContent() }
    }

    private val reusableLambda: @Composable () -> Unit = {
        PaymentReusableContent.instance.renderContent()
    }

    private val titleTextLambda: @Composable () -> Unit = {
        PaymentTitleText.instance.renderContent()
    }

    private val secondDividerLambda: @Composable LazyItemScope.() -> Unit = {
        with(PaymentSecondDividerItem.instance) { renderContent() }
    }

    private val thirdDividerLambda: @Composable LazyItemScope.() -> Unit = {
        with(PaymentThirdDividerItem.instance) { renderContent() }
    }

    fun getDividerItemLambda() = dividerItemLambda

    fun getReusableLambda() = reusableLambda

    fun getTitleTextLambda() = titleTextLambda

    fun getSecondDividerLambda() = secondDividerLambda

    fun getThirdDividerLambda() = thirdDividerLambda
}
