/*
 * Android ViewModel subclass that declares no state or members.
 */
package net.fendevik.sharegroup.presentation

import androidx.lifecycle.ViewModel

class ShareGroupViewModel : ViewModel() {

}
