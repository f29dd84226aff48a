/*
 * Robolectric tests of the PDF viewer screen and the tool screens its menu opens, run on files
 * from TestSupport.pdf. open starts the viewer the way the app does, through PdfViewActivity.jump;
 * tool picks a menu entry and starts whatever screen it launched; written waits for that screen's
 * background work to add its output lines. Entries used are 0 share, 1 long image, 2 page images,
 * 3 Word, 4 extract images, 5 text, 6 replace text and 7 replace image.
 */
package com.telvalix.xiazmpdftool;

import static com.telvalix.xiazmpdftool.TestSupport.idle;
import static com.telvalix.xiazmpdftool.TestSupport.pdf;
import static com.telvalix.xiazmpdftool.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvalix.xiazmpdftool.Activity.PdfViewActivity;
import com.telvalix.xiazmpdftool.Bean.HistoryBean;
import com.telvalix.xiazmpdftool.Bean.HistoryBeanSqlUtil;
import com.telvalix.xiazmpdftool.PDFTool.PDFUtil;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    static Activity open(File file) {
        // A bare, never-created activity is enough as the caller; its shadow records the intent
        // jump starts.
        Activity main = Robolectric.buildActivity(Activity.class).get();
        PdfViewActivity.jump(main, file.getPath());
        return Robolectric.buildActivity(PdfViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Chooses the viewer's menu entry and starts the screen it opens; returns its list of lines.
     */
    static LinearLayout tool(Activity viewer, int entry) throws Exception {
        // The third touchable view in the title bar is taken as the menu button.
        viewer.findViewById(R.id.id_title_bar).getTouchables().get(2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        idle();
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        // The screen class is read from the started intent, so the tests need not name each tool's
        // activity; asSubclass throws if it is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.id_content);
    }

    /**
     * Waits for the tool's screen to hold count lines, then returns the file the last one names.
     */
    static File written(LinearLayout content, int count) throws InterruptedException {
        waitFor(() -> content.getChildCount() == count);
        // The line count is the only sign the background work is done; the last line's text is
        // used as a path as it stands.
        return new File(((TextView) content.getChildAt(count - 1)).getText().toString());
    }

    static String text(File pdf) throws Exception {
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    @Test
    public void readingWritesOneHistoryEntryThatFollowsThePage() throws Exception {
        Activity viewer = open(pdf("report.v2.pdf"));
        // Only the last extension is dropped from the title: report.v2.pdf shows as report.v2.
        assertEquals("report.v2", ((TextView) viewer.findViewById(R.id.id_title_bar).getTouchables().get(1)).getText().toString());
        List<HistoryBean> history = HistoryBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, history.size());
        // Right after loading, the record shows page 0 of 2.
        assertEquals(0, history.get(0).getPageRead());
        assertEquals(2, history.get(0).getPageAll());

        // A tap on the viewer's PDFView turns to the next page and reports the change; the same
        // record moves to page 1 rather than a second one being added.
        viewer.findViewById(R.id.pdfView).performClick();
        history = HistoryBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, history.size());
        assertEquals(1, history.get(0).getPageRead());

        // Restored in a new process, where the static path is gone, the viewer keeps its file.
        Field path = PdfViewActivity.class.getDeclaredField("mFilePath");
        path.setAccessible(true);
        // The field is static, so the object argument is null; clearing it leaves only the intent
        // to name the file.
        path.set(null, null);
        Activity restored = Robolectric.buildActivity(PdfViewActivity.class, viewer.getIntent()).setup().get();
        assertEquals("report.v2", ((TextView) restored.findViewById(R.id.id_title_bar).getTouchables().get(1)).getText().toString());
    }

    @Test
    public void menuSharesTheFileThroughTheFileProvider() throws Exception {
        Activity viewer = open(pdf("share.pdf"));
        viewer.findViewById(R.id.id_title_bar).getTouchables().get(2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // The started intent is a chooser, and the share intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.telvalix.xiazmpdftool.fileprovider/external/share.pdf", uri.toString());
    }

    @Test
    public void pdfToLongImageAndToPageImages() throws Exception {
        Activity viewer = open(pdf("doc.pdf"));
        Bitmap longImage = BitmapFactory.decodeFile(written(tool(viewer, 1), 1).getPath());
        Bitmap page = BitmapFactory.decodeFile(written(tool(viewer, 2), 2).getPath());
        assertEquals(page.getWidth(), longImage.getWidth());
        // Both pages share the A4 size, so a vertical stack of them is one page wide and two tall:
        // a page height h gives a long image 2h high.
        assertEquals(2 * page.getHeight(), longImage.getHeight());
    }

    @Test
    public void pdfToWordAndToText() throws Exception {
        Activity viewer = open(pdf("doc.pdf"));
        File docx = written(tool(viewer, 3), 1);
        try (ZipFile zip = new ZipFile(docx)) {
            // A .docx is a zip; the \A delimiter makes Scanner return the whole XML as one token.
            String xml = new Scanner(zip.getInputStream(zip.getEntry("word/document.xml")), "UTF-8").useDelimiter("\\A").next();
            // Page 1's text must appear as a single run with its spaces kept.
            assertTrue(xml.contains("<w:t xml:space=\"preserve\">Hello page 1</w:t>"));
            assertTrue(xml.contains("Hello page 2"));
        }
        String txt = new Scanner(written(tool(viewer, 5), 1), "UTF-8").useDelimiter("\\A").next();
        assertTrue(txt.contains("Hello page 1") && txt.contains("Hello page 2"));
    }

    @Test
    public void extractImagesWritesEachImage() throws Exception {
        // Only page 1 carries an image, the 40 x 30 one pdf() draws, so one output line is
        // expected.
        Bitmap image = BitmapFactory.decodeFile(written(tool(open(pdf("doc.pdf")), 4), 1).getPath());
        assertEquals(40, image.getWidth());
        assertEquals(30, image.getHeight());
    }

    @Test
    public void replaceTextWritesANewPdfAndNeedsTheSearchText() throws Exception {
        LinearLayout content = tool(open(pdf("doc.pdf")), 6);
        content.getChildAt(2).performClick();
        assertEquals("请输入要替换的文字！", ShadowToast.getTextOfLatestToast());
        // With an empty search field the toast appears and the screen keeps its 3 lines: the two
        // fields and the button.
        assertEquals(3, content.getChildCount());

        ((EditText) content.getChildAt(0)).setText("Hello");
        ((EditText) content.getChildAt(1)).setText("Howdy");
        content.getChildAt(2).performClick();
        // A fourth line appears once the new PDF is written; its text is that file's path.
        String text = text(written(content, 4));
        assertTrue(text.contains("Howdy page 1") && text.contains("Howdy page 2"));
        assertFalse(text.contains("Hello"));
    }

    @Test
    public void replaceImageWritesANewPdfWithThePickedImage() throws Exception {
        File picked = new File(Environment.getExternalStorageDirectory(), "new.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Saved at the storage root so the image picker lists it among the files it finds.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LinearLayout content = tool(open(pdf("doc.pdf")), 7);
        // The screen's first line appears asynchronously, so the test waits before clicking it.
        waitFor(() -> content.getChildCount() == 1);
        content.getChildAt(0).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The item is chosen by name, since its position depends on every matching file in
        // storage.
        shadowOf(picker).clickOnItem(Arrays.asList(shadowOf(picker).getItems()).indexOf("new.png"));
        try (PDDocument document = PDDocument.load(written(content, 2))) {
            // The written PDF's first image is 64 wide, so the picked 64 x 48 image took the place
            // of the 40 x 30 one.
            assertEquals(64, PDFUtil.getImages(document).get(0).bitmap.getWidth());
        }
    }

    @Test
    public void aFileThatIsNotAPdfGivesAnErrorAndWritesNothing() throws Exception {
        // A .pdf name with plain text inside, so loading it as a PDF fails.
        File broken = new File(Environment.getExternalStorageDirectory(), "broken.pdf");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a pdf".getBytes());
        }
        LinearLayout content = tool(open(broken), 5);
        waitFor(() -> "文件处理失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, content.getChildCount());
    }
}
