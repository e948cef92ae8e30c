package net.fendevik.cart.payment.domain

/**
 * To cache and manage invalidating cart ids
 */
object CartIdentifierCache {
    /** Stores the registered [CartIdentifier]s by their reference ids */
    private val identifiers: MutableMap<Int, CartIdentifier> = mutableMapOf()

    /**
     * Attempts to find the [CartIdentifier.cartId] by the referenced [referenceId]
     * @return The [CartIdentifier.cartId] for the given [referenceId], or null if not found.
     */
    fun findCartId(referenceId: Int?) = referenceId?.let { identifiers[it]?.cartId }

    /**
     * Checks the given [mappedHashId] against the [CartIdentifier] stored for [referenceId]
     *
     * @param mappedHashId Hash to compare with the cached entry, to control if it is still valid or not
     * @return False if nothing is cached yet; otherwise true if no [CartIdentifier] is stored for [referenceId]
     * or its hash differs from [mappedHashId]
     */
    fun isStale(referenceId: Int, mappedHashId: Int): Boolean {
        /* Nothing cached yet */
        if (identifiers.isEmpty()) return false

        /* Checks whether the identifier of the reference still carries the same hash */
        return identifiers[referenceId]?.hashCode != mappedHashId
    }

    /**
     * Removes the [CartIdentifier] of the given [referenceId], if found
     */
    fun removeIdentifier(referenceId: Int) {
        // After removal, isStale for this id returns true while other entries remain, but returns
        // false once the map is empty.
        identifiers.remove(referenceId)
    }

    /**
     * Adds a [CartIdentifier] to be referenced by the [id]
     * @param id Reference id the identifier is stored under
     * @param cartId Carries a relative [CartIdentifier.cartId]
     */
    fun putIdentifier(id: Int, cartId: String?, cartHash: Int) {
        // Replaces any earlier entry for the same id, so the latest hash decides staleness.
        identifiers[id] = CartIdentifier(cartId = cartId, hashCode = cartHash)
    }

    /**
     * Contains the [CartIdentifier.cartId] and [CartIdentifier.hashCode] of each accessed item.
     *
     * @param cartId The cached cart id
     * @param hashCode Hash used to determine if the cached entry is still valid
     */
    private data class CartIdentifier(
        val cartId: String?,
        val hashCode: Int
    )
}
