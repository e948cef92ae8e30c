package net.fendevik.wallet.sendcredit.presentation

import fendevik.walletrecharge.presentation.WalletOtpViewModel

internal suspend fun sendWalletOtp(
    model: WalletOtpViewModel,
    sendCredit: SendCreditViewModel,
) {
    // Every part of the OTP request comes from sendCredit; only the call itself goes through
    // model.
    val apiUrl = sendCredit.getApiUrl()
    val sendOtpPath = sendCredit.getSendOtpPath()
    val headers = sendCredit.buildHeaders()
    val request = sendCredit.createTransferRequest()
    model.getWalletOtp(apiUrl, sendOtpPath, headers, request)
}
