/*
 * Robolectric tests of the two PDF lists and the search picker. The all-files tab reads paths from
 * the provider registered under the media authority, where Media answers every query from a static
 * list; the history tab reads HistoryBeanSqlUtil. Small helpers fetch a fresh row, read its text,
 * fire a row's popup entry and unwrap the intents the app starts; entries used are 0 share and 2
 * open with on the file list, and 1 details, 2 open with and 3 delete on history.
 */
package com.telvalix.xiazmpdftool;

import static com.telvalix.xiazmpdftool.TestSupport.idle;
import static com.telvalix.xiazmpdftool.TestSupport.pdf;
import static com.telvalix.xiazmpdftool.TestSupport.showTab;
import static com.telvalix.xiazmpdftool.TestSupport.startMain;
import static com.telvalix.xiazmpdftool.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.telvalix.xiazmpdftool.Activity.PdfMainActivity;
import com.telvalix.xiazmpdftool.Activity.PdfViewActivity;
import com.telvalix.xiazmpdftool.Bean.HistoryBean;
import com.telvalix.xiazmpdftool.Bean.HistoryBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * The host's MediaStore: its files table answers with the given paths.
     */
    public static class Media extends ContentProvider {
        /**
         * Set by the test before the provider is set up; every query answers with one row per
         * entry, in list order.
         */
        static List<String> paths;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller asks for; only _data is filled, and the
            // selection, arguments and order are ignored, so every query sees all paths.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.newRow().add("_data", path);
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Passing no recycled view makes the adapter inflate a new row on each call, so clicks on the
     * result reach the listeners the adapter sets on it.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void popup(View row, int index) {
        row.findViewById(R.id.id_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is called directly with the item at index, without opening the
        // menu, and idle then runs what the choice posted.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
        idle();
    }

    static Intent shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The app starts a chooser, and the share intent it wraps sits in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void assertOpensWith(Activity activity, Uri uri) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void allPdfsListsMediaStoreFilesAndTheirRowActions() throws Exception {
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.pdf");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            // 1536 bytes make 1536 / 1024 = 1.5 KB, which the row shows as 1.50KB.
            out.write(new byte[1536]);
        }
        // The second, empty path still gives a row, so the list holds 2 entries, but sharing it
        // must fail with a toast and start nothing.
        Media.paths = Arrays.asList(notes.getPath(), "");
        // Registering under media makes the app's MediaStore queries reach this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        PdfMainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.id_listview);
        // The list is filled by background work, so the test polls until an adapter is set.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("notes.pdf", text(row(list, 0), R.id.id_name));
        assertTrue(text(row(list, 0), R.id.id_detail).endsWith("1.50KB"));

        popup(row(list, 0), 0);
        Uri uri = shared(activity).getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI names the app's FileProvider authority, the root named external, then the file's
        // path below that root.
        assertEquals("content://com.telvalix.xiazmpdftool.fileprovider/external/notes.pdf", uri.toString());
        popup(row(list, 1), 0);
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        popup(row(list, 0), 2);
        assertOpensWith(activity, uri);

        row(list, 0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(PdfViewActivity.class, viewer).setup();
        // Building the viewer from the started intent writes the history record, whose path must
        // match the tapped file.
        assertEquals(HistoryBeanSqlUtil.getInstance().searchAll().get(0).getPdfPath(), notes.getPath());
    }

    @Test
    public void searchPicksAPdfUnderExternalStorageAndACancelDoesNothing() throws Exception {
        // The file sits in a subfolder, so the picker has to search external storage below its
        // root.
        File book = pdf("books/book.pdf");
        PdfMainActivity activity = startMain();
        activity.findViewById(R.id.bt_search).performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.bt_search).performClick();
        // Item 0 is expected to be book.pdf, the file written at the start of this test; a cancel
        // before this had to start nothing.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(PdfViewActivity.class, viewer).setup();
        assertEquals(book.getPath(), HistoryBeanSqlUtil.getInstance().searchAll().get(0).getPdfPath());
    }

    @Test
    public void historyListsEntriesShowsDetailsAndDeletesRecords() throws Exception {
        PdfMainActivity activity = startMain();
        assertEquals(View.VISIBLE, showTab(activity, 1).getView().findViewById(R.id.id_empty).getVisibility());

        String path = new File(Environment.getExternalStorageDirectory(), "a.pdf").getPath();
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, path, "a.pdf", "", 3, 10, "2026-12-01 10:00:00"));
        // Showing another tab first makes the history tab be shown again, so it lists the record
        // added after it first appeared.
        showTab(activity, 0);
        View recent = showTab(activity, 1).getView();
        assertEquals(View.GONE, recent.findViewById(R.id.id_empty).getVisibility());
        ListView list = recent.findViewById(R.id.id_listview);
        assertEquals("a.pdf", text(row(list, 0), R.id.id_name));
        // Detail text is pages read over page count, two spaces and a carriage return, then the
        // stored time.
        assertEquals("3/10  \r2026-12-01 10:00:00", text(row(list, 0), R.id.id_detail));

        popup(row(list, 0), 1);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("位置：" + path));
        popup(row(list, 0), 2);
        assertOpensWith(activity, Uri.parse("content://com.telvalix.xiazmpdftool.fileprovider/external/a.pdf"));
        popup(row(list, 0), 3);
        // Deleting must empty both the adapter and the database.
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
    }
}
