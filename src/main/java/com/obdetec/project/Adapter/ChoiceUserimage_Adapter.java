package com.obdetec.project.Adapter;

import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obdetec.project.Beans.ChoiceImageBean;
import com.obdetec.project.R;

/**
 * Grid of preset avatars. The avatar marked by type gets a coloured ring; userimage clicks go to
 * the item child listener, which moves the mark.
 */
public class ChoiceUserimage_Adapter extends BaseQuickAdapter<ChoiceImageBean.DataBean, BaseViewHolder> {

    public ChoiceUserimage_Adapter() {
        super(R.layout.item_choiceuserimage);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceImageBean.DataBean item) {
        RoundedImageView userimage = helper.getView(R.id.userimage);
        Glide.with(mContext).load(item.getAvatarUrl()).centerCrop().into(userimage);
        if (item.type) {
            //选中
            userimage.setBorderColor(mContext.getResources().getColor(R.color.appyellewcolor));
        } else {
            userimage.setBorderColor(Color.TRANSPARENT);
        }
        helper.addOnClickListener(R.id.userimage);
    }
}
