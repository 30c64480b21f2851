/*
 * About screen showing the app version, two agreement pages and an optional update entry. The
 * agreement rows open WebviewActivity with a URL and a title taken from Contants. Whether the
 * update row is shown is decided once during setup from Contants.AppInstallResult. Tapping it
 * builds the update dialog from the shared Contants.appInstallBean. The activity registers with
 * AppManager so a global finish can close it.
 */
package com.obdetec.project.Activity.Setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.R;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.TDevice;

//关于我们
public class AboutInformationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title, version, update, Agreement_sec, Agreement_user;
    private Intent intent;
    private LinearLayout updata_L;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutinformation;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Agreement_user:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", Contants.UserAgreement);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.Agreement_sec:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", Contants.UserPirvacy);
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.update:
                // replaceAll takes a regex, but the arrow has no special meaning, so it is matched
                // literally; "Fix A↵Fix B" becomes two lines.
                String Description = Contants.appInstallBean.getData().getVersionDesc().replaceAll("↵", "\n");
                // Update mode 0 passes true as the last argument; any other mode passes false.
                if (Contants.appInstallBean.getData().getUpdateMode() == 0) {
                    Tools.NewVisionDialog(this, Description, Contants.appInstallBean.getData().getAppPackage(), Contants.appInstallBean.getData().getVersionNo(), true);
                } else {
                    Tools.NewVisionDialog(this, Description, Contants.appInstallBean.getData().getAppPackage(), Contants.appInstallBean.getData().getVersionNo(), false);
                }

                break;
        }
    }

    @Override
    protected void initEventAndData() {
        // Registering lets AppManager.finishAllActivity, which logout in SettingActivity calls,
        // close this screen too.
        AppManager.getAppManager().addActivity(this);
        title = (TextView) findViewById(R.id.title);
        updata_L = (LinearLayout) findViewById(R.id.updata_L);
        update = (TextView) findViewById(R.id.update);
        update.setOnClickListener(this);
        // Visibility is read only here, so a later change to AppInstallResult shows up only when
        // the screen is created again.
        if (Contants.AppInstallResult) {
            updata_L.setVisibility(View.VISIBLE);
        } else {
            updata_L.setVisibility(View.GONE);
        }
        title.setText("关于我们");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        version = (TextView) findViewById(R.id.version);
        // A version name of "1.2.0" displays as "版本号：V1.2.0".
        version.setText("版本号：V" + TDevice.getVersionName(this));
        Agreement_user = (TextView) findViewById(R.id.Agreement_user);
        Agreement_user.setOnClickListener(this);
        Agreement_sec = (TextView) findViewById(R.id.Agreement_sec);
        Agreement_sec.setOnClickListener(this);

    }
}
