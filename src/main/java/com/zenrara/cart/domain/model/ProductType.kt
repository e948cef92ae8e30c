/*
 * Product kinds, each keyed by the integer identifier the mapper matches against.
 */
package com.zenrara.cart.domain.model

enum class ProductType(val identifier:Int) {
    PHYSICAL(1),
   DIGITAL(-1)
}
