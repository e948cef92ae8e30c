package net.fendevik.core.flagvent

import net.fendevik.core.flagvent.config.ProdFlagventConfig
import org.koin.dsl.module

val flagventModule = module {
    // single makes every request for FlagventListener receive the same ProdFlagventConfig instance.
    single<FlagventListener> {
        ProdFlagventConfig()
    }
}
