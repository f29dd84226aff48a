// Stand-in for android-pdf-viewer's scroll handle (its pdfium libraries load on Android only); the
// stand-in PDFView pages by taps and draws no handle.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
