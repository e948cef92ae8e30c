/*
 * Reads the device's phone contacts and offers small contact helpers. loadContacts queries
 * phone-number rows, builds one ContactModel per row with an optional decoded photo, and returns
 * them in display-name order. getInitials and dialPhoneNumber each work on a single value, and
 * nothing is kept between calls.
 */
package net.fendevik.core.util

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import net.fendevik.trackdriver.domain.model.ContactModel

object ContactsHelper {
    /**
     * Every column read in loadContacts is listed here, so getColumnIndex finds each one.
     */
    private val projection =
        arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )

    fun dialPhoneNumber(context: Context, phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        // startActivity would throw if no activity resolves the intent, so in that case nothing
        // happens.
        if (intent.resolveActivity(context.packageManager) != null)
            context.startActivity(intent)
    }

    fun getInitials(name: String): String {
        // Blank pieces from repeated or leading spaces give an empty string but still count toward
        // the two taken. split always yields at least one piece, so reduce always has input. For
        // example, "ann lee" gives "AL".
        return name.split(' ').mapNotNull { if (it.isNotBlank()) it.firstOrNull()?.toString() else "" }.take(2)
            .reduce { acc, c -> acc + c }.uppercase()
    }

    @SuppressLint("Range")
    fun Context.loadContacts(): List<ContactModel> {
        val contactsList = mutableListOf<ContactModel>()

        // Fetching contacts from the phone's address book
        val cursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            "${ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER}>0 AND LENGTH(${ContactsContract.CommonDataKinds.Phone.NUMBER})>0",
            null,
            "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC"
        )

        // Loop through the cursor to get contact data
        if (cursor != null) cursor.use {
        if (cursor.count > 0) {
            // The query returns one row per phone number, so a contact with two numbers yields two
            // models with the same contact id.
            while (cursor.moveToNext()) {
                val contactId =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                val uri =
                    ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI,
                        contactId.toLong()
                    )
                val photoThumbUri =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI))
                val name =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                // This holds the provider's normalized number, which is passed as the model's
                // third argument.
                val status =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER))
                val phoneNumber =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))


                var photoBitmap: Bitmap? = null
                // A photo is opened only for rows that have a thumbnail. The stream is decoded and
                // then closed, and a missing stream leaves the bitmap null.
                if (photoThumbUri != null) {
                    val photoInputStream = ContactsContract.Contacts.openContactPhotoInputStream(
                        contentResolver,
                        uri
                    )
                    photoBitmap =
                        photoInputStream?.let { stream ->
                            BitmapFactory.decodeStream(stream)
                        }
                    photoInputStream?.close()
                }
                val contact =
                    ContactModel(contactId, name, status, phoneNumber, photoBitmap)
                contactsList.add(contact)
            }
            cursor.close()
        }
        }

        return contactsList
    }
}
