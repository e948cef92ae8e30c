/*
 * Ties each product type to the integer code the mapper matches.
 */
package com.zenrara.branches.domain.model

enum class ProductType(val identifier: Int) {
    PHYSICAL(1),
    DIGITAL(-1)
}
