/*
 * Function object that ignores its argument and always returns null.
 */
package com.zenrara.core.ui.common.components.pdf

object PdfItemNoKey : (Any) -> Void? {
    override fun invoke(p1: Any): Void? {
        return null
    }
}
