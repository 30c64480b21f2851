/*
 * Inflates lession1_item for each unfinished-course entry of a package; convert sets no view at
 * all, so every row shows only the layout's own content.
 */
package com.obdetec.project.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdetec.project.Beans.NewUnfinishPackageBean;
import com.obdetec.project.R;

public class Lession1List_Adapter extends BaseQuickAdapter<NewUnfinishPackageBean.DataBean.UnFinishedCourseBean,BaseViewHolder> {
    public Lession1List_Adapter() {
        super(R.layout.lession1_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewUnfinishPackageBean.DataBean.UnFinishedCourseBean item) {
    }
}
