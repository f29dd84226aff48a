package com.telvalix.xiazmpdftool.PDFTool.View;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvalix.xiazmpdftool.Activity.BaseActivity;
import com.telvalix.xiazmpdftool.PDFTool.FileToolEnum;
import com.telvalix.xiazmpdftool.PDFTool.PDFUtil;
import com.telvalix.xiazmpdftool.R;
import com.telvalix.xiazmpdftool.Util.DataUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.List;

/**
 * The screen of the tools that turn the PDF of the extra "filePath" into other files; the tool is
 * DataUtil.mFileToolEnum. The other tool screens build on it.
 */
public class PDFBasicToFileActivity extends BaseActivity {

    /**
     * The tools' names as the viewer's menu shows them, in the order of FileToolEnum.
     */
    private static final String[] TITLES = {"PDF转长图", "PDF转图片", "PDF转Word", "PDF图片提取", "PDF文字提取", "PDF文字替换", "PDF图片替换"};

    TitleBarView mIdTitleBar;
    LinearLayout mIdContent;
    File mFile;
    File mOutDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_pdf_tool);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdContent = findViewById(R.id.id_content);
        mIdTitleBar.setTitle(TITLES[DataUtil.mFileToolEnum.ordinal()]);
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

            }
        });
        mFile = new File(getIntent().getStringExtra("filePath"));
        mOutDir = getExternalFilesDir("PDFTool");
        startTool();
    }

    void startTool() {
        final FileToolEnum tool = DataUtil.mFileToolEnum;
        runTask(new Task<List<File>>() {
            @Override
            List<File> run() throws Exception {
                return PDFUtil.toFiles(tool, mFile, mOutDir);
            }

            @Override
            void done(List<File> files) {
                for (File file : files) {
                    addText(file.getPath());
                }
            }
        });
    }

    /**
     * Runs the task off the UI thread with the loading dialog shown; a failure gives an error toast.
     */
    <T> void runTask(final Task<T> task) {
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, false, "处理中…");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final T done = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.hidden();
                        if (done == null) {
                            ToastUtil.err("文件处理失败！");
                        } else {
                            task.done(done);
                        }
                    }
                });
            }
        });
    }

    TextView addText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(0, 16, 0, 16);
        mIdContent.addView(view);
        return view;
    }

    abstract static class Task<T> {
        abstract T run() throws Exception;

        abstract void done(T result);
    }
}
