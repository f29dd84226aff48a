// Stand-in for android-pdf-viewer's listener (its pdfium libraries load on Android only).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
