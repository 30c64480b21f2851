/*
 * Lists a package's study reports. onResume calls GetData, which empties the list and requests
 * reports for packageid and unitid, with this fragment as the listener. onSuccess appends the
 * reply, with dataBean first when it is set, and shows the err_R panel when no rows result.
 * Tapping a row's view button opens the report page in WebviewActivity with that row's make id.
 * The go button closes the host activity and sets MainActivity.JUMPtype to 4.
 */
package com.obdetec.project.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Adapter.SystemList1_Adapter;
import com.obdetec.project.Base.BaseFragment;
import com.obdetec.project.Beans.MoreReportBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程包更多学习报告列表
 */
public class MoreReportLessonitemfragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    //主界面控件
    private RecyclerView recyclerView;
    //列表适配器
    private SystemList1_Adapter systemAdapter;

    //列表数据
    private List<MoreReportBean.DataBean> mList = new ArrayList<>();

    private Intent intent;

    private MoreReportBean moreReportBean;
    /**
     * When non-null, put at index 0 of each reply, so even an empty reply yields one row and keeps
     * err_R hidden.
     */
    public MoreReportBean.DataBean dataBean;


    /**
     * Empty-state panel; its visibility changes only in onSuccess, so an error reply leaves it as
     * it was.
     */
    private RelativeLayout err_R;
    private TextView go;



    public int packageid=0;
    public String unitid="";

    @Override
    protected void initFgBaseView(View view) {

        err_R=(RelativeLayout)view.findViewById(R.id.err_R);
        go=(TextView) view.findViewById(R.id.go) ;
        go.setOnClickListener(this);
        // The adapter is created here, before onResume, because GetData notifies it on every
        // resume.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);

        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager2);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        systemAdapter = new SystemList1_Adapter();
        recyclerView.setAdapter(systemAdapter);
        systemAdapter.setOnItemChildClickListener(this);

    }

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_report_packagemore;
    }

    @Override
    public void onResume() {
        super.onResume();

        GetData();
    }

    public void GetData() {

        // The list is emptied when the request starts, not when it returns, so a failed request
        // leaves it empty and onSuccess only appends. The adapter is told at once, so no row
        // stays on screen for data that is gone.
        mList.clear();
        systemAdapter.notifyDataSetChanged();
        NetWorkUtil.GetstudyMorelist(getActivity(),""+packageid,unitid,this);


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.chakan:
                Tools.Point(getActivity(),"Center_Lessionreport_Look");
                Log.e("sss",""+mList.get(position).getMakeId());
                intent = new Intent(getActivity(), WebviewActivity.class);
                // The page address is the fixed Contants.StudyReport; only the "id" extra differs
                // per row.
                intent.putExtra("url", Contants.StudyReport);
                intent.putExtra("title", "");
                intent.putExtra("id",mList.get(position).getMakeId());
                startActivity(intent);
                break;


        }

    }
    @Override
    public void onSuccess(Object object) {

            if (object instanceof MoreReportBean) {
                moreReportBean = (MoreReportBean) object;
                if(dataBean!=null){
                    moreReportBean.getData().add(0,dataBean);
                }
                mList.addAll(moreReportBean.getData());
                systemAdapter.setNewData(mList);
                // For example, 0 rows shows err_R and 2 rows hide it.
                if(mList.size()>0){
                    err_R.setVisibility(View.GONE);
                }else {
                    err_R.setVisibility(View.VISIBLE);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go:
                getActivity().finish();
                // Static flag on MainActivity, set to 4 as this screen closes.
                MainActivity.JUMPtype=4;
                break;
        }
    }
}
