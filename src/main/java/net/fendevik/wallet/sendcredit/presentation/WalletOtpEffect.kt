/*
 * Collects the API root, send-OTP path, headers and request code from SendCreditViewModel and
 * hands them in that order to WalletOtpViewModel.getWalletOtp.
 */
package net.fendevik.wallet.sendcredit.presentation

import fendevik.walletrecharge.presentation.WalletOtpViewModel

internal suspend fun sendWalletOtp(
    model: WalletOtpViewModel,
    sendCredit: SendCreditViewModel,
) {
    val apiUrl = sendCredit.getApiRootPath()
    val sendOtpPath = sendCredit.getSendOtpPath()
    val headers = sendCredit.getHeaderMap()
    val request = sendCredit.getRequestCode()
    model.getWalletOtp(apiUrl, sendOtpPath, headers, request)
}
