/*
 * Supplies a CacheRepository on demand: each invocation resolves it from the root scope of the
 * Koin instance exposed by koinComponent, passing the optional qualifier and parameters through
 * unchanged.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import net.fendevik.core.cache.domain.repository.CacheRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Provider that resolves [CacheRepository] (optionally qualified/parameterised) from the
 * root Koin scope of [koinComponent].
 */
class CacheRepositoryProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> CacheRepository {
    /**
     * The lookup runs on every call, not once at construction.
     */
    override fun invoke(): CacheRepository = koinComponent.getKoin().scopeRegistry.rootScope
    .get(CacheRepository::class, qualifier, parameters)
}
