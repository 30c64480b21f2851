/*
 * Shows a dialog-styled screen that is registered with AppManager and cannot be closed by a touch
 * outside or by the back key. Tapping its image starts LongRunningService, passing under "command"
 * a TimeBean with flag 0 and the "time" value saved in SharedPreferences (0 if none was saved).
 * The screen then finishes itself.
 */
package com.obdetec.project.Activity.Login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.LongRunningService;
import com.obdetec.project.Beans.TimeBean;
import com.obdetec.project.R;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;

public class DialogWebviewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView image;

    @Override
    protected void initEventAndData() {
        setFinishOnTouchOutside(false);//禁止点击外部关闭。
        AppManager.getAppManager().addActivity(this);
        image = (ImageView) this.findViewById(R.id.image);
        image.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.result_protecteye;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key's down event is kept from the superclass, where Activity starts its default
        // back handling; all other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image) {
            Intent runningintent = new Intent(this, LongRunningService.class);
            TimeBean timeBean = new TimeBean();
            timeBean.setFlag(0);
            // Reads the saved "time" value, or 0 if it was never stored.
            timeBean.setTime(SharedPreferencesUtil.getInt(this, "time", 0));
            runningintent.putExtra("command", timeBean);
            this.startService(runningintent);
            // The screen closes right after the service start is requested.
            finish();
        }
    }
}
