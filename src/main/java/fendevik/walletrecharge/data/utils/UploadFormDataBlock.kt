/*
 * Implements the FormBuilder-to-Unit function type, so it fits wherever a form-building block is
 * expected.
 */
package fendevik.walletrecharge.data.utils

import io.ktor.client.request.forms.FormBuilder

class UploadFormDataBlock : (FormBuilder) -> Unit {
    override fun invoke(formBuilder: FormBuilder) {
        TODO("Not yet implemented")
    }

}
