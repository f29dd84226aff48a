// Stand-in for android-pdf-viewer's listener (its pdfium libraries load on Android only).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
