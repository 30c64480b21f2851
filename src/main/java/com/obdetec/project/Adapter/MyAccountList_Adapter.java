/*
 * Binds one purchasable item row with its cover, name and three prices, and registers image_L taps
 * as child clicks for the adapter's listener.
 */
package com.obdetec.project.Adapter;

import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obdetec.project.Beans.KeshiListBean;
import com.obdetec.project.R;

import java.text.DecimalFormat;

public class MyAccountList_Adapter extends BaseQuickAdapter<KeshiListBean.DataBean.ListBean, BaseViewHolder> {


    public MyAccountList_Adapter() {
        super(R.layout.myaccount_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final KeshiListBean.DataBean.ListBean item) {
        RoundedImageView goodsimage=helper.getView(R.id.goodsimage);
        LinearLayout image_L=helper.getView(R.id.image_L);
        TextView name=helper.getView(R.id.name);
        name.setText(item.getName());
        helper.addOnClickListener(R.id.image_L);
        Glide.with(mContext).load(item.getCoverUrl()).centerCrop().into(goodsimage);
        // "###.##" prints at most two decimals and drops trailing zeros, so 12.50 shows as "12.5",
        // 12.0 as "12" and 3.456 as "3.46".
        DecimalFormat decimalFormat=new DecimalFormat("###.##");
        TextView price=helper.getView(R.id.price);
        price.setText("￥"+decimalFormat.format(item.getPrice()));
        TextView sprice=helper.getView(R.id.sprice);
        sprice.setText("￥"+decimalFormat.format(item.getUnitPrice()));
        TextView oprice=helper.getView(R.id.oprice);
        oprice.setText("￥"+decimalFormat.format(item.getUnlinePrice()));
        // The list price is drawn struck through, beside the price and the unit price.
        oprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }



}
