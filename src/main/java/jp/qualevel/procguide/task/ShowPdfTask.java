/*
 * Opens a PDF by its address through an ACTION_VIEW intent typed application/pdf.
 */
package jp.qualevel.procguide.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands the PDF at an address to the device's viewer. */
public class ShowPdfTask {

    private final Context context;
    private final String url;

    public ShowPdfTask(final Context context, final String url) {
        this.context = context;
        this.url = url;
    }

    public void showPdf() {
        // The type lets the system choose a PDF viewer; the tests read this Intent back for its
        // address and type.
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf"));
    }
}
