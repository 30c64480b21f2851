/*
 * Shows one teacher's photo, name and introduction. The teacher id comes from the launching
 * intent, and the data from a single request whose answer arrives in onSuccess or onError. Once
 * the photo has loaded, tapping it opens LageImageActivity with the same photo path.
 */
package com.obdetec.project.Activity.Lession;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdetec.project.Activity.LageImageActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Beans.TeacherDetailBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Views.CircleImageView;

/**
 * 老师详情
 */
public class TeacherDetailActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {

    private CircleImageView teacherimage;
    /**
     * Assigned only in onSuccess, just before the image gets its click listener, so the
     * large-image screen is reachable only after this has been set.
     */
    private String photoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacherdetail;
    }

    @Override
    protected void initEventAndData() {
        // Registers this screen with AppManager, as the other screens here do in their set-up.
        AppManager.getAppManager().addActivity(this);
        ((TextView) findViewById(R.id.title)).setText("老师详情");
        findViewById(R.id.back).setOnClickListener(this);
        teacherimage = findViewById(R.id.teacherimage);
        // The id falls back to an empty string when the "id" extra is absent; this activity is
        // passed as the listener, so the result comes back to onSuccess or onError.
        NetWorkUtil.GetTeacherDetailInformation(this, getIntent().getExtras().getString("id", ""), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Reachable only after a successful load, since the listener is attached in onSuccess.
            case R.id.teacherimage:
                Intent intent = new Intent(this, LageImageActivity.class);
                intent.putExtra("image", photoPath);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof TeacherDetailBean) {
            TeacherDetailBean.DataBean data = ((TeacherDetailBean) object).getData();
            // A response without data only shows the server's message, so the name and
            // introduction stay as in the layout and the image stays unclickable.
            if (data == null) {
                Tools.ShowToast(this, ((TeacherDetailBean) object).getMsg());
                return;
            }
            photoPath = data.getPhotoPath();
            Glide.with(this).load(photoPath).centerCrop().into(teacherimage);
            teacherimage.setOnClickListener(this);
            ((TextView) findViewById(R.id.teachername)).setText(data.getTeacherName());
            ((TextView) findViewById(R.id.introduction)).setText(data.getIntroduction());
        }
    }

    @Override
    public void onError(String error) {
        Tools.ShowToast(this, error);
    }

    /**
     * Nothing on this screen refreshes, so there is nothing to close.
     */
    @Override
    public void closeRefresh() {

    }
}
