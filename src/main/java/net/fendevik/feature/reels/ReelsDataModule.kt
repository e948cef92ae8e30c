package net.fendevik.feature.reels

import org.koin.dsl.module

/** The reels endpoints that the reels repository calls. */
val reelsDataModule = module {
    single { ReelsEventsApi(get(), get()) }
}
