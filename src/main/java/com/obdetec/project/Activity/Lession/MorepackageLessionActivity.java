package com.obdetec.project.Activity.Lession;

import android.view.View;
import android.widget.TextView;

import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.R;

public class MorepackageLessionActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_placeholder;
    }

    @Override
    protected void initEventAndData() {
        ((TextView) findViewById(R.id.title)).setText("课程");
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
