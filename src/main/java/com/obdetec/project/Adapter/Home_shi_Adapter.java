/*
 * Fills each item_home_shi card from a home item. Glide loads coverUrl into back_image, showing
 * singleimage until the load finishes, and the title goes into student_title. A click on back_L
 * starts PlayVideoActivity with filePath as its "url" extra. The listener is set again on every
 * bind, so a recycled card plays the item it shows now.
 */
package com.obdetec.project.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdetec.project.Activity.PlayVideoActivity;
import com.obdetec.project.Beans.Home_View_Bean;
import com.obdetec.project.R;

/**
 * Horizontal video cards of a home column (headType 4, mode 8). Each card shows coverUrl and
 * title; a tap plays filePath, as the other home video cards do.
 */
public class Home_shi_Adapter extends BaseQuickAdapter<Home_View_Bean.DataBean.ItemsBean, BaseViewHolder> {

    public Home_shi_Adapter() {
        super(R.layout.item_home_shi);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Home_View_Bean.DataBean.ItemsBean item) {
        ImageView back_image = helper.getView(R.id.back_image);
        Glide.with(mContext).load(item.getCoverUrl()).placeholder(R.mipmap.singleimage).centerCrop().into(back_image);
        TextView student_title = helper.getView(R.id.student_title);
        student_title.setText(item.getTitle());
        LinearLayout back_L = helper.getView(R.id.back_L);
        back_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                // The cover comes from coverUrl, but the file played comes from filePath.
                intent.putExtra("url", item.getFilePath());
                mContext.startActivity(intent);
            }
        });
    }
}
