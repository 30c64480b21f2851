/*
 * Shows a package's units in one list and the lessons of the selected unit in a second list, and
 * offers a way to unlock the package. Every NetWorkUtil request passes this activity as its
 * listener, so all replies arrive in onSuccess, which picks a branch by the bean's class. onResume
 * clears both lists and asks for units. When the units arrive, the first is marked selected and
 * its lessons are requested, and tapping another unit repeats that for the tapped one. The lock
 * text starts a chain of checks that ends in a dialog or another screen, and a successful unlock
 * or a finished lesson closes this screen.
 */
package com.obdetec.project.Activity.Lession;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdetec.project.Activity.EnterInformationActivity;
import com.obdetec.project.Adapter.Lession_Adapter;
import com.obdetec.project.Adapter.Unit_Adapter;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.LockInforBean;
import com.obdetec.project.Beans.LockPackageInforBean;
import com.obdetec.project.Beans.PopBean;
import com.obdetec.project.Beans.UnitLessionListBean;
import com.obdetec.project.Beans.UnitListBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Utils.SpaceItemDecoration;
import com.obdetec.project.Views.CustomRecyclerView;

import java.util.ArrayList;

/**
 * Acts as click listener, adapter child-click listener and network callback at once, so one
 * onSuccess must handle unit lists, lesson lists, lock information and unlock results.
 */
