/*
 * Settings hub. Each row opens another screen, except clean, which clears the cache and toasts.
 * Account management picks the update or create password screen from the stored "password" flag.
 * Quit opens a confirm dialog. On submit it dismisses, finishes the AppManager activities, resets
 * MainActivity static state and a stored flag, opens LoginActivity and sends the logout request.
 * The request is sent with this activity as its RetrofitListener, so its result comes back to
 * onSuccess or onError.
 */
package com.obdetec.project.Activity.Setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdetec.project.Activity.Acount.AdviceActivity;
import com.obdetec.project.Activity.Login.LoginActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Beans.UpdatePasswordBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.DataCleanManager;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;

//设置
public class SettingActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private RelativeLayout account_manager, deivce_test, clean,
            protect_eye, advice, information;
    private ImageView back;
    private TextView title, quit;
    /**
     * Holds the last UpdatePasswordBean received in onSuccess.
     */
    private UpdatePasswordBean bean;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advice:
                intent = new Intent(SettingActivity.this, AdviceActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.information:
                intent = new Intent(SettingActivity.this, AboutInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.protect_eye:
                intent = new Intent(SettingActivity.this, ProtecteyeActivity.class);
                startActivity(intent);
                break;
            case R.id.clean:
                DataCleanManager.clearAllCache(this);
                // The success toast is shown unconditionally right after clearAllCache returns.
                Tools.ShowToast(this, "清除缓存成功！");
                break;
            case R.id.account_manager:
                Tools.Point(this, "Account_Manager");
                // The default of true sends a user with no stored flag to the update password
                // screen instead of the create screen.
                boolean password = SharedPreferencesUtil.getBoolean(this, "password", true);
                if (password) {
                    intent = new Intent(this, SettingUpdatePasswordActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, SettingCreatPasswordActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.deivce_test:
                intent = new Intent(this, DeivceActivity.class);
                startActivity(intent);
                break;
            case R.id.quit:
                showDialog(this, "确定退出此账号？");
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        // Registration makes this screen one of those finishAllActivity acts on when logout is
        // confirmed.
        AppManager.getAppManager().addActivity(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("设置");
        advice = (RelativeLayout) findViewById(R.id.advice);
        advice.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        protect_eye = (RelativeLayout) findViewById(R.id.protect_eye);
        protect_eye.setOnClickListener(this);
        account_manager = (RelativeLayout) findViewById(R.id.account_manager);
        account_manager.setOnClickListener(this);
        deivce_test = (RelativeLayout) findViewById(R.id.deivce_test);
        deivce_test.setOnClickListener(this);
        clean = (RelativeLayout) findViewById(R.id.clean);
        clean.setOnClickListener(this);
        information = (RelativeLayout) findViewById(R.id.information);
        information.setOnClickListener(this);
        quit = (TextView) findViewById(R.id.quit);
        quit.setOnClickListener(this);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object o) {
        // Only UpdatePasswordBean results are handled; any other result type is ignored.
        if (o instanceof UpdatePasswordBean) {
            bean = (UpdatePasswordBean) o;
            if (bean.isSuccess()) {
                // On success the saved token is overwritten with an empty string; on failure the
                // bean's message is shown instead.
                SharedPreferencesUtil.putString(SettingActivity.this, "save_token", "");
            } else {
                Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(String ex) {
        // Any request error is shown to the user as a toast.
        Tools.ShowToast(this, ex);
    }

    /**
     * Builds a centered confirm dialog from result_popwindow. The goback button is hidden and the
     * type_L row holding cancel and submit is shown, so the user can only cancel, confirm or tap
     * outside.
     */
    public void showDialog(final Activity context, String message) {
        final Dialog bottomDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.result_popwindow, null);
        bottomDialog.setContentView(contentView);
        final TextView textView = (TextView) contentView.findViewById(R.id.content);
        TextView title=(TextView)contentView.findViewById(R.id.title);
        textView.setText(message);
        TextView btn_neg = (TextView) contentView.findViewById(R.id.goback);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        RelativeLayout lin = (RelativeLayout) contentView.findViewById(R.id.type_L);
        TextView btn_Con = (TextView) contentView.findViewById(R.id.concel);
        btn_Con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        TextView btn_sub = (TextView) contentView.findViewById(R.id.submit);
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the other activities are finished, so it is not
                // left attached to a closing window.
                bottomDialog.dismiss();
                AppManager.getAppManager().finishAllActivity();
                // These MainActivity statics survive across activities, so they are reset here
                // before the next login rebuilds the main screen.
                MainActivity.red = 0;
                MainActivity.indexPosition = 0;
                // Sets the stored "flag129" preference to 0 as part of the logout reset.
                SharedPreferencesUtil.putInt(SettingActivity.this, "flag129", 0);
                MainActivity.unfinish = false;
                MainActivity.redopen = false;
                intent = new Intent(SettingActivity.this, LoginActivity.class);
                // Type 0 is the value LoginActivity receives when entered through logout.
                intent.putExtra("type", 0);
                startActivity(intent);
                // The logout request goes out after the login screen is started, and its response
                // is handled by this activity's onSuccess or onError.
                NetWorkUtil.Out_login(SettingActivity.this, SettingActivity.this);
            }
        });
        // With goback hidden, cancel and submit are the only buttons shown.
        btn_neg.setVisibility(View.GONE);
        lin.setVisibility(View.VISIBLE);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Touching outside closes the dialog the same way cancel does.
        bottomDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        // The dialog spans the full display width, and y shifts it 20 pixels from the centered
        // position set by the gravity above.
        layoutParams.width = context.getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.y = 20;
        dialogWindow.setAttributes(layoutParams);
        bottomDialog.getWindow().setAttributes(layoutParams);
        bottomDialog.show();
    }
}
