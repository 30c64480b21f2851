/*
 * Binds each delivery address to one item_adress row. BaseQuickAdapter inflates the layout given
 * to the constructor and calls convert once per entry of AdressListBean.data. convert fills the
 * text and icon views and registers three clickable children, whose taps reach the item child
 * listener.
 */
package com.obdetec.project.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdetec.project.Beans.AdressListBean;
import com.obdetec.project.R;

/**
 * Delivery address rows: receiver, region and street, the default mark; adress_L, edit and delete
 * go to the item child listener.
 */
public class Adress_Adapter extends BaseQuickAdapter<AdressListBean.DataBean, BaseViewHolder> {

    /**
     * Every row uses this one item_adress layout.
     */
    public Adress_Adapter() {
        super(R.layout.item_adress);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdressListBean.DataBean item) {
        ((TextView) helper.getView(R.id.name)).setText(item.getName() + "  " + item.getPhone());
        ((TextView) helper.getView(R.id.adress)).setText(item.getProvinceName() + item.getCityName() + item.getAreaName() + item.getAddress());
        ((ImageView) helper.getView(R.id.defaultimage)).setImageResource(item.isIsDefault() ? R.mipmap.protect_eye_checkiocn : R.mipmap.adress_check_icon);
        // The item child listener tells these three children apart by view id.
        helper.addOnClickListener(R.id.adress_L);
        helper.addOnClickListener(R.id.edit);
        helper.addOnClickListener(R.id.delete);
    }
}
