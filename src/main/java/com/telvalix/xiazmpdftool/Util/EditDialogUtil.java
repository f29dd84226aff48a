package com.telvalix.xiazmpdftool.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class EditDialogUtil {

    private static final EditDialogUtil INSTANCE = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A menu at the bottom of the screen, one row per entry; a tap closes it and reports the row.
     */
    public void buttomMenuDialog(Context context, final List<MenuBean> menu, final OnMenuClickListener listener) {
        ArrayAdapter<MenuBean> adapter = new ArrayAdapter<MenuBean>(context, android.R.layout.simple_list_item_1, menu) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(menu.get(position).name);
                view.setCompoundDrawablesWithIntrinsicBounds(menu.get(position).iconRes, 0, 0, 0);
                view.setCompoundDrawablePadding(24);
                return view;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(context).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.click(which);
            }
        }).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public static class MenuBean {
        private final int iconRes;
        private final String name;

        public MenuBean(int iconRes, String name) {
            this.iconRes = iconRes;
            this.name = name;
        }
    }

    public interface OnMenuClickListener {
        void click(int position);
    }
}
