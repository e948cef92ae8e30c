/*
 * Pairs each CMS destination kind with a fixed integer code.
 */
package com.zenrara.home.presentation.data

enum class CmsDestinationEnums(val value :Int) {
    PRODUCT(1),
    STORE(2),
    LIST_OF_PRODUCTS(3),
    CATEGORY(4),
    SUBCATEGORY(5),
    NO_DESTINATION(6),
    LIST_OF_BRANCHES(7),
    WEB_VIEW(8),
    BROWSER(9),
    IN_APP_NAVIGATION(10),
    /**
     * Negative, unlike the 1 to 10 run above.
     */
    DIGITAL_CARDS(-1),

    }
