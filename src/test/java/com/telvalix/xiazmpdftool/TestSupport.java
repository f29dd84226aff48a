/*
 * Shared helpers for the Robolectric tests. startMain opens the launcher screen after clearing
 * FileProvider's cache, showTab clicks a tab and returns the fragment now in the container, idle
 * runs tasks posted to the main looper, waitFor polls for background results, and pdf writes a
 * known two-page file. The screen helpers end with idle so callers see the state after posted work
 * has run.
 */
package com.telvalix.xiazmpdftool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.telvalix.xiazmpdftool.Activity.PdfMainActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

class TestSupport {

    /**
     * FileProvider keeps each authority's roots in a static cache, while Robolectric gives every
     * test its own storage folder, so the cache is emptied first.
     */
    static PdfMainActivity startMain() throws Exception {
        // Reads FileProvider's private static field by name; if the library renames it this throws
        // NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        PdfMainActivity activity = Robolectric.buildActivity(PdfMainActivity.class).setup().get();
        // Lets posted start-up work run before the test looks at the screen.
        idle();
        return activity;
    }

    static Fragment showTab(PdfMainActivity activity, int index) {
        // The tab index counts touchable views under id_tabs in layout order.
        activity.findViewById(R.id.id_tabs).getTouchables().get(index).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.id_fragment);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the work the app handed to its background threads shows.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of a 50 ms sleep, about 15 s plus idle time; the final assert turns a
        // timeout into a test failure.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A two-page A4 PDF under external storage: "Hello page N" on each page, a 40x30 image on page 1.
     */
    static File pdf(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // The name may hold folders, as books/book.pdf does, so they are created first.
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            for (int i = 1; i <= 2; i++) {
                PDPage page = new PDPage(PDRectangle.A4);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(PDType1Font.HELVETICA, 24);
                    // Text starts 50 points from the left and 700 up from the bottom of the 595 x
                    // 842 point A4 page.
                    content.newLineAtOffset(50, 700);
                    content.showText("Hello page " + i);
                    content.endText();
                    if (i == 1) {
                        // A blank 40 x 30 bitmap, stored losslessly and drawn at its pixel size,
                        // which ViewerTest expects back from image extraction.
                        content.drawImage(LosslessFactory.createFromImage(document, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)), 50, 400);
                    }
                }
            }
            document.save(file);
        }
        return file;
    }
}
