// Stand-in for the maker's view SDK (not served by any registry): toasts, the popup menu, and the
// sharing list and SDK list pages, which are the maker's and can't be had: plain dialogs naming them.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();
    private static Context sContext;

    public enum YToastEnum {err}

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showPopup(Context context, final String[] titles, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popup = new PopupMenu(context, anchor);
        for (int i = 0; i < titles.length; i++) {
            popup.getMenu().add(0, i, i, titles[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), titles[item.getItemId()]);
                return true;
            }
        });
        popup.show();
    }

    public void jumpShareList(Context context) {
        showList(context, "个人信息共享清单");
    }

    public void jumpShareSDK(Context context) {
        showList(context, "第三方SDK列表");
    }

    private void showList(Context context, String list) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(context).setTitle(list)
                .setMessage(context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + version)
                .setPositiveButton("知道了", null).show();
    }
}
