/*
 * A ViewModel that holds an AnalyticsTracker and declares no members.
 */
package net.fendevik.core.shareddata.analytics

import androidx.lifecycle.ViewModel

import net.fendevik.core.util.analytics.AnalyticsTracker

class AnalyticsLoggerViewModel(
    private val analytics: AnalyticsTracker
) : ViewModel()
