/*
 * Clicks each child of the tab bar in turn and idles the main looper so the tab's fragment is in
 * place. It then prints the tab label with every visible text under the fragment container and
 * draws the whole window into a PNG; native graphics mode gives the saved images real pixels.
 */
package com.telvalix.xiazmpdftool;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvalix.xiazmpdftool.Activity.PdfMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part: starts the app at its launcher, prints what each tab shows and saves each tab's
 * screen as target/screen-N.png. Run by name: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PdfMainActivity activity = Robolectric.buildActivity(PdfMainActivity.class).setup().get();
        LinearLayout tabs = activity.findViewById(R.id.id_tabs);
        View screen = activity.getWindow().getDecorView();
        // Every child of id_tabs is taken as a tab and cast to TextView for its label.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder shown = new StringBuilder();
            texts(activity.findViewById(R.id.id_fragment), shown);
            System.out.println(((TextView) tabs.getChildAt(i)).getText() + ":" + shown);
            // The decor view must already be laid out; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist.
            try (FileOutputStream out = new FileOutputStream("target/screen-" + (i + 1) + ".png")) {
                // PNG is lossless, so the quality value is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * Collects visible TextViews depth first, Buttons and EditTexts included since they are
     * TextViews; children of a hidden group fail isShown too and are skipped.
     */
    private static void texts(View view, StringBuilder shown) {
        if (view instanceof TextView && view.isShown()) {
            shown.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
