package com.obdetec.project.Adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdetec.project.R;

/**
 * Answer cells of the parental-lock sum. Each cell shows one candidate product and sends num
 * clicks to the item child listener, which checks the answer.
 */
public class FamilyLock_Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FamilyLock_Adapter() {
        super(R.layout.item_familylock);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView num = helper.getView(R.id.num);
        num.setText(item);
        helper.addOnClickListener(R.id.num);
    }
}
