/*
 * Shows a PDF invoice in an activity with a toolbar whose up button goes back. Callers launch it
 * through Navigator.start, which stores the URI as a string extra. onCreate inflates the layout,
 * sets up the toolbar, reads that extra back under the same key, parses it and hands it to PDFView
 * to load.
 */
package net.fendevik.orderdetail

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.github.barteksc.pdfviewer.PDFView
import net.fendevik.R

class InvoicePdfViewer : AppCompatActivity() {

    companion object Navigator {
        /**
         * The URI goes in as a string extra, so the key used here must match the one onCreate
         * reads.
         */
        fun start(context: Context, fileUri: Uri) {
            val intent = Intent(context, InvoicePdfViewer::class.java)
            intent.putExtra("INVOICE_FILE_URI_KEY", fileUri.toString())
            context.startActivity(intent)
        }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        this.setSupportActionBar(toolbar)
        // Inside apply, this is the action bar, so the toolbar color is resolved against its
        // themed context.
        supportActionBar?.apply {
            setTitle(R.string.invoice_title)
            setDisplayHomeAsUpEnabled(true)
            val colorDrawable = ColorDrawable(
                ContextCompat.getColor(
                    this.themedContext,
                    R.color.toolbarColor
                )
            )
            setBackgroundDrawable(colorDrawable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        // The toolbar comes from the layout inflated just above, so it has to be set up after
        // setContentView.
        setupToolbar(toolbar)
        val invoiceUri: String? = intent.getStringExtra("INVOICE_FILE_URI_KEY")
        val pdfView = findViewById<PDFView>(R.id.pdfView)!!
        pdfView.fromUri(
            Uri.parse(invoiceUri)
        ).load()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like a back press, and the item is still passed on to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
