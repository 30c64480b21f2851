/*
 * Binds one course package card: its cover image, name, subtitle, lock background image and
 * recommend badge. Taps on look_more and lock are not handled here; they are registered as child
 * clicks for the adapter's item-child listener. isRecommend is a public switch that is read on
 * every bind.
 */
package com.obdetec.project.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obdetec.project.Beans.LessionPackageBean;
import com.obdetec.project.R;

public class LessionPackage_Adapter extends BaseQuickAdapter<LessionPackageBean.DataBean.ListBean, BaseViewHolder> {
    public boolean isRecommend=false;
    public LessionPackage_Adapter() {
        super(R.layout.lession3_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LessionPackageBean.DataBean.ListBean item) {
        ImageView recomend_image=helper.getView(R.id.recomend_image);
        LinearLayout content_L=helper.getView(R.id.content_L);
        final ImageView lock_image=helper.getView(R.id.lock_image);
        // The lock background is loaded on every bind, whatever the item holds.
        Glide.with(mContext).load(R.mipmap.lockback_icon).centerCrop().into(lock_image);
        // The recommend badge can appear only on the holder at position 1, and only while isRecommend is
        // true. Every other position always hides it.
        if (helper.getPosition()==1){
            //推荐
            if (isRecommend){
                recomend_image.setVisibility(View.VISIBLE);
            }else {
                recomend_image.setVisibility(View.GONE);
            }
        }else {
            recomend_image.setVisibility(View.GONE);
        }
        RoundedImageView package_image=helper.getView(R.id.package_image);
        // The cover is loaded from the item's URL and center-cropped into the rounded image.
        Glide.with(mContext).load(item.getCoverUrl()).centerCrop().into(package_image);
        TextView package_name=helper.getView(R.id.package_name);
        package_name.setText(item.getName());
        TextView package_title=helper.getView(R.id.package_title);
        package_title.setText(item.getSubhead());
        final TextView look_more=helper.getView(R.id.look_more);
        final TextView lock=helper.getView(R.id.lock);
        helper.addOnClickListener(R.id.look_more);
        helper.addOnClickListener(R.id.lock);


    }
}
