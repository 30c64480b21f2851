/*
 * Fills one course row of the lession1_item layout from a course record and sends taps on three
 * child views back to the hosting list. convert reads the record's putStatus, subjectId, status,
 * classStatus, showReroute flag and time string, and each one sets the visibility or styling of
 * one or more views: lock icon, free badge, remaining-days block, the chakan button, status badge,
 * reroute row and time row. Later checks in convert override earlier ones, so the order of the
 * blocks decides how a row finally looks.
 */
package com.obdetec.project.Adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obdetec.project.Beans.MoreUnfinishLessionBean;
import com.obdetec.project.R;

public class Lession11List_Adapter extends BaseQuickAdapter<MoreUnfinishLessionBean.DataBean, BaseViewHolder> {

    public Lession11List_Adapter() {
        super(R.layout.lession1_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MoreUnfinishLessionBean.DataBean item) {


        RelativeLayout lines;
        final RoundedImageView order_image;
        LinearLayout content_L;
        lines = helper.getView(R.id.lines);
        order_image = helper.getView(R.id.order_image);
        content_L = helper.getView(R.id.content_L);
        ImageView lock_image = helper.getView(R.id.lock_image);
        // Registering content_L, chakan and gogaiyue_L as child click targets lets the adapter's
        // item-child click listener receive taps on them along with the row position.
        helper.addOnClickListener(R.id.content_L);

        // A putStatus of 0 shows the lock icon and any other value hides it; the same value of 0
        // also hides the remaining-days block further down.
        if (item.getPutStatus() == 0) {
            lock_image.setVisibility(View.VISIBLE);
        } else {
            lock_image.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(item.getCourseCover()).centerCrop().into(order_image);
        ImageView free;
        free = helper.getView(R.id.free);
        if (item.getSubjectId() == 3) {
            free.setVisibility(View.VISIBLE);
        } else {
            free.setVisibility(View.GONE);
        }

        TextView name = helper.getView(R.id.name);
        name.setText(item.getName());
        TextView realname = helper.getView(R.id.realname);
        realname.setText(item.getCourseNoStr());
        LinearLayout shengyu_L;
        TextView shengyutime;
        shengyu_L = helper.getView(R.id.shengyu_L);
        shengyutime = helper.getView(R.id.shengyutime);

        // For the remaining-days block, subject 2 shows it only when status is not 2, 3 or 4 and
        // classStatus is not 2. Subject 1 always hides it, and subject 3 hides it only for status
        // 2. Other subject ids leave the block as it is. The text shown is the expiryDay count
        // with a fixed suffix appended.
        if (item.getSubjectId() == 2) {
            if (item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4) {
                shengyu_L.setVisibility(View.GONE);
            } else {
                if (item.getClassStatus() == 2) {
                    shengyu_L.setVisibility(View.GONE);
                } else {
                    shengyu_L.setVisibility(View.VISIBLE);
                    shengyutime.setText(item.getExpiryDay() + "天");
                }
            }

        }
        if (item.getSubjectId() == 1) {
            shengyu_L.setVisibility(View.GONE);
        }
        if (item.getSubjectId() == 3) {
            if (item.getStatus() == 2) {
                shengyu_L.setVisibility(View.GONE);
            } else {
                shengyu_L.setVisibility(View.VISIBLE);
                shengyutime.setText(item.getExpiryDay() + "天");
            }
        }
        // This runs after the subject checks, so it overrides them. For example, subject 3, status
        // 1 and putStatus 0 first make the block visible, and then this line hides it.
        if (item.getPutStatus() == 0) {
            shengyu_L.setVisibility(View.GONE);
        }

        TextView chakan = helper.getView(R.id.chakan);
        // The button is reset to visible before the classStatus checks because a value of 0 hides
        // it. Values 1 and 2 each set their own label, white text and background, while any other
        // value keeps the label and colors already on the view.
        chakan.setVisibility(View.VISIBLE);
        if (item.getClassStatus() == 1) {
            chakan.setText("去约课");
            chakan.setTextColor(mContext.getResources().getColor(R.color.white));
            chakan.setBackground(mContext.getResources().getDrawable(R.drawable.background_appcolor33circular20dp));
        } else if (item.getClassStatus() == 2) {
            chakan.setText("去上课");
            chakan.setTextColor(mContext.getResources().getColor(R.color.white));
            chakan.setBackground(mContext.getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
        } else if (item.getClassStatus() == 0) {
            chakan.setVisibility(View.GONE);
        }
        // For subject 2, status 3 or 4 hides the button whatever classStatus chose above.
        if (item.getSubjectId() == 2) {
            if (item.getStatus() == 3 || item.getStatus() == 4) {
                chakan.setVisibility(View.GONE);
            }
        }

        helper.addOnClickListener(R.id.chakan);

        ImageView nofinish_image;
        nofinish_image = helper.getView(R.id.nofinish_image);

        // Status 2, 3 and 4 each pick a badge image, and any other status hides the badge. Status
        // 2 also restyles chakan after the classStatus block, so its color and background win
        // while the label stays.
        if (item.getStatus() == 2) {
            nofinish_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.overdue_icon).fitCenter().into(nofinish_image);
            chakan.setTextColor(mContext.getResources().getColor(R.color.white));
            chakan.setBackground(mContext.getResources().getDrawable(R.drawable.background_circular20dp));
        } else if (item.getStatus() == 3) {
            nofinish_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.absent_icon).fitCenter().into(nofinish_image);
        } else if (item.getStatus() == 4) {
            nofinish_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.unfinish_icon).fitCenter().into(nofinish_image);
        } else if (item.getStatus() == 1) {
            nofinish_image.setVisibility(View.GONE);
        } else {
            nofinish_image.setVisibility(View.GONE);
        }

        LinearLayout gogaiyue_L;
        gogaiyue_L = helper.getView(R.id.gogaiyue_L);
        if (item.isShowReroute()) {
            gogaiyue_L.setVisibility(View.VISIBLE);
        } else {
            gogaiyue_L.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.gogaiyue_L);

        TextView time;
        time = helper.getView(R.id.time);
        if (TextUtils.isEmpty(item.getMakeTimestr())) {
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
            time.setText("上课时间：" + item.getMakeTimestr());
        }
        // This reads the visibilities set just above, so it must stay after the reroute and time
        // blocks. The lines container is hidden only when both of those rows are gone.
        if (time.getVisibility() == View.GONE && gogaiyue_L.getVisibility() == View.GONE) {
            lines.setVisibility(View.GONE);
        } else {
            lines.setVisibility(View.VISIBLE);
        }

    }
}
