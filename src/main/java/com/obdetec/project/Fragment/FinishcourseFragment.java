/*
 * Lists finished course packages fetched by NetWorkUtil.Getfinishpackagelist, reloading on resume,
 * when the tab becomes visible once the views exist, and from the retry text. onSuccess reshapes
 * the reply before showing it. When packages of both type 3 and type 2 are present, the first
 * course of the type 3 package is moved to the front of the type 2 package's courses, and the type
 * 3 package is dropped. The first load with network triggered from visibility or the retry text
 * hides LessonFragment.finish_R and records "readfinish" in shared preferences, so this happens
 * once.
 */
package com.obdetec.project.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdetec.project.Activity.Lession.MorepackageLessionActivity;
import com.obdetec.project.Adapter.Lession2_Adapter;
import com.obdetec.project.Base.BaseFragment;
import com.obdetec.project.Beans.FinishPackageListBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Utils.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FinishcourseFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, RetrofitListener {
    /**
     * Set to the most recently created instance in initFgBaseView, cleared when it is destroyed.
     */
    public  static FinishcourseFragment finishcourseFragment;
    private Lession2_Adapter            lession2_adapter;
    private RecyclerView                recyclerView;
    private LinearLayout                null_R;
    private RelativeLayout              Neterr_R;
    private TextView                    fresh;
    private Intent                      intent;
    private List<FinishPackageListBean.DataBean> mList = new ArrayList<>();
    private FinishPackageListBean       finishPackageListBean;
    /**
     * Index in the reply of the type 3 package; when there are several, the last one wins. It is
     * meaningful only while lingfalg is true.
     */
    private int lingposion;
    private boolean lingfalg = false;
    /**
     * Index of the type 2 package, with the same last-one-wins rule. Both flags are reset in
     * GetData before each request and again when each reply arrives.
     */
    private int  tiposition;
    private boolean tifalg=false;
    @Override
    protected void initFgBaseView(View view) {
        // Marks the views as built so setUserVisibleHint may act. The iscreate field is declared
        // further down.
        iscreate = true;
        finishcourseFragment=this;
        null_R = (LinearLayout) view.findViewById(R.id.null_R);
        Neterr_R = (RelativeLayout) view.findViewById(R.id.Neterr_R);
        fresh = (TextView) view.findViewById(R.id.fresh);
        fresh.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        LinearLayoutManager LinearLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(LinearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        lession2_adapter = new Lession2_Adapter();
        // The adapter holds mList itself, so clearing mList in GetData empties the shown rows once
        // the adapter is notified.
        lession2_adapter.setNewData(mList);
        recyclerView.setAdapter(lession2_adapter);
        lession2_adapter.setOnItemChildClickListener(this);

    }

    private boolean iscreate = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before the views exist.
        if (!iscreate) {
            return;
        }
        if (isVisibleToUser) {
            if (Tools.CheckNetWork(getActivity())) {
                Neterr_R.setVisibility(View.GONE);
                GetData();
                // Only the first such load hides finish_R and stores the flag. After that the
                // preference is true and this block is skipped.
                if (!SharedPreferencesUtil.getBoolean(getActivity(), "readfinish", false)) {
                    LessonFragment.finish_R.setVisibility(View.GONE);
                    SharedPreferencesUtil.putBoolean(getActivity(), "readfinish", true);
                }
            } else {
                null_R.setVisibility(View.GONE);
                Neterr_R.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Tools.CheckNetWork(getActivity())) {
            Neterr_R.setVisibility(View.GONE);
            GetData();
        } else {
            Neterr_R.setVisibility(View.VISIBLE);
            null_R.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void GetData() {
        mList.clear();
        // The old rows are cleared and redrawn before the request, so nothing stale shows while
        // loading. The reply arrives in onSuccess or onError.
        lession2_adapter.notifyDataSetChanged();
       lingfalg = false;
        tifalg=false;
        NetWorkUtil.Getfinishpackagelist(getActivity(), this);
    }

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_lesson_2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed fragment is no longer held.
        if (finishcourseFragment == this) {
            finishcourseFragment = null;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.unmore_L:
                intent = new Intent(getActivity(), MorepackageLessionActivity.class);
                intent.putExtra("title",mList.get(position).getName());
                intent.putExtra("id",mList.get(position).getId());
                intent.putExtra("type",2);
                // The package is read from finishPackageListBean at the same position as mList;
                // both lists share one order, because mList is filled from it after the merge. The
                // data extra is added only for a type 2 package while lingfalg is set. In that
                // case the merge has run, and course 0 is the one moved over from the type 3
                // package.
                if(finishPackageListBean.getData().get(position).getPackageType()==2&&lingfalg){
                   intent.putExtra("data", (Serializable) finishPackageListBean.getData().get(position).getCourseInfoVOs().get(0));
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof FinishPackageListBean) {
            mList.clear();
            finishPackageListBean = (FinishPackageListBean) o;
            // A failed reply shows the error panel in place of the list, and mList stays empty
            // because it was cleared just above.
            if (!finishPackageListBean.isSuccess()) {
                Neterr_R.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            lingfalg = false;
            tifalg = false;
            // Scans every package. For example, types [2, 3, 1] give tiposition 0 and lingposion
            // 1.
            for (int i = 0; i < finishPackageListBean.getData().size(); i++) {
                if (finishPackageListBean.getData().get(i).getPackageType() == 3) {
                    lingposion = i;
                    lingfalg = true;
                }
                if(finishPackageListBean.getData().get(i).getPackageType()==2){
                    tiposition=i;
                    tifalg=true;
                }
            }
            // With the types above, the first course of package 1 becomes course 0 of package 0,
            // then package 1 is removed, leaving two packages. The insert must come before the
            // removal, because removing first would shift tiposition down by one whenever it lies
            // after lingposion.
            if(lingfalg&&tifalg){
                finishPackageListBean.getData().get(tiposition).getCourseInfoVOs().add(0,finishPackageListBean.getData().get(lingposion).getCourseInfoVOs().get(0));
                finishPackageListBean.getData().remove(lingposion);
            }




            mList.addAll(finishPackageListBean.getData());
            // The adapter's tiyanfalg is set to whether a type 2 package was found, before
            // setNewData rebinds the rows.
            lession2_adapter.tiyanfalg = tifalg;
            lession2_adapter.setNewData(mList);
            // An empty result hides the list and shows null_R instead.
            if (mList.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                null_R.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                null_R.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onError(String error) {
        Tools.ShowToast(getActivity(), error);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fresh:
                if (Tools.CheckNetWork(getActivity())) {
                    Neterr_R.setVisibility(View.GONE);
                    GetData();
                    // The same one-time hiding of finish_R as in setUserVisibleHint.
                    if (!SharedPreferencesUtil.getBoolean(getActivity(), "readfinish", false)) {
                        LessonFragment.finish_R.setVisibility(View.GONE);
                        SharedPreferencesUtil.putBoolean(getActivity(), "readfinish", true);
                    }
                } else {

                    Neterr_R.setVisibility(View.VISIBLE);
                    null_R.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
