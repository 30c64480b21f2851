/*
 * Binds one lesson card in a unit list: its cover, name, course number, and a submit button whose
 * visibility follows the lesson's status. Taps on submit go to the adapter's item-child listener.
 */
package com.obdetec.project.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obdetec.project.Beans.UnitLessionListBean;
import com.obdetec.project.R;

public class Lession_Adapter extends BaseQuickAdapter<UnitLessionListBean.DataBean, BaseViewHolder> {


    public Lession_Adapter() {
        super(R.layout.lession_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitLessionListBean.DataBean item) {

        RoundedImageView image = helper.getView(R.id.image);
        //解锁图标
        ImageView imageback = helper.getView(R.id.imageback);
        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(image);
        TextView title = helper.getView(R.id.title);
        title.setText(item.getName());
        TextView lession_title = helper.getView(R.id.lession_title);
        lession_title.setText(item.getCourseNoStr());
        TextView submit = helper.getView(R.id.submit);

        // imageback is made visible on every bind, whatever the status.
        imageback.setVisibility(View.VISIBLE);
        // Status 0 makes submit INVISIBLE, which keeps its space and stops it from receiving taps;
        // any other status shows it.
        if (item.getStatus() == 0) {
            //未解锁
            submit.setVisibility(View.INVISIBLE);
        } else {
            //已解锁
            submit.setVisibility(View.VISIBLE);
        }

        helper.addOnClickListener(R.id.submit);
    }
}
