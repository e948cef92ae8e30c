/*
 * Drives the SDK's STC wallet payment through its screens under Robolectric. A plain host activity
 * registers a callback through FortSdk, and the test reads the activity start that this records.
 * It builds StcActivity itself from that intent, then moves through the navigation fragments by
 * filling in views, clicking, and draining the main looper. Each activity result goes back to the
 * FortCallBackManager, whose callback appends to outcomes. IO-scheduled work is swapped for the
 * trampoline scheduler in setUp and reset in tearDown, so gateway calls finish inside each idle().
 */
package com.lannotix.fortpaymentsdk.presentation.stc

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lannotix.fortpaymentsdk.FortSdk
import com.lannotix.fortpaymentsdk.R
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import com.lannotix.fortpaymentsdk.data.StcGatewayRepository
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import com.lannotix.fortpaymentsdk.presentation.stc.generate_otp.StcGenerateOtpFragment
import com.lannotix.fortpaymentsdk.presentation.stc.pay.StcPayFragment
import com.lannotix.fortpaymentsdk.presentation.stc.stc_token.RepeatStcFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StcActivityTest {
    /**
     * Shared by every purchase within one test, so its order is the order in which attempts
     * reached the callback.
     */
    private val outcomes = mutableListOf<String>()
    private val callback = object : FortInterfaces.OnTnxProcessed {
        override fun onCancel(request: MutableMap<String, Any>?, response: MutableMap<String, Any>?) { outcomes += "cancel" }
        // The `!!` fails the test if a success arrives without a response map; the approval test
        // expects the fort_id entry to read ref-9.
        override fun onSuccess(request: MutableMap<String, Any>?, response: MutableMap<String, Any>?) { outcomes += "paid ${response!!["fort_id"]}" }
        override fun onFailure(request: MutableMap<String, Any>?, response: MutableMap<String, Any>?) { outcomes += "failed" }
    }

    @Before
    fun setUp() {
        // Trampoline runs IO-scheduled work at once on the calling thread, so no background thread
        // outlives the looper idles below.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Restores default schedulers so the swap does not leak into other test classes.
        RxJavaPlugins.reset()
    }

    /**
     * Extra pairs come last in hashMapOf, so they add keys or replace the defaults. Amount 5000 is
     * shown on the first screen as "50.00 SAR".
     */
    private fun request(vararg extra: Pair<String, Any>) = FortRequest().apply {
        requestMap = hashMapOf<String, Any>("digital_wallet" to "STCPAY", "amount" to "5000", "currency" to "SAR",
            "merchant_reference" to "ref-9", *extra)
    }

    /**
     * Runs all tasks queued on the main looper, including fragment transactions and view callbacks
     * posted by the steps.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The fragment currently shown by the STC activity's navigation host. Both `!!` make the test
     * fail if no host or destination is present.
     */
    private fun StcActivity.current(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content)!!.childFragmentManager.primaryNavigationFragment!!

    /** Starts the SDK's STC flow from a host screen and returns the STC screen with its manager. */
    private fun startStc(request: FortRequest): Pair<StcActivity, FortCallBackManager> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = FortCallBackManager.Factory.create()
        // The host activity is passed in so the SDK can start the STC screen for a result from it.
        FortSdk.getInstance().registerCallback(host, request, "TEST", 123, manager, false, callback)
        // Robolectric records the start instead of launching anything, so the recorded intent is
        // replayed by hand on the next lines.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(StcActivity.STC_REQUEST_CODE, started.requestCode)
        val stc = Robolectric.buildActivity(StcActivity::class.java, started.intent).setup().get()
        // Lets the start destination attach its view before callers look it up.
        idle()
        return stc to manager
    }

    private fun payWithOtp(stc: StcActivity, phone: String, otp: String) {
        val otpStep = stc.current() as StcGenerateOtpFragment
        val view = otpStep.requireView()
        assertEquals("50.00 SAR", view.findViewById<TextView>(R.id.tvAmount)!!.text.toString())
        // Five digits must keep Continue disabled; the full number passed in next must enable it.
        view.findViewById<EditText>(R.id.etMobileNumber)!!.setText("12345")
        idle()
        assertFalse(view.findViewById<Button>(R.id.btnContinue)!!.isEnabled)
        view.findViewById<EditText>(R.id.etMobileNumber)!!.setText(phone)
        idle()
        assertTrue(view.findViewById<Button>(R.id.btnContinue)!!.isEnabled)
        // Continue requests the OTP and, once that succeeds, navigates to the pay step.
        view.findViewById<Button>(R.id.btnContinue)!!.performClick()
        idle()

        // The OTP is sent first; only then the pay step opens, with the number filled in.
        val payStep = stc.current() as StcPayFragment
        val payView = payStep.requireView()
        assertEquals(phone, payView.findViewById<EditText>(R.id.etMobileNumber)!!.text.toString())
        payView.findViewById<EditText>(R.id.etOtp)!!.setText(otp)
        idle()
        // Submits number and OTP to the gateway; the activity then sets its result and finishes.
        payView.findViewById<Button>(R.id.btnContinue)!!.performClick()
        idle()
    }

    @Test
    fun stcPurchaseIsPaidOnlyWhenTheGatewayApprovesIt() {
        // No approval is registered yet, so this attempt is declined and only "failed" reaches the
        // callback.
        val (declined, manager) = startStc(request())
        payWithOtp(declined, "0512345678", "1234")
        assertTrue(declined.isFinishing)
        val declinedResult = shadowOf(declined)
        // The manager turns the finished activity's result code and intent into one of the
        // callback methods.
        manager.onActivityResult(StcActivity.STC_REQUEST_CODE, declinedResult.resultCode, declinedResult.resultIntent)
        assertEquals(listOf("failed"), outcomes)

        // Registers this phone and OTP pair as approved; the earlier attempt used 1234, this one
        // uses 4321.
        StcGatewayRepository.approve("0512345678", "4321")
        val (approved, manager2) = startStc(request())
        payWithOtp(approved, "0512345678", "4321")
        val approvedResult = shadowOf(approved)
        assertEquals(Activity.RESULT_OK, approvedResult.resultCode)
        manager2.onActivityResult(StcActivity.STC_REQUEST_CODE, approvedResult.resultCode, approvedResult.resultIntent)
        assertEquals(listOf("failed", "paid ref-9"), outcomes)
    }

    @Test
    fun savedStcAccountStartsFromTheRepeatStep() {
        // A token_name in the request opens the flow at the repeat step instead of OTP entry,
        // showing the saved number masked.
        val (stc, _) = startStc(request("token_name" to "tok-789"))
        val repeat = stc.current() as RepeatStcFragment
        val view = repeat.requireView()
        assertEquals("05*****789", view.findViewById<TextView>(R.id.tvMobileNumber)!!.text.toString())
        // Continue from the repeat step goes straight to the pay step, with no OTP request step in
        // between.
        view.findViewById<Button>(R.id.btnContinue)!!.performClick()
        idle()
        assertTrue(stc.current() is StcPayFragment)
    }
}
