package com.obdetec.project.Activity.Acount;

import android.view.View;
import android.widget.TextView;

import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.R;

public class ChoiceNameActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_placeholder;
    }

    @Override
    protected void initEventAndData() {
        ((TextView) findViewById(R.id.title)).setText("英文名");
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
