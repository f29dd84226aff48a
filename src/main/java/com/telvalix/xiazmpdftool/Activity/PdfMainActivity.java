package com.telvalix.xiazmpdftool.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.telvalix.xiazmpdftool.Fragment.PdfSettingFragment;
import com.telvalix.xiazmpdftool.Fragment.ReadFragment_All;
import com.telvalix.xiazmpdftool.Fragment.ReadFragment_Recent;
import com.telvalix.xiazmpdftool.R;

public class PdfMainActivity extends BaseActivity {

    private Fragment[] mFragments;
    private LinearLayout mIdTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_main);
        // The tabs are in the same order as the fragments.
        mFragments = new Fragment[]{new ReadFragment_All(this), new ReadFragment_Recent(this), new PdfSettingFragment(this)};
        mIdTabs = findViewById(R.id.id_tabs);
        for (int i = 0; i < mFragments.length; i++) {
            final int index = i;
            mIdTabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFragment(index);
                }
            });
        }
        showFragment(0);
    }

    private void showFragment(int index) {
        for (int i = 0; i < mFragments.length; i++) {
            mIdTabs.getChildAt(i).setSelected(i == index);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.id_fragment, mFragments[index]).commit();
    }
}
