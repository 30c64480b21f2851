/*
 * Shows one image in a zoomable PhotoView, loaded by Glide from the "image" extra of the launching
 * intent. The back icon finishes the activity.
 */
package com.obdetec.project.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.R;
import com.obdetec.project.Utils.AppManager;

public class LageImageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private PhotoView photoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lageimage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("查看大图");

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        photoView = (PhotoView) findViewById(R.id.photoview);
        // The launching intent must carry extras. A missing "image" key falls back to empty text
        // before Glide loads it.
        Glide.with(this).load(getIntent().getExtras().getString("image", "")).into(photoView);

    }
}
