// Stand-in for the view-binding classes that the payment gateway SDK's build generates from its
// STC layouts (not served).
package com.lannotix.fortpaymentsdk.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.lannotix.fortpaymentsdk.R

/**
 * A missing view makes construction fail with a bare NullPointerException from !! in this stub.
 * ViewBinding's generated bind also throws NullPointerException, but its message names the ID of
 * the missing view.
 */
class StcGenerateOtpFragmentBinding private constructor(val root: View) {
    val mobileTextInputLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.mobileTextInputLayout)!!
    val etMobileNumber: EditText = root.findViewById<EditText>(R.id.etMobileNumber)!!
    val tvAmount: TextView = root.findViewById<TextView>(R.id.tvAmount)!!
    val loadingContainer: FrameLayout = root.findViewById<FrameLayout>(R.id.loadingContainer)!!
    val btnContinue: Button = root.findViewById<Button>(R.id.btnContinue)!!
    val btnBack: ImageView = root.findViewById<ImageView>(R.id.btnBack)!!

    companion object {
        fun bind(view: View) = StcGenerateOtpFragmentBinding(view)
    }
}

class StcPayFragmentBinding private constructor(val root: View) {
    val etOtp: EditText = root.findViewById<EditText>(R.id.etOtp)!!
    val etMobileNumber: EditText = root.findViewById<EditText>(R.id.etMobileNumber)!!
    val tvAmount: TextView = root.findViewById<TextView>(R.id.tvAmount)!!
    val loadingContainer: FrameLayout = root.findViewById<FrameLayout>(R.id.loadingContainer)!!
    val btnContinue: Button = root.findViewById<Button>(R.id.btnContinue)!!
    val btnBack: ImageView = root.findViewById<ImageView>(R.id.btnBack)!!

    companion object {
        fun bind(view: View) = StcPayFragmentBinding(view)
    }
}

class RepeatStcFragmentBinding private constructor(val root: View) {
    val tvMobileNumber: TextView = root.findViewById<TextView>(R.id.tvMobileNumber)!!
    val tvAmount: TextView = root.findViewById<TextView>(R.id.tvAmount)!!
    val progressLoading: ProgressBar = root.findViewById<ProgressBar>(R.id.progressLoading)!!
    val holder: LinearLayout = root.findViewById<LinearLayout>(R.id.holder)!!
    val btnContinue: Button = root.findViewById<Button>(R.id.btnContinue)!!
    val btnChangeMobile: Button = root.findViewById<Button>(R.id.btnChangeMobile)!!
    val btnBack: ImageView = root.findViewById<ImageView>(R.id.btnBack)!!

    companion object {
        fun bind(view: View) = RepeatStcFragmentBinding(view)
    }
}
