/*
 * Shows the remaining lesson hours and a paged list of hour packages inside a pull-to-refresh
 * layout. GetkeshiInformation fetches the hours on every onResume and on pull-to-refresh.
 * Getkeshilist fetches page 1 at start and on refresh, and the next page on load-more. Both
 * answers arrive in onSuccess, told apart by bean type, and closeRefresh stops the refresh and
 * load-more animations. The page field is shared by the listeners and the callbacks, and it steps
 * back when a later page brings nothing or fails.
 */
package com.obdetec.project.Activity.Acount;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdetec.project.Adapter.MyAccountList_Adapter;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Beans.KESHIBean;
import com.obdetec.project.Beans.KeshiListBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.SpaceItemDecoration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lesson-hour account: the remaining hours and the hour packages in pages. Buying a package goes
 * through the family lock to PayMethodActivity.
 */
public class MyAcountActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    private TextView hour;
    private SmartRefreshLayout mRefreshLayout;
    private MyAccountList_Adapter adapter;
    private List<KeshiListBean.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Number of the last page requested; it starts at 1 and only goes past 1 through load-more.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myacount;
    }

    @Override
    protected void initEventAndData() {
        ((TextView) findViewById(R.id.title)).setText("我的课时");
        findViewById(R.id.back).setOnClickListener(this);
        hour = (TextView) findViewById(R.id.hour);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        adapter = new MyAccountList_Adapter();
        adapter.setNewData(mList);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes onSuccess replace the rows instead of appending to them.
                page = 1;
                NetWorkUtil.GetkeshiInformation(MyAcountActivity.this, MyAcountActivity.this);
                NetWorkUtil.Getkeshilist(MyAcountActivity.this, page, MyAcountActivity.this);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the call; onSuccess or onError undoes the step if
                // that page is empty or fails.
                page += 1;
                NetWorkUtil.Getkeshilist(MyAcountActivity.this, page, MyAcountActivity.this);
            }
        });
        NetWorkUtil.Getkeshilist(this, page, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the hours each time the screen comes back to the front, so a change made on
        // another screen shows here.
        NetWorkUtil.GetkeshiInformation(this, this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the image_L child of a row reacts; other child clicks are ignored.
        if (view.getId() == R.id.image_L) {
            Tools.FamilyLockshowDialog(this, 1, mList.get(position).getId());
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof KESHIBean && ((KESHIBean) object).isSuccess()) {
            hour.setText(((KESHIBean) object).getData().getHour() + "");
        }
        if (object instanceof KeshiListBean) {
            KeshiListBean bean = (KeshiListBean) object;
            if (bean.isSuccess()) {
                // Page 1 replaces the rows; later pages are appended.
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll(bean.getData().getList());
                adapter.setNewData(mList);
                // Example: if page 3 comes back empty, page goes back to 2, so the next load-more
                // asks for page 3 again.
                if (bean.getData().getList().size() == 0 && page > 1) {
                    page -= 1;
                }
            } else {
                // A failed list answer goes through onError, which also steps the page back.
                onError(bean.getMsg());
            }
        }
    }

    @Override
    public void onError(String error) {
        if (page > 1) {
            page -= 1;
        }
        Tools.ShowToast(this, error);
    }

    @Override
    public void closeRefresh() {
        // Both are finished because this callback does not say which request ended.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
