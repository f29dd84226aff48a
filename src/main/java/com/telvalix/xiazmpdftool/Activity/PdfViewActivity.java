/*
 * Displays a local PDF with the PDFView library, records each opening and page position in the
 * reading history, and offers a bottom menu that shares the file or passes its path to conversion,
 * extraction and replacement screens. Callers start it through jump, which puts the path in the
 * Intent; onCreate reads it back, saves a HistoryBean, sets the title and loads the document. Each
 * page change updates that same HistoryBean and saves it again. Menu handlers write the chosen
 * FileToolEnum into static DataUtil.mFileToolEnum before starting the target screen, so the tool
 * mode travels through shared static state while the path travels in the "filePath" extra.
 */
package com.telvalix.xiazmpdftool.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmpdftool.AD.MyApp;
import com.telvalix.xiazmpdftool.Bean.HistoryBean;
import com.telvalix.xiazmpdftool.Bean.HistoryBeanSqlUtil;
import com.telvalix.xiazmpdftool.PDFTool.FileToolEnum;
import com.telvalix.xiazmpdftool.PDFTool.View.PDFBasicReplaceTextActivity;
import com.telvalix.xiazmpdftool.PDFTool.View.PDFBasicToFileActivity;
import com.telvalix.xiazmpdftool.PDFTool.View.PDFReplaceImgActivity;
import com.telvalix.xiazmpdftool.R;
import com.telvalix.xiazmpdftool.Util.DataUtil;
import com.telvalix.xiazmpdftool.Util.EditDialogUtil;
import com.telvalix.xiazmpdftool.Util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfViewActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    PDFView mPdfView;
    /**
     * Path of the PDF to show. jump sets it and also puts it in the Intent, and onCreate reads it
     * back from the Intent, so a viewer that the system recreates in a new process keeps its file.
     */
    private static String mFilePath;
    /**
     * Reused for every menu launch; each case replaces it with a new Intent, so it only ever holds
     * the last one started.
     */
    private Intent mIntent;
    /**
     * One history record per viewer instance, created in onCreate and changed by the page
     * listener, so every save in this class passes the same object.
     */
    private HistoryBean mHistoryBean;

    /**
     * Stores the path in the static field and in the Intent's "filePath" extra, then starts the
     * viewer.
     */
    public static void jump(Context context, String filePath) {
        mFilePath = filePath;
        Intent intent = new Intent(context, PdfViewActivity.class);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atview_pdf_view);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                showMenu();
            }
        });
        // The Intent must carry a "filePath" extra: a missing one gives null, and new File(null)
        // throws NullPointerException. This also overwrites the static path set by jump, so menu
        // actions and sharing use the path of the most recently created viewer.
        mFilePath = getIntent().getStringExtra("filePath");
        File file = new File(mFilePath);
        // The record starts with the path, the name, an empty string, two zeros and the current
        // time; the page callback fills in the read and total page counts afterwards.
        mHistoryBean= new HistoryBean(null,
                file.getPath(),
                file.getName(),
                "",
                0,
                0,
                TimeUtils.getCurrentTime());
        // Saved before load is called, so opening a file is recorded even if rendering then fails.
        HistoryBeanSqlUtil.getInstance().add(mHistoryBean);
        // The title is the file name without its extension: "report.v2.pdf" gives "report.v2", a
        // name with no dot is kept whole.
        mIdTitleBar.setTitle(file.getName().replaceFirst("\\.[^.]*$", ""));
        // defaultPage(0) opens at the first page every time; the page stored in history is not
        // used to resume here.
        mPdfView.fromFile(file).defaultPage(0).onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
                // page is the zero-based index PDFView reports and pageCount the total, so
                // reaching the last of 12 pages stores 11 and 12.
                mHistoryBean.setPageRead(page);
                mHistoryBean.setPageAll(pageCount);
                // Saves on every page change, so scrolling through a long document writes the
                // record once per page reached.
                HistoryBeanSqlUtil.getInstance().add(mHistoryBean);
            }
        }).enableAnnotationRendering(true).onLoad(new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {

            }
        }).scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {

                    }
                }).load();
    }

    /**
     * 显示菜单
     */
    private void showMenu() {
        List<EditDialogUtil.MenuBean> menu = new ArrayList<>();
        menu.add(new EditDialogUtil.MenuBean(R.drawable.set_share_color, "分享文件"));
        menu.add(new EditDialogUtil.MenuBean(R.drawable.file_long_png, "PDF转长图"));
        menu.add(new EditDialogUtil.MenuBean(R.drawable.file_pdfile_png, "PDF转图片"));
        menu.add(new EditDialogUtil.MenuBean(R.drawable.file_word, "PDF转Word"));
        menu.add(new EditDialogUtil.MenuBean(R.drawable.file_get_png, "PDF图片提取"));
        menu.add(new EditDialogUtil.MenuBean(R.drawable.file_get_text, "PDF文字提取"));
        menu.add(new EditDialogUtil.MenuBean(R.drawable.file_replace_text, "PDF文字替换"));
        menu.add(new EditDialogUtil.MenuBean(R.drawable.file_replace_img, "PDF图片替换"));
        EditDialogUtil.getInstance().buttomMenuDialog(this, menu, new EditDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                // Positions follow the order the items were added above: 0 shares, 1 to 5 open
                // PDFBasicToFileActivity with different modes, 6 opens the text replacement screen
                // and 7 the image replacement screen.
                switch (position) {
                    case 0:
                        shareFile(PdfViewActivity.this, mFilePath);
                        break;
                    case 1:
                        // The mode goes into the static DataUtil.mFileToolEnum before
                        // startActivity, so it is already set when the target screen starts; the
                        // path goes in the "filePath" extra, as in the other cases.
                        DataUtil.mFileToolEnum = FileToolEnum.PDF_PNG;
                        mIntent = new Intent(PdfViewActivity.this, PDFBasicToFileActivity.class);
                        mIntent.putExtra("filePath", mFilePath);
                        startActivity(mIntent);
                        break;
                    case 2:
                        DataUtil.mFileToolEnum = FileToolEnum.PDF_Bitmaps;
                        mIntent = new Intent(PdfViewActivity.this, PDFBasicToFileActivity.class);
                        mIntent.putExtra("filePath", mFilePath);
                        startActivity(mIntent);
                        break;
                    case 3:
                        DataUtil.mFileToolEnum = FileToolEnum.PDF_Word;
                        mIntent = new Intent(PdfViewActivity.this, PDFBasicToFileActivity.class);
                        mIntent.putExtra("filePath", mFilePath);
                        startActivity(mIntent);
                        break;
                    case 4:
                        DataUtil.mFileToolEnum = FileToolEnum.PDF_Insign_Pngs;
                        mIntent = new Intent(PdfViewActivity.this, PDFBasicToFileActivity.class);
                        mIntent.putExtra("filePath", mFilePath);
                        startActivity(mIntent);
                        break;
                    case 5:
                        DataUtil.mFileToolEnum = FileToolEnum.PDF_Insign_Txt;
                        mIntent = new Intent(PdfViewActivity.this, PDFBasicToFileActivity.class);
                        mIntent.putExtra("filePath", mFilePath);
                        startActivity(mIntent);
                        break;
                    case 6:
                        DataUtil.mFileToolEnum = FileToolEnum.PDF_Replace_Txt;
                        mIntent = new Intent(PdfViewActivity.this, PDFBasicReplaceTextActivity.class);
                        mIntent.putExtra("filePath", mFilePath);
                        startActivity(mIntent);
                        break;
                    case 7:
                        DataUtil.mFileToolEnum = FileToolEnum.PDF_Replace_Img;
                        mIntent = new Intent(PdfViewActivity.this, PDFReplaceImgActivity.class);
                        mIntent.putExtra("filePath", mFilePath);
                        startActivity(mIntent);
                        break;
                }
            }
        });
    }


    /**
     * 分享文件
     * @param file 文件路径
     */
    private void shareFile(Context context, String file) {
        // isEmpty is true for null as well as "", so both cases show an error toast and share
        // nothing.
        if (TextUtils.isEmpty(file)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri uri = Uri.fromFile(new File(file));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上使用此方法
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(file));

        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The wildcard type lets any app that accepts ACTION_SEND streams appear in the chooser.
        intent.setType("*/*");
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an Activity; showMenu
        // passes the Activity itself, so the flag is not added on that path.
        if (context instanceof MyApp) {//Application Context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Must run after setContentView, because findViewById searches the layout set there, and
     * before onCreate uses the title bar or the PDF view.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mPdfView = findViewById(R.id.pdfView);
    }
}
