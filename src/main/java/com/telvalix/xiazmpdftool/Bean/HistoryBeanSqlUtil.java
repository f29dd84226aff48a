package com.telvalix.xiazmpdftool.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvalix.xiazmpdftool.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading history: one row per file path, newest first.
 */
public class HistoryBeanSqlUtil extends SQLiteOpenHelper {

    private static final String TABLE = "history";
    private static HistoryBeanSqlUtil sInstance;
    private final Context mContext;

    private HistoryBeanSqlUtil(Context context) {
        super(context, "history.db", null, 1);
        mContext = context;
    }

    public static synchronized HistoryBeanSqlUtil getInstance() {
        if (sInstance == null || sInstance.mContext != MyApp.getInstance()) {
            sInstance = new HistoryBeanSqlUtil(MyApp.getInstance());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT UNIQUE,"
                + " name TEXT, img TEXT, page_read INTEGER, page_all INTEGER, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the entry; an entry already stored for the same path is replaced.
     */
    public void add(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("path", bean.getPdfPath());
        values.put("name", bean.getPdfName());
        values.put("img", bean.getPdfImg());
        values.put("page_read", bean.getPageRead());
        values.put("page_all", bean.getPageAll());
        values.put("time", bean.getTime());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<HistoryBean> searchAll() {
        List<HistoryBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                list.add(new HistoryBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getString(6)));
            }
        }
        return list;
    }

    public void delByPath(String path) {
        getWritableDatabase().delete(TABLE, "path = ?", new String[]{path});
    }
}
