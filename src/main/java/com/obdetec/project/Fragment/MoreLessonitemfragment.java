/*
 * Shows a package's more-lessons list in one of two modes chosen by type before the view is built:
 * 1 for lessons in progress, 2 for finished ones. onResume calls GetData, which requests the list
 * for packageid and unitid through NetWorkUtil with this fragment as the RetrofitListener.
 * onSuccess replaces the matching list, puts dataBean or finishDataBean first when set, and hands
 * the list to the adapter. Row taps open the lesson detail or booking screen with the row's course
 * and make ids. packageid, unitid, type and the two leading beans are public fields, read at each
 * request and reply.
 */
package com.obdetec.project.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdetec.project.Activity.Lession.BookLessionActivity;
import com.obdetec.project.Activity.Lession.LessionDetailActivity;
import com.obdetec.project.Adapter.Lession11List_Adapter;
import com.obdetec.project.Adapter.Lession22List_Adapter;
import com.obdetec.project.Base.BaseFragment;
import com.obdetec.project.Beans.MoreUnfinishLessionBean;
import com.obdetec.project.Beans.MorefinishLessionBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程包更多课程列表
 */
public class MoreLessonitemfragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    //主界面控件
    private RecyclerView recyclerView;
    //列表适配器
    private Lession11List_Adapter systemAdapter;
    /**
     * Adapter for type 2 rows; onSuccess also gives it packageid and unitid.
     */
    private Lession22List_Adapter adapter;

    //列表数据
    private List<MoreUnfinishLessionBean.DataBean> mList = new ArrayList<>();
    private List<MorefinishLessionBean.DataBean> mFinishList = new ArrayList<>();

    private Intent intent;

    private MoreUnfinishLessionBean moreUnfinishLessionBean;
    /**
     * When non-null, inserted at index 0 of every type 1 reply, so it leads the list after each
     * refresh.
     */
    public MoreUnfinishLessionBean.DataBean dataBean;

    private MorefinishLessionBean morefinishLessionBean;
    /**
     * When non-null, inserted at index 0 of every type 2 reply, so it leads the finished list
     * after each refresh.
     */
    public MorefinishLessionBean.DataBean finishDataBean;

    /**
     * Holds the most recently created instance; assigned in initFgBaseView, so it stays null until
     * a view has been built, and cleared when that instance is destroyed.
     */
    public static MoreLessonitemfragment moreLessonitemfragment = null;


    public int packageid=0;
    public String unitid="";
    /**
     * Read in initFgBaseView, GetData and onSuccess; a value other than 1 or 2 builds no adapter
     * and sends no request.
     */
    public int type=1;//1是进行 2 是已完成

    @Override
    protected void initFgBaseView(View view) {

            moreLessonitemfragment=this;
            recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);

            LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
            manager2.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager2);
            recyclerView.addItemDecoration(new SpaceItemDecoration(10));
            // Type 1 binds systemAdapter to mList; type 2 binds adapter to mFinishList, which gets its
            // data only in onSuccess.
            if(type==1){
                systemAdapter = new Lession11List_Adapter();
                // mList is the same list object that onSuccess refills, so the adapter starts
                // empty and shows rows once onSuccess sets it again.
                systemAdapter.setNewData(mList);
                recyclerView.setAdapter(systemAdapter);
                systemAdapter.setOnItemChildClickListener(this);
            }else if(type==2){
                adapter = new Lession22List_Adapter();
                recyclerView.setAdapter(adapter);
                adapter.setOnItemChildClickListener(this);
            }



    }

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_lesson_packagemore;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed fragment is no longer held.
        if (moreLessonitemfragment == this) {
            moreLessonitemfragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests again on every resume, so coming back from a detail or booking screen reloads
        // the list.
        GetData();
    }

    public void GetData() {
        if(type==1){
            NetWorkUtil.Getmoreunfinishpackagelist(getActivity(),""+packageid,unitid,this);
        }else if(type==2){
            NetWorkUtil.Getmorefinishpackagelist(getActivity(),""+packageid,unitid,this);
        }



    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // content_L, chakan and gogaiyue_L come from the type 1 rows and index mList; jump_L comes
        // from the type 2 rows and indexes mFinishList.
        switch (view.getId()) {
            case R.id.content_L:
                // Rows with putStatus 0 do nothing on tap.
                if(mList.get(position).getPutStatus()!=0){
                    intent=new Intent(getActivity(), LessionDetailActivity.class);
                    intent.putExtra("courseId",""+mList.get(position).getId());
                    intent.putExtra("makeId",""+mList.get(position).getMakeId());
                    getActivity().startActivity(intent);
                    Tools.Point(getActivity(),"Go_LessionDetail");
                }
                break;
            //查看
            case R.id.chakan:
                // classStatus 1 opens booking and returns; any other value falls through to the
                // detail screen.
                if(mList.get(position).getClassStatus()==1){
                    intent=new Intent(getActivity(), BookLessionActivity.class);
                    intent.putExtra("courseId",""+mList.get(position).getId());
                    // A null makeId is replaced with "0" in the row itself, so later taps send "0"
                    // too; without it, string concatenation would send the text "null".
                    if(mList.get(position).getMakeId()==null){
                        mList.get(position).setMakeId("0");
                    }
                    intent.putExtra("makeId",""+mList.get(position).getMakeId());
                    intent.putExtra("day",""+mList.get(position).getExpiryDay());
                    getActivity().startActivity(intent);
                    Tools.Point(getActivity(),"Go_Book");
                    return;
                }
                intent=new Intent(getActivity(), LessionDetailActivity.class);
                intent.putExtra("courseId",""+mList.get(position).getId());
                intent.putExtra("makeId",""+mList.get(position).getMakeId());
                getActivity().startActivity(intent);
                Tools.Point(getActivity(),"Go_Lession");
                break;
            //跳转
            case R.id.jump_L:
                intent=new Intent(getActivity(), LessionDetailActivity.class);
                intent.putExtra("courseId",""+mFinishList.get(position).getId());
                intent.putExtra("makeId",""+mFinishList.get(position).getMakeId());
                getActivity().startActivity(intent);

                break;
            //更新预定
            case R.id.gogaiyue_L:
                intent=new Intent(getActivity(), BookLessionActivity.class);
                intent.putExtra("courseId",""+mList.get(position).getId());
                // Same null guard as the view button, so booking always gets a make id.
                if(mList.get(position).getMakeId()==null){
                    mList.get(position).setMakeId("0");
                }
                intent.putExtra("makeId",""+mList.get(position).getMakeId());
                intent.putExtra("day",""+mList.get(position).getExpiryDay());
                getActivity().startActivity(intent);
                Tools.Point(getActivity(),"Go_UpdateBook");
                break;

        }

    }
    @Override
    public void onSuccess(Object object) {
        if(type==1){
            if (object instanceof MoreUnfinishLessionBean) {
                // Cleared only once a matching reply arrives, so a failed request leaves the old
                // rows on screen.
                mList.clear();
                moreUnfinishLessionBean=(MoreUnfinishLessionBean)object;
                if(dataBean!=null){
                    // Inserted into the reply's own list before copying; for example, a reply of 3
                    // rows becomes 4 with dataBean at position 0.
                    moreUnfinishLessionBean.getData().add(0,dataBean);
                }
                mList.addAll(moreUnfinishLessionBean.getData());
                systemAdapter.setNewData(mList);
            }
        }else if(type==2){
            if (object instanceof MorefinishLessionBean) {
                mFinishList.clear();
                morefinishLessionBean=(MorefinishLessionBean)object;
                if(finishDataBean!=null){
                    morefinishLessionBean.getData().add(0,finishDataBean);
                }
                mFinishList.addAll(morefinishLessionBean.getData());
                // The ids are given to the adapter before setNewData, so they are in place when
                // the new rows are set.
                adapter.packageid=packageid;
                adapter.unitid=unitid;
                adapter.setNewData(mFinishList);
            }
        }


    }

    @Override
    public void onError(String error) {
        Tools.ShowToast(getActivity(),error);
    }

    @Override
    public void closeRefresh() {

    }
}
