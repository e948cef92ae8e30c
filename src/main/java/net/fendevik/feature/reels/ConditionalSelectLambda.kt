/*
 * Returns select when predicate accepts the given reel, otherwise returns that reel unchanged.
 */
package net.fendevik.feature.reels

internal class ConditionalSelectLambda(
    private val predicate: (UIReel) -> Boolean,
    private val select: UIReel
) {

    suspend operator fun invoke(value: UIReel): UIReel {
        if(predicate(value)) return select
        return value
    }
}
