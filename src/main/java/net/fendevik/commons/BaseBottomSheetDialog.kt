/*
 * Base bottom sheet fragment that gives subclasses AnimIds.bottomSheetTheme unless they override
 * getTheme again.
 */
package net.fendevik.commons

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.fendevik.AnimIds

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

  override fun getTheme() = AnimIds.bottomSheetTheme
}
