/*
 * Builds the settings screen and handles its row clicks. onCreateView inflates the layout, finds
 * each row, sends every row's clicks to the single onClick and pads the scroll area through
 * StateBarUtil. onResume then fills in the version label. onClick picks an action by view id: an
 * exit confirmation, a feedback mail carrying the device brand and model, the store page for this
 * package, two web pages shown in PdfWebViewActivity, or one of two YYSDK share screens. The
 * version label and the mail subject both call getVersion, which needs mContext, so mContext must
 * be set before either runs.
 */
package com.telvalix.xiazmpdftool.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmpdftool.AD.ADSDK;
import com.telvalix.xiazmpdftool.AD.MyApp;
import com.telvalix.xiazmpdftool.Activity.PdfWebViewActivity;
import com.telvalix.xiazmpdftool.R;
import com.telvalix.xiazmpdftool.Util.LayoutDialogUtil;
import com.telvalix.xiazmpdftool.Util.PhoneUtil;
import com.telvalix.xiazmpdftool.Util.StateBarUtil;

/**
 * Settings screen. Every clickable row reports to onClick and is told apart by its view id. Both
 * the cast in onCreateView and the package lookups use mContext, the host activity.
 */
public class PdfSettingFragment extends Fragment implements View.OnClickListener {

    private Intent mIntent;
    /**
     * Set by the one-argument constructor, then overwritten with getActivity() in onCreateView, so
     * only the host activity is ever used once the view exists.
     */
    private Context mContext;
    LinearLayout mIdBtQuetion;
    TextView mIdVersion;
    LinearLayout mIdBtUpdate;
    TextView mIdServerText;
    LinearLayout mIdServer;
    View mIdServerLine;
    LinearLayout mIdPrivate;
    TextView mIdBtExit;
    ScrollView mIdRemain;

    public PdfSettingFragment(Context mContext) {
        this.mContext = mContext;
    }

    public PdfSettingFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment that the system recreates comes through the no-argument constructor, so
        // the context is taken from the host.
        mContext = getActivity();
        // The fragment manager attaches the returned view to the container itself, so no parent is
        // passed here.
        View view=inflater.inflate(R.layout.fg_pdf_setting, null);
        mIdBtQuetion = view.findViewById(R.id.id_bt_quetion);
        mIdVersion = view.findViewById(R.id.id_version);
        mIdBtUpdate = view.findViewById(R.id.id_bt_update);
        mIdServerText = view.findViewById(R.id.id_server_text);
        mIdServer = view.findViewById(R.id.id_server);
        mIdServerLine = view.findViewById(R.id.id_server_line);
        mIdPrivate = view.findViewById(R.id.id_private);
        mIdBtExit = view.findViewById(R.id.id_bt_exit);
        mIdRemain = view.findViewById(R.id.id_remain);
        // These two fields are declared further down, next to onClick; they must be found before
        // their listeners are set on the next lines.
        btShareList = view.findViewById(R.id.bt_share_list);
        btShareSdk = view.findViewById(R.id.bt_share_sdk);
        btShareList.setOnClickListener(this);
        btShareSdk.setOnClickListener(this);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        // The cast needs mContext to be an Activity, which getActivity() gives while the fragment
        // is attached.
        StateBarUtil.setPadding((Activity) mContext,mIdRemain);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is refreshed on every resume; if the package lookup fails, it shows only the
        // prefix, because getVersion returns an empty string.
        mIdVersion.setText("版本号："+getVersion());
    }

    /**
     * Any failure, such as no app handling the market scheme, is only printed and the user sees
     * nothing; NEW_TASK lets the call also work from a non-activity context.
     */
    public  void openByMarket(Context context,String packageName){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the choice to mail apps. The body is three string
     * resources with the brand and the model between them, each ending its own line. If no app can
     * take it, the catch shows an error toast.
     */
    private void sendMail() {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String text = new StringBuilder()
                    .append(getString(R.string.pbb))
                    .append(PhoneUtil.getBrand())
                    .append("\n")
                    .append(getString(R.string.pdn))
                    .append(PhoneUtil.getModel())
                    .append("\n")
                    .append(getString(R.string.qsn))
                    .toString();
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            // The subject ends with the versionName, or with nothing if getVersion's lookup
            // failed.
            data.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.bmd)+getVersion());
            data.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(data);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.err,getString(R.string.pnsp));
            e.printStackTrace();
        }

    }

    /**
     * Flags 0 asks for no extra package data. Any exception, such as NameNotFoundException, falls
     * through to the empty string.
     */
    private String getVersion() {
        try {
            PackageManager manager = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private LinearLayout btShareList;
    private LinearLayout btShareSdk;
    @Override
    public void onClick(View v) {
        // An id not listed below falls through, and the click does nothing.
        switch (v.getId()){
            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        // Only a true result from the dialog calls MyApp's exit; a false result
                        // closes it without effect.
                        if(sure)
                            MyApp.getInstance().exit();
                    }
                },false);
                break;
            case R.id.id_bt_quetion:
                //意见反馈
                sendMail();
                break;
            case R.id.id_bt_update:
                //去更新，最新版本
                openByMarket(mContext,mContext.getPackageName());
                break;
            case R.id.id_private:
                //隐私政策
                mIntent=new Intent(mContext, PdfWebViewActivity.class);
                mIntent.putExtra("title","《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST+"/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_server:
                //《服务协议》
                mIntent=new Intent(mContext, PdfWebViewActivity.class);
                mIntent.putExtra("title","《服务协议》");
                mIntent.putExtra("url",ADSDK.HOST+"/server.html");
                startActivity(mIntent);
                break;
            case R.id.bt_share_list:
                // Both share cases hand the host activity to YYSDK and leave the screen to it.
                YYSDK.getInstance().jumpShareList(mContext);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(mContext);
                break;
        }
    }
}