public class UnitActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    private UnitListBean unitListBean;
    /**
     * Units shown by unit_adapter; each entry's type flag marks the one unit whose lessons are on
     * screen.
     */
    private ArrayList<UnitListBean.DataBean> mList = new ArrayList<>();
    /**
     * Lessons of the selected unit; onSuccess replaces this list's contents on each lesson reply.
     */
    private ArrayList<UnitLessionListBean.DataBean> lessionList = new ArrayList<>();
    private Unit_Adapter unit_adapter;
    private Lession_Adapter lession_adapter;
    private UnitLessionListBean unitLessionListBean;
    private LockInforBean lockInforBean;
    private LockPackageInforBean lockPackageInforBean;
    /**
     * Read once from the intent extras in initEventAndData and sent with every unit, lesson and
     * lock request.
     */
    private String packageid;
    private UserSession userSession;
    private Intent intent;
    private CustomRecyclerView recyclerView;

    private RecyclerView unitrecycleview;
    private NestedScrollView recycle_nest;
    private LinearLayout null_R;
    private TextView locktext;
    private TextView title;
    private ImageView back;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;


            case R.id.locktext:
                // The reply comes back as a LockInforBean and is handled by the check chain in
                // onSuccess.
                NetWorkUtil.GetLockInformation(this, packageid, this);
                break;
        }

    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);

        null_R=(LinearLayout)findViewById(R.id.null_R);
        recycle_nest=(NestedScrollView)findViewById(R.id.recycle_nest);
        title = (TextView) findViewById(R.id.title);
        // An intent with no title extra shows an empty title.
        title.setText(getIntent().getExtras().getString("title", ""));
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        locktext = (TextView) findViewById(R.id.locktext);
        locktext.setOnClickListener(this);

        packageid = getIntent().getExtras().getString("packageid", "");
        unitrecycleview = (RecyclerView) findViewById(R.id.unitrecycleview);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        unitrecycleview.setLayoutManager(linearLayoutManager1);
        unit_adapter = new Unit_Adapter();
        unit_adapter.setNewData(mList);
        unitrecycleview.setAdapter(unit_adapter);
        unit_adapter.setOnItemChildClickListener(this);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(12));
        lession_adapter = new Lession_Adapter();
        lession_adapter.setNewData(lessionList);
        recyclerView.setAdapter(lession_adapter);
        lession_adapter.setOnItemChildClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session is reread and the lists refetched on every resume, so returning from another
        // screen always shows fresh data.
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        GetData();
    }

    private void GetData() {
        lessionList.clear();
        mList.clear();
        // The adapters hold these lists, so they drop the old rows at once.
        unit_adapter.notifyDataSetChanged();
        lession_adapter.notifyDataSetChanged();
        NetWorkUtil.GetUnitList(this, packageid, this);
    }

    private SwipeRefreshLayout.OnRefreshListener onRefresh() {
        return new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
            }
        };
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.unit_text:
                // Exactly one unit ends up marked. Tapping position 2 of four units gives flags
                // false, false, true, false.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        mList.get(i).type = true;
                    } else {
                        mList.get(i).type = false;
                    }
                }
                unit_adapter.setNewData(mList);

                // The unit id is turned into a string by concatenation with an empty string, as in
                // the other id extras here.
                NetWorkUtil.GetUnitLessionList(this, packageid, mList.get(position).getId() + "", this);
                break;
            case R.id.submit:
                Tools.Point(this, "Look_Lession");
                intent = new Intent(UnitActivity.this, LessionDetailActivity.class);
                // Here position indexes lessionList, because submit belongs to the lesson adapter.
                intent.putExtra("courseId", lessionList.get(position).getId() + "");
                intent.putExtra("makeId", "0");
                // Request code 2000 makes onActivityResult close this screen when the lesson
                // detail returns RESULT_OK.
                startActivityForResult(intent, 2000);
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof UnitListBean) {
            unitListBean = (UnitListBean) object;
            // The guard keeps get(0) from failing on an empty unit list. The first unit is
            // pre-selected to match the lesson request at the end of this branch.
            if (!unitListBean.getData().isEmpty()) {
                unitListBean.getData().get(0).type = true;
            }
            // Units are appended, not replaced, so this relies on GetData having cleared mList
            // before the request.
            mList.addAll(unitListBean.getData());
            unit_adapter.setNewData(mList);
            // With no units, the empty view replaces both lists and no lesson request is made.
            if (mList.size() == 0) {
                null_R.setVisibility(View.VISIBLE);
                unitrecycleview.setVisibility(View.GONE);
                recycle_nest.setVisibility(View.GONE);
            } else {
                null_R.setVisibility(View.GONE);
                unitrecycleview.setVisibility(View.VISIBLE);
                recycle_nest.setVisibility(View.VISIBLE);

                // Requests lessons for the first unit, the same one marked selected above.
                NetWorkUtil.GetUnitLessionList(this, packageid, unitListBean.getData().get(0).getId() + "", this);
            }
        }
        if (object instanceof UnitLessionListBean) {
            // Cleared here, so a late lesson reply for an earlier unit replaces the rows instead
            // of adding to them.
            lessionList.clear();
            unitLessionListBean = (UnitLessionListBean) object;
            lessionList.addAll(unitLessionListBean.getData());
            lession_adapter.setNewData(lessionList);
            // An empty lesson list hides only the scroll container and leaves the unit list
            // visible.
            if (lessionList.size() == 0) {
                null_R.setVisibility(View.VISIBLE);
                recycle_nest.setVisibility(View.GONE);
            } else {
                null_R.setVisibility(View.GONE);
                recycle_nest.setVisibility(View.VISIBLE);
            }
        }

        if (object instanceof LockInforBean) {
            lockInforBean = (LockInforBean) object;
            // The checks run in order and only the first unmet one acts. A user with a course
            // count and basic info but no grading level gets the test dialog, whatever the level
            // match would be.
            if (!lockInforBean.getData().isHasCourseNum()) {
                Tools.TshowDialog(this);
            } else if (!lockInforBean.getData().isHasBasicInfo()) {
                intent = new Intent(UnitActivity.this, EnterInformationActivity.class);
                intent.putExtra("type", 1);
                // Request code 1000 is handled in onActivityResult once the info screen returns.
                startActivityForResult(intent, 1000);
            } else if (!lockInforBean.getData().isHasGradingLevel()) {
                Tools.TestshowDialog(this);
            } else if (!lockInforBean.getData().isIsMatchLevel()) {
                // Mode 4 carries both levels and the package id to the dialog.
                PopBean popBean = new PopBean();
                popBean.setGradingLevel(lockInforBean.getData().getGradingLevel() + "");
                popBean.setPackageLevel(lockInforBean.getData().getPackageLevel() + "");
                popBean.setPackageId(lockInforBean.getData().getId() + "");
                Tools.TotleshowDialog(this, "", 4, popBean, this);

            } else {
                // Mode 3 carries only the package id plus a confirmation text. A
                // LockPackageInforBean later reported to this listener closes the screen when it
                // succeeds.
                PopBean popBean = new PopBean();
                popBean.setPackageId(lockInforBean.getData().getId() + "");
                Tools.TotleshowDialog(this, "确定要解锁该课包吗？", 3, popBean, this);
            }
        }
        if (object instanceof LockPackageInforBean) {
            lockPackageInforBean = (LockPackageInforBean) object;
            if (lockPackageInforBean.isSuccess()) {
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // Rereads the stored session instead of using the copy loaded in onResume. Any
            // basicEnglish value other than "0" leads straight to the test dialog.
            userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
            if (!"0".equals(userSession.basicEnglish)) {
                Tools.TestshowDialog(this);
            }
        }
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onError(String str) {
        // A failed request only shows its message, so lists cleared by GetData stay empty.
        Tools.ShowToast(this, str);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unit;
    }
}
