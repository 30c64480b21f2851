/*
 * Lets the user pick an eye-rest reminder interval. It builds one row per entry in NAMES and TIMES
 * and marks the stored choice. A tap saves the chosen code under "time" and sends it to
 * LongRunningService as a TimeBean command, then marks the new row.
 */
package com.obdetec.project.Activity.Setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.LongRunningService;
import com.obdetec.project.Beans.TimeBean;
import com.obdetec.project.R;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;

/**
 * 作用：护眼提醒，选择休息提醒的间隔（LongRunningService 的时间代码）
 */
public class ProtecteyeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Parallel to TIMES: row i shows NAMES[i] and carries TIMES[i] as its tag, so "45分钟" carries 0
     * and "不提醒" carries 2.
     */
    private static final String[] NAMES = {"30分钟", "45分钟", "60分钟", "90分钟", "不提醒"};
    private static final int[] TIMES = {1, 0, 3, 4, 2};
    private LinearLayout time_L;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protecteye;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        ((TextView) findViewById(R.id.title)).setText("护眼提醒");
        findViewById(R.id.back).setOnClickListener(this);
        time_L = (LinearLayout) findViewById(R.id.time_L);
        // Rows are added in TIMES order, and ShowCheck relies on time_L holding just these rows in
        // that order.
        for (int i = 0; i < TIMES.length; i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_protecteye, time_L, false);
            ((TextView) item.findViewById(R.id.name)).setText(NAMES[i]);
            // The code is stored on the row as an Integer and unboxed in onClick.
            item.setTag(TIMES[i]);
            item.setOnClickListener(this);
            time_L.addView(item);
        }
        // With nothing stored, the default 0 checks the "45分钟" row.
        ShowCheck(SharedPreferencesUtil.getInt(this, "time", 0));
    }

    /**
     * A code matching no row leaves every row unchecked.
     */
    private void ShowCheck(int time) {
        for (int i = 0; i < TIMES.length; i++) {
            ImageView check = (ImageView) time_L.getChildAt(i).findViewById(R.id.check);
            check.setImageResource(TIMES[i] == time ? R.mipmap.protect_eye_checkiocn : R.mipmap.adress_check_icon);
        }
    }

    @Override
    public void onClick(View v) {
        // Any other click comes from a row, whose tag is an Integer.
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        int time = (Integer) v.getTag();
        SharedPreferencesUtil.putInt(this, "time", time);
        Intent intent = new Intent(this, LongRunningService.class);
        TimeBean timeBean = new TimeBean();
        // The flag is 0 here and the time is the tapped row's code.
        timeBean.setFlag(0);
        timeBean.setTime(time);
        intent.putExtra("command", timeBean);
        // The choice is saved before the service is started, so the stored value matches the last
        // command sent.
        startService(intent);
        ShowCheck(time);
    }
}
