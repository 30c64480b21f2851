package com.obdetec.project.Adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdetec.project.Beans.UnitListBean;
import com.obdetec.project.R;

/**
 * Unit names of a package. The unit marked by type is drawn selected; unit_text clicks go to the
 * item child listener, which selects that unit and loads its lessons.
 */
public class Unit_Adapter extends BaseQuickAdapter<UnitListBean.DataBean, BaseViewHolder> {

    public Unit_Adapter() {
        super(R.layout.item_unit);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitListBean.DataBean item) {
        TextView unit_text = helper.getView(R.id.unit_text);
        unit_text.setText(item.getName());
        if (item.type) {
            //选中
            unit_text.setTextColor(mContext.getResources().getColor(R.color.white));
            unit_text.setBackgroundColor(mContext.getResources().getColor(R.color.appyellewcolor));
        } else {
            unit_text.setTextColor(mContext.getResources().getColor(R.color.color2));
            unit_text.setBackgroundColor(Color.TRANSPARENT);
        }
        helper.addOnClickListener(R.id.unit_text);
    }
}
