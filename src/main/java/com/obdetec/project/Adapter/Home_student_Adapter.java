/*
 * Fills each item_home_student row from a home item. Glide loads filePath as the picture, with
 * singleimage as placeholder, and the title goes into title. A click on content_L opens
 * WebviewActivity with urlCon as "url" and the title as "title", but only when urlType is 1.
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
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Beans.Home_View_Bean;
import com.obdetec.project.R;

/**
 * Image-and-title rows of a home column (headType 3, mode 7). A tap follows the same rule as the
 * other home items: urlType 1 opens the web view with urlCon and title, other types do nothing.
 */
public class Home_student_Adapter extends BaseQuickAdapter<Home_View_Bean.DataBean.ItemsBean, BaseViewHolder> {

    public Home_student_Adapter() {
        super(R.layout.item_home_student);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Home_View_Bean.DataBean.ItemsBean item) {
        ImageView image = helper.getView(R.id.image);
        // Unlike the video cards, the picture here is loaded from filePath, not coverUrl.
        Glide.with(mContext).load(item.getFilePath()).placeholder(R.mipmap.singleimage).centerCrop().into(image);
        TextView title = helper.getView(R.id.title);
        title.setText(item.getTitle());
        LinearLayout content_L = helper.getView(R.id.content_L);
        content_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so a recycled row checks the urlType of
                // the item it shows now. For example, urlType 2 makes the click do nothing.
                if (item.getUrlType() == 1) {
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("url", item.getUrlCon());
                    intent.putExtra("title", item.getTitle());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
