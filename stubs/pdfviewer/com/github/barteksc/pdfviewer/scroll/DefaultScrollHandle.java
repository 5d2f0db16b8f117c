// Stand-in for barteksc android-pdf-viewer's scroll handle (see PDFView); it shows nothing.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle implements ScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
