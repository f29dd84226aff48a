package com.telvalix.xiazmpdftool.PDFTool.View;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvalix.xiazmpdftool.PDFTool.PDFUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

/**
 * Writes a copy of the PDF with the text of the first field replaced by that of the second.
 */
public class PDFBasicReplaceTextActivity extends PDFBasicToFileActivity {

    EditText mIdFind;
    EditText mIdReplace;

    @Override
    void startTool() {
        mIdFind = addField("要替换的文字");
        mIdReplace = addField("替换为");
        Button button = new Button(this);
        button.setText("替换");
        mIdContent.addView(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String find = mIdFind.getText().toString();
                final String replacement = mIdReplace.getText().toString();
                if (TextUtils.isEmpty(find)) {
                    ToastUtil.err("请输入要替换的文字！");
                    return;
                }
                runTask(new Task<File>() {
                    @Override
                    File run() throws Exception {
                        return PDFUtil.replaceText(mFile, find, replacement, mOutDir);
                    }

                    @Override
                    void done(File file) {
                        addText(file.getPath());
                    }
                });
            }
        });
    }

    private EditText addField(String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        mIdContent.addView(field);
        return field;
    }
}
