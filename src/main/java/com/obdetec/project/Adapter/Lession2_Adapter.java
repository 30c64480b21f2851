/*
 * Binds one course package row: its name, a level label and a nested vertical list of its lessons,
 * driven by a new Lession2List_Adapter on each bind. Taps on a lesson's jump_L area return through
 * that child adapter's item-child listener and open LessionDetailActivity for the lesson at the
 * tapped position. The public tiyanfalg flag decides whether trial packages show the unmore_L
 * control.
 */
package com.obdetec.project.Adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdetec.project.Activity.Lession.LessionDetailActivity;
import com.obdetec.project.Beans.FinishPackageListBean;
import com.obdetec.project.R;
import com.obdetec.project.Utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class Lession2_Adapter extends BaseQuickAdapter<FinishPackageListBean.DataBean, BaseViewHolder> {
    /**
     * Read on each bind of a trial package, so rows already on screen change only when they are
     * rebound.
     */
    public boolean tiyanfalg=false;
    public Lession2_Adapter() {
        super(R.layout.system_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FinishPackageListBean.DataBean item) {
        RelativeLayout lession_R=helper.getView(R.id.lession_R);
        lession_R.setVisibility(View.GONE);
        TextView name=helper.getView(R.id.course_name);
        name.setText(item.getName());
        TextView level=helper.getView(R.id.level_name);
        final ImageView unmore_L=helper.getView(R.id.unmore_L);
        helper.addOnClickListener(R.id.unmore_L);
        // For package type 1, levelNo 0 through 5 maps to "Level 0" through "Level 5", and a
        // levelNo outside that range sets no text. unmore_L visibility is set only for the other
        // package types.
        if (item.getPackageType()==1){
            //正式课
            if (item.getLevelNo()==0){
                level.setText("Level 0");
            }
            if (item.getLevelNo()==1){
                level.setText("Level 1");
            }
            if (item.getLevelNo()==2){
                level.setText("Level 2");
            }
            if (item.getLevelNo()==3){
                level.setText("Level 3");
            }
            if (item.getLevelNo()==4){
                level.setText("Level 4");
            }
            if (item.getLevelNo()==5){
                level.setText("Level 5");
            }
        }else {
            //体验课
            level.setText("体验");
            if (tiyanfalg){
                unmore_L.setVisibility(View.VISIBLE);
            }else {
                unmore_L.setVisibility(View.GONE);
            }
        }

        //获取课程信息
        List<FinishPackageListBean.DataBean.CourseInfoVOsBean> list_lession=new ArrayList<>();
        list_lession.clear();
        // Copying into a new list lets a null course list bind as an empty nested list.
        if (item.getCourseInfoVOs()!=null){
            list_lession.addAll(item.getCourseInfoVOs());
        }

        RecyclerView recycleview=helper.getView(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recycleview.setLayoutManager(layoutManager);
        // A holder can be bound many times, and each added decoration adds its spacing again, so
        // the 10-unit spacing is added only when the list has no decoration yet.
        if (recycleview.getItemDecorationCount() <= 0) {
            recycleview.addItemDecoration(new SpaceItemDecoration(10));
        }

        // A new child adapter is built on every bind from this package's lessons.
        Lession2List_Adapter lession2List_adapter=new Lession2List_Adapter();
        lession2List_adapter.setNewData(list_lession);
        recycleview.setAdapter(lession2List_adapter);
        lession2List_adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.jump_L){
                    Intent intent=new Intent(mContext, LessionDetailActivity.class);
                    // The position indexes the child list, which holds the same elements in the
                    // same order as getCourseInfoVOs().
                    intent.putExtra("courseId",""+item.getCourseInfoVOs().get(position).getId());
                    intent.putExtra("makeId",""+item.getCourseInfoVOs().get(position).getMakeId());
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means RecyclerView reuses a holder only for the
        // row at that same position.
        return position;
    }
}
