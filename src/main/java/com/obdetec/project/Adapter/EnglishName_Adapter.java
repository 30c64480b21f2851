package com.obdetec.project.Adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdetec.project.R;

/**
 * English names as tappable chips; name_text clicks go to the item child listener.
 */
public class EnglishName_Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EnglishName_Adapter() {
        super(R.layout.item_englishname);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView name_text = helper.getView(R.id.name_text);
        name_text.setText(item);
        helper.addOnClickListener(R.id.name_text);
    }
}
