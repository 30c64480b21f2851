/*
 * Opens the units of one lesson package as swipeable pages under a tab bar. The intent gives the
 * title, the package id and a type: type 1 requests the unfinished list and any other type the
 * finished list. Only a MoreUnitLessionBean answer is handled. That answer builds one
 * MoreLessonitemfragment per unit, each given the type, package id and unit id, and the optional
 * "data" extra goes to the first fragment.
 */
package com.obdetec.project.Activity.Lession;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obdetec.project.Adapter.ViewPagerAdapter;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Beans.MoreUnitLessionBean;
import com.obdetec.project.Beans.MorefinishLessionBean;
import com.obdetec.project.Fragment.MoreLessonitemfragment;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.NavitationLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程包更多课程：按单元分页显示
 */
public class MorepackageLessionActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {

    /**
     * Package id from the intent, 0 if missing; it is passed to the request and to every fragment.
     */
    private int id;
    /**
     * Type 1 selects the unfinished request; every fragment gets the same value.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_morepackagelession;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(this);
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            NetWorkUtil.GetMoreunfinishpackagelist(this, "" + id, this);
        } else {
            NetWorkUtil.GetMorefinishpackagelist(this, "" + id, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof MoreUnitLessionBean) {
            List<MoreUnitLessionBean.DataBean> units = ((MoreUnitLessionBean) object).getData();
            // A null unit list is handled like an empty one.
            if (units == null) {
                units = new ArrayList<>();
            }
            List<Fragment> fragments = new ArrayList<>();
            // There is always at least one page. For example, 3 units give 3 pages titled by unit
            // name, which overwrites "全部"; 0 units give one "全部" page with no unitid.
            String[] titles = new String[Math.max(units.size(), 1)];
            titles[0] = "全部";
            for (int i = 0; i < titles.length; i++) {
                MoreLessonitemfragment fragment = new MoreLessonitemfragment();
                fragment.type = type;
                fragment.packageid = id;
                // With no units the single fragment keeps its default unitid.
                if (units.size() > 0) {
                    fragment.unitid = "" + units.get(i).getId();
                    titles[i] = units.get(i).getName();
                }
                fragments.add(fragment);
            }
            Serializable data = getIntent().getSerializableExtra("data");
            // The serialized extra must be a MorefinishLessionBean.DataBean; only the first
            // fragment receives it.
            if (data != null) {
                ((MoreLessonitemfragment) fragments.get(0)).finishDataBean = (MorefinishLessionBean.DataBean) data;
            }
            ViewPager viewPager = findViewById(R.id.unitviewpager);
            // Keeping as many offscreen pages as there are fragments means no page is destroyed
            // while swiping.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
            NavitationLayout navitationLayout = findViewById(R.id.unitbar);
            navitationLayout.setViewPager(this, titles, viewPager, R.color.color3, R.color.color1, getResources().getDimensionPixelOffset(R.dimen.dp_5), getResources().getDimensionPixelOffset(R.dimen.dp_7), 0, getResources().getDimensionPixelOffset(R.dimen.dp_10), true, true);
            navitationLayout.setBgLine(this, 1, R.color.transparent);
            navitationLayout.setNavLine(this, 4, R.color.orange1, 0);
        }
    }

    @Override
    public void onError(String error) {
        Tools.ShowToast(this, error);
    }

    @Override
    public void closeRefresh() {

    }
}
