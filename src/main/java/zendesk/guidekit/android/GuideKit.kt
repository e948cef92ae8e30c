/*
 * Public entry point that builds the GuideKit dependency graph from a Config and Context and hands
 * back its ArticleStorage.
 */
package zendesk.guidekit.android

import android.content.Context
import zendesk.guidekit.android.internal.di.GuideKitComponent
import zendesk.guidekit.android.model.Config

object GuideKit {
    /**
     * Each call builds a new component rather than reusing an earlier one.
     */
    fun create(settings: Config, context: Context): ArticleStorage {
        val component = GuideKitComponent
            .factory()
            .create(settings, context)

        return component.articleStorage()
    }
}
