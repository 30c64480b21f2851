/*
 * Binds one order row: the product cover and name, the order number, the times, and a status area
 * that shows either a pay button or a status image. The pay-time line, pay button and image are
 * hidden on every bind before the status checks, so recycled rows do not keep an earlier order's
 * state. Taps on pay go to the adapter's item-child listener.
 */
package com.obdetec.project.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obdetec.project.Beans.OrderBean;
import com.obdetec.project.R;

public class Order_Adapter extends BaseQuickAdapter<OrderBean.DataBean.ListBean, BaseViewHolder> {


    public Order_Adapter() {
        super(R.layout.order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBean.ListBean item) {
        RoundedImageView order_image=helper.getView(R.id.order_image);
        Glide.with(mContext).load(item.getSpuCoverUrl()).centerCrop().into(order_image);
        TextView name=helper.getView(R.id.name);
        name.setText(item.getSpuName());
        TextView num=helper.getView(R.id.num);
        num.setText("订单编号："+item.getOrderNum());
        TextView time=helper.getView(R.id.time);
        TextView time1=helper.getView(R.id.time1);
        // It is shown again below, but only for pay status 100.
        time1.setVisibility(View.GONE);
        // Every order shows its order time; pay status 100 also shows the pay time.
        if (item.getPayStatus()!=100){
            time.setText("订单时间："+item.getTradeTimeStr());
        }
        if (item.getPayStatus()==100){
            time.setText("订单时间："+item.getTradeTimeStr());
            time1.setVisibility(View.VISIBLE);
            time1.setText("支付时间："+item.getPayTimeStr());
        }

        ImageView pay_status_image=helper.getView(R.id.orderimage);
        TextView pay=helper.getView(R.id.pay);
        pay_status_image.setVisibility(View.GONE);
        pay.setVisibility(View.GONE);
        // Pay status 10 shows the pay button and 100 shows the status image; any other pay status
        // leaves both hidden. The cancelled icon for trade status 90 is loaded after these checks
        // whatever the pay status, but the image stays hidden unless pay status is 100, so pay
        // status 10 with trade status 90 loads it into a hidden view.
        if (item.getPayStatus()==10){
            pay_status_image.setVisibility(View.GONE);
            pay.setVisibility(View.VISIBLE);
        }else if (item.getPayStatus()==100){//已支付
            pay_status_image.setVisibility(View.VISIBLE);
            pay.setVisibility(View.GONE);
            // Trade status 20 or 21 loads the paid image and 100 loads the finished image; other
            // trade statuses load no image here.
            if (item.getTradeStatus()==20||item.getTradeStatus()==21){
                //已支付
                Glide.with(mContext).load(R.mipmap.payed_image).into(pay_status_image);
            }
            if (item.getTradeStatus()==100){
                Glide.with(mContext).load(R.mipmap.orderfinish_icon).into(pay_status_image);
            }

        }
//        订单状态：10 待支付，20（21）已支付(已上班，未开班)，100 已完成，90 已取消
        if (item.getTradeStatus()==90){
            //订单已取消
            Glide.with(mContext).load(R.mipmap.ordercolse_icon).into(pay_status_image);
        }


        helper.addOnClickListener(R.id.pay);


    }


}
