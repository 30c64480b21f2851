/*
 * Fills one package row of the system_item layout: a header with the package's level or type
 * label, its name and the unmore_L icon, then the package's single unfinished course in the
 * lession_R section. The course part follows the same visibility rules as Lession11List_Adapter,
 * but it reads every value through getUnFinishedCourse() and colors the chakan label with color33
 * or color2 instead of white. Taps on unmore_L, content_L, chakan and gogaiyue_L are registered as
 * child clicks, and each position reports its own view type.
 */
package com.obdetec.project.Adapter;

import android.support.v7.widget.RecyclerView;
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
import com.obdetec.project.Beans.NewUnfinishPackageBean;
import com.obdetec.project.R;

public class Lession1_Adapter extends BaseQuickAdapter<NewUnfinishPackageBean.DataBean, BaseViewHolder> {

    public Lession1_Adapter() {
        super(R.layout.system_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewUnfinishPackageBean.DataBean item) {

        ImageView unmore_L = helper.getView(R.id.unmore_L);

        RelativeLayout lesson_R = helper.getView(R.id.lession_R);
        lesson_R.setVisibility(View.VISIBLE);

        helper.addOnClickListener(R.id.unmore_L);


        // The nested list in the layout is hidden on every bind, so only the one course from
        // getUnFinishedCourse is drawn.
        RecyclerView recyclerView = helper.getView(R.id.recycleview);
        recyclerView.setVisibility(View.GONE);


        // unmore_L shows for any packageType except 3. The type 2 and type 3 branches below set
        // the same visibility again, so the result does not change.
        if (item.getPackageType() != 3) {
            unmore_L.setVisibility(View.VISIBLE);
        } else {
            unmore_L.setVisibility(View.GONE);
        }
        TextView level_name = helper.getView(R.id.level_name);
        // Package type 1 maps levelNo 0 to 5 onto a Level n label, so levelNo 3 gives Level 3.
        // Levels outside that range, and types other than 1, 2 or 3, set no label text.
        if (item.getPackageType() == 1) {
            if (item.getLevelNo() == 0) {
                level_name.setText("Level 0");
            }
            if (item.getLevelNo() == 1) {
                level_name.setText("Level 1");
            }
            if (item.getLevelNo() == 2) {
                level_name.setText("Level 2");
            }
            if (item.getLevelNo() == 3) {
                level_name.setText("Level 3");
            }
            if (item.getLevelNo() == 4) {
                level_name.setText("Level 4");
            }
            if (item.getLevelNo() == 5) {
                level_name.setText("Level 5");
            }
        } else if (item.getPackageType() == 2) {
            level_name.setText("体验课");
            unmore_L.setVisibility(View.VISIBLE);

        } else if (item.getPackageType() == 3) {
            level_name.setText("免费课");
            unmore_L.setVisibility(View.GONE);
        }

        TextView course_name = helper.getView(R.id.course_name);
        course_name.setText(item.getName());

        RoundedImageView order_image;

        RelativeLayout lines;

        LinearLayout content_L;
        order_image = helper.getView(R.id.order_image);

        lines = helper.getView(R.id.lines);
        content_L = helper.getView(R.id.content_L);
        helper.addOnClickListener(R.id.content_L);

        ImageView lock_image;
        lock_image = helper.getView(R.id.lock_image);
        // Every course field is read through getUnFinishedCourse(), so each package item needs a
        // non-null unfinished course or binding throws a NullPointerException.
        if (item.getUnFinishedCourse().getPutStatus() == 0) {
            lock_image.setVisibility(View.VISIBLE);
        } else {
            lock_image.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(item.getUnFinishedCourse().getCourseCover()).centerCrop().into(order_image);
        ImageView free;
        free = helper.getView(R.id.free);
        // The VISIBLE set here is replaced at once by the subject check, so only subjectId 3 keeps
        // the free badge.
        free.setVisibility(View.VISIBLE);
        if (item.getUnFinishedCourse().getSubjectId() == 3) {
            free.setVisibility(View.VISIBLE);
        } else {
            free.setVisibility(View.GONE);
        }

        TextView name = helper.getView(R.id.name);
        name.setText(item.getUnFinishedCourse().getName());
        TextView realname = helper.getView(R.id.realname);
        realname.setText(item.getUnFinishedCourse().getCourseNoStr());

        LinearLayout shengyu_L;
        TextView shengyutime;
        shengyu_L = helper.getView(R.id.shengyu_L);
        shengyutime = helper.getView(R.id.shengyutime);

        // The remaining-days block is checked in this order. Subject 2 shows the expiry days
        // unless status is 2, 3 or 4 or classStatus is 2. Subject 1 hides it, and subject 3 hides
        // it only for status 2. Then putStatus 0 hides it regardless. For example, subject 2,
        // status 1, classStatus 1 and putStatus 1 show the block with the expiry count and its
        // suffix.
        if (item.getUnFinishedCourse().getSubjectId() == 2) {
            if (item.getUnFinishedCourse().getStatus() == 2 || item.getUnFinishedCourse().getStatus() == 3 || item.getUnFinishedCourse().getStatus() == 4) {
                shengyu_L.setVisibility(View.GONE);
            } else {
                if (item.getUnFinishedCourse().getClassStatus() == 2) {
                    shengyu_L.setVisibility(View.GONE);
                } else {
                    shengyu_L.setVisibility(View.VISIBLE);
                    shengyutime.setText(item.getUnFinishedCourse().getExpiryDay() + "天");
                }

            }

        }
        if (item.getUnFinishedCourse().getSubjectId() == 1) {
            shengyu_L.setVisibility(View.GONE);
        }
        if (item.getUnFinishedCourse().getSubjectId() == 3) {
            if (item.getUnFinishedCourse().getStatus() == 2) {
                shengyu_L.setVisibility(View.GONE);
            } else {
                shengyu_L.setVisibility(View.VISIBLE);
                shengyutime.setText(item.getUnFinishedCourse().getExpiryDay() + "天");
            }
        }
        if (item.getUnFinishedCourse().getPutStatus() == 0) {
            shengyu_L.setVisibility(View.GONE);
        }


        TextView chakan = helper.getView(R.id.chakan);
        // The button is made visible first, so among classStatus values only 0 hides it. For
        // values outside 0 to 2, the label and colors stay as the view already had them.
        chakan.setVisibility(View.VISIBLE);
        if (item.getUnFinishedCourse().getClassStatus() == 1) {
            chakan.setText("去约课");
            chakan.setTextColor(mContext.getResources().getColor(R.color.color33));
            chakan.setBackground(mContext.getResources().getDrawable(R.drawable.background_appcolor33circular20dp));
        } else if (item.getUnFinishedCourse().getClassStatus() == 2) {
            chakan.setText("去上课");
            chakan.setTextColor(mContext.getResources().getColor(R.color.color2));
            chakan.setBackground(mContext.getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
        } else if (item.getUnFinishedCourse().getClassStatus() == 0) {
            chakan.setVisibility(View.GONE);
        }
        // Subject 2 with status 3 or 4 hides the button after the classStatus choice, overriding
        // it.
        if (item.getUnFinishedCourse().getSubjectId() == 2) {
            if (item.getUnFinishedCourse().getStatus() == 3 || item.getUnFinishedCourse().getStatus() == 4) {
                chakan.setVisibility(View.GONE);
            }
        }

        helper.addOnClickListener(R.id.chakan);

        ImageView nofinish_image;
        nofinish_image = helper.getView(R.id.nofinish_image);

        // Only status 2, 3 and 4 show a badge. Status 2 also repaints chakan with white text and a
        // different background, replacing the color33 or color2 chosen above.
        if (item.getUnFinishedCourse().getStatus() == 2) {
            nofinish_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.overdue_icon).fitCenter().into(nofinish_image);
            chakan.setTextColor(mContext.getResources().getColor(R.color.white));
            chakan.setBackground(mContext.getResources().getDrawable(R.drawable.background_circular20dp));
        } else if (item.getUnFinishedCourse().getStatus() == 3) {
            nofinish_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.absent_icon).fitCenter().into(nofinish_image);
        } else if (item.getUnFinishedCourse().getStatus() == 4) {
            nofinish_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.unfinish_icon).fitCenter().into(nofinish_image);
        } else if (item.getUnFinishedCourse().getStatus() == 1) {
            nofinish_image.setVisibility(View.GONE);
        } else {
            nofinish_image.setVisibility(View.GONE);

        }


        LinearLayout gogaiyue_L;
        gogaiyue_L = helper.getView(R.id.gogaiyue_L);
        if (item.getUnFinishedCourse().isShowReroute()) {
            gogaiyue_L.setVisibility(View.VISIBLE);
        } else {
            gogaiyue_L.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.gogaiyue_L);


        TextView time;
        time = helper.getView(R.id.time);
        if (TextUtils.isEmpty(item.getUnFinishedCourse().getMakeTimestr())) {
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
            time.setText("上课时间：" + item.getUnFinishedCourse().getMakeTimestr());
        }
        // This depends on the two visibilities set just above: lines is hidden only when there is
        // neither a time string nor a reroute row.
        if (time.getVisibility() == View.GONE && gogaiyue_L.getVisibility() == View.GONE) {
            lines.setVisibility(View.GONE);
        } else {
            lines.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Returns the position itself, so every position has a distinct view type and no two rows
     * share a type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
