package net.fendevik.feature.reels

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module that provides a single shared [ReelsPlaceholderJ] instance.
 */
public val reelsModule: Module = module {
    // Built on first lookup, then the same instance serves every injection.
    single<ReelsPlaceholderJ> { ReelsPlaceholderJ() }
}
