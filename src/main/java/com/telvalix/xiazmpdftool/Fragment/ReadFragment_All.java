/*
 * Lists the PDFs that the media store indexes on external storage and adds a picker button for
 * opening any other PDF. On each resume, getDocumentData runs on a background thread and stores
 * its result in mFileInfoList. The host, cast to PdfMainActivity, then runs showListView on the UI
 * thread, which sets a new PdfAdapter. Tapping a row opens that file in PdfViewActivity, and the
 * row's more icon pops up share, details and open-with actions. formatFileSize turns byte counts
 * into a two-decimal string with a unit, for both the rows and the details dialog.
 */
package com.telvalix.xiazmpdftool.Fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmpdftool.AD.MyApp;
import com.telvalix.xiazmpdftool.Activity.PdfMainActivity;
import com.telvalix.xiazmpdftool.Activity.PdfViewActivity;
import com.telvalix.xiazmpdftool.Bean.PDFFileInfo;
import com.telvalix.xiazmpdftool.PDFTool.PDFUtil;
import com.telvalix.xiazmpdftool.R;
import com.telvalix.xiazmpdftool.Util.LayoutDialogUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReadFragment_All extends Fragment implements View.OnClickListener {

    private Intent mIntent;

    private Context mContext;
    ListView mIdListview;
    LinearLayout mBtSearch;
    /**
     * Written on the background thread and read on the UI thread by showListView; it is replaced
     * by a new list on every resume.
     */
    private List<PDFFileInfo> mFileInfoList;

    public ReadFragment_All(Context mContext) {
        this.mContext = mContext;
    }

    public ReadFragment_All() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment that the system recreates comes through the no-argument constructor, so
        // the context is taken from the host.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fg_read_all, null);
        mIdListview = view.findViewById(R.id.id_listview);
        mBtSearch = view.findViewById(R.id.bt_search);
        // Only the search button is wired here; the list rows get their listeners in
        // PdfAdapter.getView.
        mBtSearch.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The content query and the per-file reads run on BackgroundExecutor so they stay off the
        // UI thread; the views are touched only inside the runOnUiThread block.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mFileInfoList = getDocumentData();
                ((PdfMainActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showListView();
                    }
                });
            }
        });
    }

    private void showListView() {
        // Every resume builds a new adapter around the latest list instead of updating the old
        // one.
        mIdListview.setAdapter(new PdfAdapter(mFileInfoList));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search:
                // On success only the first returned path is used, and it opens in
                // PdfViewActivity; a failed or cancelled pick does nothing.
                YYPickSDK.getInstance(mContext).choseFile("pdf", 1, true, new YYPickSDK.OnPickListener() {
                    @Override
                    public void result(boolean success, String msg, List<String> strings) {
                        if (success) {
                            String path = strings.get(0);
                            PdfViewActivity.jump(mContext, path);
                        }
                    }
                });
                break;
        }
    }

    /**
     * The dialog body is location, formatted size and time, each followed by a blank line. The
     * dialog's result is ignored.
     */
    private void showDetail(PDFFileInfo bean) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("位置：" + bean.getFilePath())
                .append("\n").append("\n")
                .append("大小：" + formatFileSize(bean.getFileSize())).append("\n").append("\n")
                .append("时间：" + bean.getTime()).append("\n").append("\n");
        LayoutDialogUtil.showSureDialogBottom(mContext, bean.getFileName(), buffer.toString(), false, "知道了", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean sure) {

            }
        });
    }

    private void shareFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri uri = Uri.fromFile(new File(path));
        //7.0适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("*/*");
        // NEW_TASK is needed only when starting from the application context; from this fragment
        // the context is the activity, so the flag is not added.
        if (context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Builds the list from one MediaStore query on the external files table, with no sort order.
     * Each row's path goes to PDFUtil.getFileInfoFromFile. Any exception is printed, and the
     * return in finally hands back whatever was added before the failure.
     */
    public List<PDFFileInfo> getDocumentData() {
        Cursor cursor = null;
        List<PDFFileInfo> documentList = null;
        try {
            documentList = new ArrayList<PDFFileInfo>();
            String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATA};
            // SQLite LIKE ignores ASCII case, so paths ending in ".PDF" match too; of the
            // projected columns, only DATA is read.
            String selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf')";
            cursor = mContext.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, null, null);
            // The default 0 is used only when the cursor is null, and then the loop below never
            // runs.
            int pathIndex = 0;
            if (cursor != null) {
                pathIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(pathIndex);
                    PDFFileInfo info = PDFUtil.getFileInfoFromFile(new File(filePath));
                    documentList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            return documentList;
        }
    }

    /**
     * Each step up divides by a power of 1024. The "#.00" pattern always prints two decimals,
     * using DecimalFormat's default half-even rounding. For example, 1536 gives 1.5, shown as
     * "1.50KB", and 1048575 gives 1023.999, which rounds to "1024.00KB". Zero returns "0B" early.
     */
    public static String formatFileSize(long fileS) {//转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else if (fileS < 1099511627776L) {
            fileSizeString = df.format((double) fileS / 1073741824L) + "GB";
        } else if (fileS < 1125899906842624L) {
            fileSizeString = df.format((double) fileS / 1099511627776L) + "TB";
        } else {
            fileSizeString = df.format((double) fileS / 1125899906842624L) + "PB";
        }
        return fileSizeString;
    }

    /**
     * getItem returns null and getItemId returns 0, so items can only be reached through mList.
     */
    private class PdfAdapter extends BaseAdapter {

        private List<PDFFileInfo> mList;

        public PdfAdapter(List<PDFFileInfo> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView, so no rows are reused.
            View view = View.inflate(mContext, R.layout.vv_pdf, null);
            TextView mIdName = view.findViewById(R.id.id_name);
            TextView mIdDetail = view.findViewById(R.id.id_detail);
            ImageView mIdMore = view.findViewById(R.id.id_more);
            PDFFileInfo bean = mList.get(position);
            mIdName.setText(bean.getFileName());
            // The detail line is the time, two spaces and a carriage return, then the formatted
            // size.
            mIdDetail.setText(bean.getTime()+"  \r"+ReadFragment_All.formatFileSize(bean.getFileSize()));
            mIdMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] titles = {"分享文档", "文档详情", "打开方式"};
                    // The index passed to onSelect follows the order of titles: 0 share, 1
                    // details, 2 open with.
                    YYSDK.getInstance().showPopup(mContext, titles, null, v, new OnSelectListener() {
                        @Override
                        public void onSelect(int index, String s) {
                            switch (index) {
                                case 0:
                                    //分享文档
                                    shareFile(mContext, bean.getFilePath());
                                    break;
                                case 1:
                                    //文档详情
                                    showDetail(bean);
                                    break;
                                case 2:
                                    //打开方式
                                    try {
                                        // Offers this file to any app that views PDFs. If none
                                        // exists, startActivity throws and a toast is shown instead.
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(bean.getFilePath())), "application/pdf");
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        ToastUtil.err("暂无程序可以打开！");
                                    }
                                    break;
                            }
                        }
                    });
                }
            });

            // Tapping anywhere on the row outside the more icon opens the file in the app's own
            // viewer.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PdfViewActivity.jump(mContext, bean.getFilePath());
                }
            });
            return view;
        }

    }

}
