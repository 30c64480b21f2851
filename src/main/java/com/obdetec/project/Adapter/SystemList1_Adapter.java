package com.obdetec.project.Adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdetec.project.Beans.MoreReportBean;
import com.obdetec.project.R;

/**
 * Lessons of a unit that have a study report. chakan clicks go to the item child listener, which
 * opens the report of the row's makeId.
 */
public class SystemList1_Adapter extends BaseQuickAdapter<MoreReportBean.DataBean, BaseViewHolder> {

    public SystemList1_Adapter() {
        super(R.layout.item_systemlist1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreReportBean.DataBean item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getName());
        TextView realname = helper.getView(R.id.realname);
        realname.setText(item.getCourseNoStr());
        TextView time = helper.getView(R.id.time);
        if (TextUtils.isEmpty(item.getMakeTimestr())) {
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
            time.setText("上课时间：" + item.getMakeTimestr());
        }
        helper.addOnClickListener(R.id.chakan);
    }
}
