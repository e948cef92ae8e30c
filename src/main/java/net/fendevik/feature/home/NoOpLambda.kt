package net.fendevik.feature.home

/**
 * A no-op lambda representation that replies to [invoke]
 * with null as its response.
 */
object NoOpLambda : (Any?) -> Any? {
    /**
     * The argument is ignored.
     */
    override fun invoke(p1: Any?): Any? = null
}
