/*
 * Robolectric tests that drive the app only through its views and check what each screen shows or
 * starts. They open the launcher with TestSupport.startMain, switch tabs with showTab and call
 * idle after clicks, because work a click posts waits on the main looper until it is idled. The
 * cases cover tab switching, the settings tab's version text and exit dialog, the privacy page
 * with its loading dialog, and the developer screen's list.
 */
package com.telvalix.xiazmpdftool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.telvalix.xiazmpdftool.TestSupport.idle;
import static com.telvalix.xiazmpdftool.TestSupport.showTab;
import static com.telvalix.xiazmpdftool.TestSupport.startMain;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.xiazmpdftool.Activity.PdfMainActivity;
import com.telvalix.xiazmpdftool.Activity.PdfWebViewActivity;
import com.telvalix.xiazmpdftool.Activity.pdftoolDevActivity001;
import com.telvalix.xiazmpdftool.Fragment.PdfSettingFragment;
import com.telvalix.xiazmpdftool.Fragment.ReadFragment_All;
import com.telvalix.xiazmpdftool.Fragment.ReadFragment_Recent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherShowsEachTabsFragment() throws Exception {
        PdfMainActivity activity = startMain();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.id_fragment) instanceof ReadFragment_All);
        assertTrue(showTab(activity, 1) instanceof ReadFragment_Recent);
        Fragment settings = showTab(activity, 2);
        assertTrue(settings instanceof PdfSettingFragment);
        // isShown is true only when the button and every ancestor are visible up to the window, so
        // this proves the settings layout is on screen, not merely inflated.
        assertTrue(settings.getView().findViewById(R.id.id_bt_exit).isShown());
        assertTrue(showTab(activity, 0) instanceof ReadFragment_All);
    }

    @Test
    public void settingsShowVersionAndExitOnlyOnConfirm() throws Exception {
        PdfMainActivity activity = startMain();
        Fragment settings = showTab(activity, 2);
        assertEquals("版本号：1.0.0", ((TextView) settings.getView().findViewById(R.id.id_version)).getText().toString());

        settings.getView().findViewById(R.id.id_bt_exit).performClick();
        // The cancel button goes first, so the activity must still be running after it and only
        // the later confirm may finish it; each click on exit shows a new dialog, which
        // getLatestAlertDialog picks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs whatever the dialog click posted before finishing is checked.
        idle();
        assertFalse(activity.isFinishing());
        settings.getView().findViewById(R.id.id_bt_exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPolicyOpensTheShippedPageWithLoadingShownUntilFinished() throws Exception {
        Fragment settings = showTab(startMain(), 2);
        settings.getView().findViewById(R.id.id_private).performClick();
        // The click only starts an activity; the shadow records the intent, and this call takes it
        // from that queue.
        Intent intent = shadowOf(settings.getActivity()).getNextStartedActivity();
        assertEquals("file:///android_asset/private.html", intent.getStringExtra("url"));

        // Building the web screen from the captured intent hands it the same url extra a real
        // start would.
        PdfWebViewActivity web = Robolectric.buildActivity(PdfWebViewActivity.class, intent).setup().get();
        // Relies on the title bar's touchable views staying in layout order, with the title text
        // second.
        assertEquals("《隐私政策》", ((TextView) web.findViewById(R.id.id_title_bar).getTouchables().get(1)).getText().toString());
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("file:///android_asset/private.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The shadow WebView only records the URL and loads nothing, so the test calls the app's
        // WebViewClient itself; the loading dialog must be up before this and gone after.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/private.html");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void developerScreenListsHundredImagesAndBackCloses() {
        pdftoolDevActivity001 activity = Robolectric.buildActivity(pdftoolDevActivity001.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(100, list.getAdapter().getCount());
        // getView with no recycled row inflates a fresh one; labels count from 1, so position 0
        // shows the first and position 99 the hundredth.
        assertEquals("第1个", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.id_name)).getText().toString());
        assertEquals("第100个", ((TextView) list.getAdapter().getView(99, null, list).findViewById(R.id.id_name)).getText().toString());
        activity.findViewById(R.id.back_image_view).performClick();
        assertTrue(activity.isFinishing());
    }
}
