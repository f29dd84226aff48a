/*
 * Shows recently opened PDFs from the records that HistoryBeanSqlUtil stores. On each resume,
 * showListView reloads all records. It then either hides the empty placeholder and sets a new
 * MyAdapter, or shows the placeholder. Each row shows a thumbnail or the default PDF icon, the
 * name, pages read out of the total, and the time. Tapping a row opens PdfViewActivity, and the
 * more icon offers share, details, open-with or deleting the record. showDetail, formatFileSize
 * and shareFile work as in the all-files list, except that the size comes from the file on disk.
 */
package com.telvalix.xiazmpdftool.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmpdftool.AD.MyApp;
import com.telvalix.xiazmpdftool.Activity.PdfViewActivity;
import com.telvalix.xiazmpdftool.Bean.HistoryBean;
import com.telvalix.xiazmpdftool.Bean.HistoryBeanSqlUtil;
import com.telvalix.xiazmpdftool.R;
import com.telvalix.xiazmpdftool.Util.LayoutDialogUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class ReadFragment_Recent extends Fragment {

    private Intent mIntent;
    private Context mContext;
    LinearLayout mIdEmpty;
    ListView mIdListview;

    public ReadFragment_Recent(Context mContext) {
        this.mContext = mContext;
    }

    public ReadFragment_Recent() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment that the system recreates comes through the no-argument constructor, so
        // the context is taken from the host.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fg_read_recent, null);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdListview = view.findViewById(R.id.id_listview);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The records are read again on every resume, on the UI thread, so the list matches the
        // store each time the screen comes back.
        showListView();
    }

    private void showListView() {
        // searchAll must return a non-null list, since size() is called on it directly.
        List<HistoryBean> list=HistoryBeanSqlUtil.getInstance().searchAll();
        if(list.size()>0){
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setAdapter(new MyAdapter(list));
        }else{
            mIdEmpty.setVisibility(View.VISIBLE);
        }
    }

    private class MyAdapter extends BaseAdapter {

        private List<HistoryBean> mList;

        public MyAdapter(List<HistoryBean> mList) {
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
        public View getView(final int position,  View convertView,  ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused.
            View view = View.inflate(mContext, R.layout.vv_history, null);
            ImageView mIdImgSrc = view.findViewById(R.id.id_img_src);
            TextView mIdName = view.findViewById(R.id.id_name);
            TextView mIdDetail = view.findViewById(R.id.id_detail);
            ImageView mIdMore = view.findViewById(R.id.id_more);

            HistoryBean bean=mList.get(position);
            String img=bean.getPdfImg();
            // A null or empty thumbnail path falls back to the bundled file_pdf drawable.
            if(!TextUtils.isEmpty(img)){
                Glide.with(mContext).load(img).into(mIdImgSrc);
            }else{
                Glide.with(mContext).load(R.drawable.file_pdf).into(mIdImgSrc);
            }
            mIdName.setText(bean.getPdfName());
            // For example, 3 pages read of 10 gives "3/10", then two spaces, a carriage return and
            // the time.
            mIdDetail.setText(bean.getPageRead()+"/"+bean.getPageAll()+"  \r"+bean.getTime());

            mIdMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] titles={"分享文档","文档详情","打开方式","删除记录"};
                    YYSDK.getInstance().showPopup(mContext, titles, null, v, new OnSelectListener() {
                        @Override
                        public void onSelect(int index, String s) {
                            switch (index){
                                case 0:
                                    //分享文档
                                    shareFile(mContext,bean.getPdfPath());
                                    break;
                                case 1:
                                    //文档详情
                                    showDetail(bean);
                                    break;
                                case 2:
                                    //打开方式
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(bean.getPdfPath())), "application/pdf");
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(intent);
                                    }catch (Exception e){
                                        ToastUtil.err("暂无程序可以打开！");
                                    }
                                    break;
                                case 3:
                                    //删除记录
                                    mList.remove(position);
                                    notifyDataSetChanged();
                                    HistoryBeanSqlUtil.getInstance().delByPath(bean.getPdfPath());
                                    break;
                            }
                        }
                    });
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PdfViewActivity.jump(mContext,bean.getPdfPath());
                }
            });
            return view;
        }

    }

    /**
     * The size is read from the file on disk; File.length() returns 0 for a missing file, which
     * formats as "0B".
     */
    private void showDetail(HistoryBean bean) {
        StringBuffer buffer=new StringBuffer();
        buffer.append("位置："+bean.getPdfPath()).append("\n").append("\n")
              .append("大小："+formatFileSize(new File(bean.getPdfPath()).length())).append("\n").append("\n")
              .append("时间："+bean.getTime()).append("\n").append("\n");
        LayoutDialogUtil.showSureDialogBottom(mContext, bean.getPdfName(), buffer.toString(), false, "知道了", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean sure) {

            }
        });
    }

    /**
     * This is the same conversion as in ReadFragment_All: 1536 bytes becomes "1.50KB", and zero
     * returns "0B" early.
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
     * A null or empty path shows a toast. On Android N and later, the path is shared as a
     * FileProvider content URI under the package name plus ".fileprovider". NEW_TASK is added only
     * when the context is MyApp.
     */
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
        if (context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

}
