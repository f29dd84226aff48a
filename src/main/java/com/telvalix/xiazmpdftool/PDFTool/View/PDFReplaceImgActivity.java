package com.telvalix.xiazmpdftool.PDFTool.View;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.telvalix.xiazmpdftool.PDFTool.PDFUtil;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;

import java.io.File;
import java.util.List;

/**
 * Lists the PDF's images; a tapped one is replaced by a picked image file in a copy of the PDF.
 */
public class PDFReplaceImgActivity extends PDFBasicToFileActivity {

    @Override
    void startTool() {
        runTask(new Task<List<PDFUtil.PdfImage>>() {
            @Override
            List<PDFUtil.PdfImage> run() throws Exception {
                try (PDDocument document = PDDocument.load(mFile)) {
                    return PDFUtil.getImages(document);
                }
            }

            @Override
            void done(List<PDFUtil.PdfImage> images) {
                for (PDFUtil.PdfImage image : images) {
                    addImage(image);
                }
            }
        });
    }

    private void addImage(final PDFUtil.PdfImage image) {
        TextView row = addText("第" + (image.page + 1) + "页");
        BitmapDrawable thumbnail = new BitmapDrawable(getResources(), image.bitmap);
        thumbnail.setBounds(0, 0, 120 * image.bitmap.getWidth() / image.bitmap.getHeight(), 120);
        row.setCompoundDrawables(thumbnail, null, null, null);
        row.setCompoundDrawablePadding(24);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYPickSDK.getInstance(PDFReplaceImgActivity.this).choseFile("png,jpg", 1, true, new YYPickSDK.OnPickListener() {
                    @Override
                    public void result(boolean success, String msg, final List<String> paths) {
                        if (success) {
                            runTask(new Task<File>() {
                                @Override
                                File run() throws Exception {
                                    return PDFUtil.replaceImage(mFile, image, paths.get(0), mOutDir);
                                }

                                @Override
                                void done(File file) {
                                    addText(file.getPath());
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
