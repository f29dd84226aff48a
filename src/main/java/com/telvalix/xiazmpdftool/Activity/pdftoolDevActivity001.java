/*
 * Shows a scrolling list of 100 bundled images, pdftool101 through pdftool200, each captioned with
 * its one-based ordinal, plus a back button that closes the screen. onResume rebuilds the list of
 * ids and sets a fresh ImageAdapter. The adapter reads that list through the outer field mImgList
 * for its count and row content, and a row's position indexes straight into it.
 */
package com.telvalix.xiazmpdftool.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.xiazmpdftool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself so the back image can register this Activity as its
 * listener.
 */
public class pdftoolDevActivity001 extends BaseActivity implements View.OnClickListener{
    private LinearLayout mTopBar;
    private ImageView mBackImageView;
    private ListView mListView;
    /**
     * Drawable resource ids in display order; the adapter reads this field directly, so it must be
     * filled before the adapter is set.
     */
    private List<Integer> mImgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdftool_dev_001);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    private void showListView() {
        // A new ArrayList on each call, so repeated onResume calls never add duplicates to an
        // older list.
        mImgList = new ArrayList<>();
        mImgList.add(R.drawable.pdftool101);
        mImgList.add(R.drawable.pdftool102);
        mImgList.add(R.drawable.pdftool103);
        mImgList.add(R.drawable.pdftool104);
        mImgList.add(R.drawable.pdftool105);
        mImgList.add(R.drawable.pdftool106);
        mImgList.add(R.drawable.pdftool107);
        mImgList.add(R.drawable.pdftool108);
        mImgList.add(R.drawable.pdftool109);
        mImgList.add(R.drawable.pdftool110);
        mImgList.add(R.drawable.pdftool111);
        mImgList.add(R.drawable.pdftool112);
        mImgList.add(R.drawable.pdftool113);
        mImgList.add(R.drawable.pdftool114);
        mImgList.add(R.drawable.pdftool115);
        mImgList.add(R.drawable.pdftool116);
        mImgList.add(R.drawable.pdftool117);
        mImgList.add(R.drawable.pdftool118);
        mImgList.add(R.drawable.pdftool119);
        mImgList.add(R.drawable.pdftool120);
        mImgList.add(R.drawable.pdftool121);
        mImgList.add(R.drawable.pdftool122);
        mImgList.add(R.drawable.pdftool123);
        mImgList.add(R.drawable.pdftool124);
        mImgList.add(R.drawable.pdftool125);
        mImgList.add(R.drawable.pdftool126);
        mImgList.add(R.drawable.pdftool127);
        mImgList.add(R.drawable.pdftool128);
        mImgList.add(R.drawable.pdftool129);
        mImgList.add(R.drawable.pdftool130);
        mImgList.add(R.drawable.pdftool131);
        mImgList.add(R.drawable.pdftool132);
        mImgList.add(R.drawable.pdftool133);
        mImgList.add(R.drawable.pdftool134);
        mImgList.add(R.drawable.pdftool135);
        mImgList.add(R.drawable.pdftool136);
        mImgList.add(R.drawable.pdftool137);
        mImgList.add(R.drawable.pdftool138);
        mImgList.add(R.drawable.pdftool139);
        mImgList.add(R.drawable.pdftool140);
        mImgList.add(R.drawable.pdftool141);
        mImgList.add(R.drawable.pdftool142);
        mImgList.add(R.drawable.pdftool143);
        mImgList.add(R.drawable.pdftool144);
        mImgList.add(R.drawable.pdftool145);
        mImgList.add(R.drawable.pdftool146);
        mImgList.add(R.drawable.pdftool147);
        mImgList.add(R.drawable.pdftool148);
        mImgList.add(R.drawable.pdftool149);
        mImgList.add(R.drawable.pdftool150);
        mImgList.add(R.drawable.pdftool151);
        mImgList.add(R.drawable.pdftool152);
        mImgList.add(R.drawable.pdftool153);
        mImgList.add(R.drawable.pdftool154);
        mImgList.add(R.drawable.pdftool155);
        mImgList.add(R.drawable.pdftool156);
        mImgList.add(R.drawable.pdftool157);
        mImgList.add(R.drawable.pdftool158);
        mImgList.add(R.drawable.pdftool159);
        mImgList.add(R.drawable.pdftool160);
        mImgList.add(R.drawable.pdftool161);
        mImgList.add(R.drawable.pdftool162);
        mImgList.add(R.drawable.pdftool163);
        mImgList.add(R.drawable.pdftool164);
        mImgList.add(R.drawable.pdftool165);
        mImgList.add(R.drawable.pdftool166);
        mImgList.add(R.drawable.pdftool167);
        mImgList.add(R.drawable.pdftool168);
        mImgList.add(R.drawable.pdftool169);
        mImgList.add(R.drawable.pdftool170);
        mImgList.add(R.drawable.pdftool171);
        mImgList.add(R.drawable.pdftool172);
        mImgList.add(R.drawable.pdftool173);
        mImgList.add(R.drawable.pdftool174);
        mImgList.add(R.drawable.pdftool175);
        mImgList.add(R.drawable.pdftool176);
        mImgList.add(R.drawable.pdftool177);
        mImgList.add(R.drawable.pdftool178);
        mImgList.add(R.drawable.pdftool179);
        mImgList.add(R.drawable.pdftool180);
        mImgList.add(R.drawable.pdftool181);
        mImgList.add(R.drawable.pdftool182);
        mImgList.add(R.drawable.pdftool183);
        mImgList.add(R.drawable.pdftool184);
        mImgList.add(R.drawable.pdftool185);
        mImgList.add(R.drawable.pdftool186);
        mImgList.add(R.drawable.pdftool187);
        mImgList.add(R.drawable.pdftool188);
        mImgList.add(R.drawable.pdftool189);
        mImgList.add(R.drawable.pdftool190);
        mImgList.add(R.drawable.pdftool191);
        mImgList.add(R.drawable.pdftool192);
        mImgList.add(R.drawable.pdftool193);
        mImgList.add(R.drawable.pdftool194);
        mImgList.add(R.drawable.pdftool195);
        mImgList.add(R.drawable.pdftool196);
        mImgList.add(R.drawable.pdftool197);
        mImgList.add(R.drawable.pdftool198);
        mImgList.add(R.drawable.pdftool199);
        mImgList.add(R.drawable.pdftool200);
        // Set only after the list is complete, because getCount and getView both read mImgList.
        mListView.setAdapter(new ImageAdapter());
    }

    private void initView() {
        mBackImageView = findViewById(R.id.back_image_view);
        mTopBar = findViewById(R.id.top_bar);
        mListView = findViewById(R.id.list_view);
        // Only the back image gets this listener; onClick finishes the Activity when that image is
        // the source.
        mBackImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_image_view) {
            finish();
        }
    }

    /**
     * Rows are looked up by position alone: getItem and getItemId return fixed values, so nothing
     * here depends on item objects or stable ids.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is the list size, 100 after showListView, so getView receives positions 0
            // through 99.
            return mImgList.size();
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
            // A new row view is inflated from item_pdftool001 on every call, and convertView is
            // left unused.
            View view = View.inflate(pdftoolDevActivity001.this, R.layout.item_pdftool001, null);
            TextView name = view.findViewById(R.id.id_name);
            ImageView imageView = view.findViewById(R.id.id_img);
            // Position maps to the drawable at the same index: position 0 shows pdftool101 and
            // position 99 shows pdftool200.
            imageView.setImageResource(mImgList.get(position));
            // The caption is the one-based position, so position 0 reads "第1个" and position 99
            // reads "第100个".
            name.setText("第" + (position + 1) + "个");
            return view;
        }
    }
}
