/*
 * Pairs each CMS media kind with integer codes 1 to 3.
 */
package com.zenrara.home.presentation.data

enum class CmsMediaTypeEnums(val value: Int) {
    IMAGE(1),
    GIF(2),
    VIDEO(3)
}
