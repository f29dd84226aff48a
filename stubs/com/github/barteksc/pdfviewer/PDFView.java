// Stand-in for android-pdf-viewer's PDFView, whose pdfium libraries load on Android only: it shows
// one page at a time, rendered by pdfbox-android; a tap turns to the next page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;

public class PDFView extends ImageView {
    private Configurator mConfig;
    private int mPage;
    private int mPageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_START);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPage + 1 < mPageCount && show(mPage + 1)) {
                    mConfig.pageChangeListener.onPageChanged(mPage, mPageCount);
                }
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private boolean show(int page) {
        try (PDDocument document = PDDocument.load(mConfig.file)) {
            mPageCount = document.getNumberOfPages();
            setImageBitmap(new PDFRenderer(document).renderImage(page));
            mPage = page;
            return true;
        } catch (Exception e) {
            mConfig.pageErrorListener.onPageError(page, e);
            return false;
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener pageChangeListener;
        private OnLoadCompleteListener loadCompleteListener;
        private OnPageErrorListener pageErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageChangeListener = listener;
            return this;
        }

        /**
         * The flag is ignored in this stub, unlike android-pdf-viewer, where true draws
         * annotations such as comments and forms.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            loadCompleteListener = listener;
            return this;
        }

        /**
         * Ignored here; the library shows this handle for dragging through the pages.
         */
        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        /**
         * Ignored here; the library leaves this many dp of space between pages.
         */
        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            pageErrorListener = listener;
            return this;
        }

        public void load() {
            mConfig = this;
            if (show(defaultPage)) {
                loadCompleteListener.loadComplete(mPageCount);
                pageChangeListener.onPageChanged(mPage, mPageCount);
            }
        }
    }
}
