/*
 * Shows study reports. It loads the packages that have reports, adds one tappable label per
 * package to package_L and selects the first. Selecting a package colours its label, stores its id
 * in packageid and requests its units. The units reply replaces every tab page with new fragments
 * that carry packageid and the unit id. fragments holds the pages currently in the pager so that
 * the next reply can remove them.
 */
package com.obdetec.project.Activity.Reprort;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdetec.project.Adapter.ViewPagerAdapter;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Beans.MoreUnitLessionBean;
import com.obdetec.project.Beans.StudyListBean;
import com.obdetec.project.Fragment.MoreReportLessonitemfragment;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.NavitationLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Study reports: the packages with reports in a row; the chosen package's units in tabs, each a
 * MoreReportLessonitemfragment listing the unit's reports.
 */
public class MyStudyreportActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {

    private LinearLayout package_L;
    private NavitationLayout navitationLayout;
    private ViewPager viewPager;
    private TextView null_text;
    /**
     * Must mirror the pager's current pages; the units branch removes these from the fragment
     * manager before refilling the list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Read when the units reply arrives, so it holds the most recently chosen package.
     */
    private int packageid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studyreport;
    }

    @Override
    protected void initEventAndData() {
        ((TextView) findViewById(R.id.title)).setText("学习报告");
        findViewById(R.id.back).setOnClickListener(this);
        package_L = (LinearLayout) findViewById(R.id.package_L);
        navitationLayout = (NavitationLayout) findViewById(R.id.bar1);
        viewPager = (ViewPager) findViewById(R.id.viewpager1);
        null_text = (TextView) findViewById(R.id.null_text);
        NetWorkUtil.Getstudylist(this, this);
    }

    @Override
    public void onClick(View v) {
        // Back is the only view registered with this listener; package labels use their own
        // anonymous listeners.
        finish();
    }

    //选择课包
    private void ChoicePackage(View view, int id) {
        // Compares each child against the tapped view, so exactly one label gets color1 and the
        // rest get color3.
        for (int i = 0; i < package_L.getChildCount(); i++) {
            ((TextView) package_L.getChildAt(i)).setTextColor(ContextCompat.getColor(this, package_L.getChildAt(i) == view ? R.color.color1 : R.color.color3));
        }
        packageid = id;
        NetWorkUtil.GetstudyUnitlist(this, "" + id, this);
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof StudyListBean) {
            List<StudyListBean.DataBean> list = ((StudyListBean) object).getData();
            // With no packages, the placeholder shows and no units request is made.
            null_text.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            for (final StudyListBean.DataBean item : list) {
                // Inflated with the row as parent but not attached, so the row's layout params
                // apply; addView then attaches it.
                TextView name = (TextView) LayoutInflater.from(this).inflate(R.layout.item_reportpackage, package_L, false);
                name.setText(item.getName());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChoicePackage(v, item.getId());
                    }
                });
                package_L.addView(name);
            }
            if (!list.isEmpty()) {
                // Picks the first package automatically, which triggers the first units request.
                ChoicePackage(package_L.getChildAt(0), list.get(0).getId());
            }
        }
        if (object instanceof MoreUnitLessionBean) {
            // The pager adapter finds its pages by position, so the last package's pages go first.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            // Runs synchronously so the old fragments are gone before the new adapter asks the
            // manager for pages.
            transaction.commitNowAllowingStateLoss();
            fragments.clear();
            List<MoreUnitLessionBean.DataBean> units = ((MoreUnitLessionBean) object).getData();
            String[] titles = new String[units.size()];
            for (int i = 0; i < units.size(); i++) {
                MoreReportLessonitemfragment fragment = new MoreReportLessonitemfragment();
                fragment.packageid = packageid;
                // The unit id is passed as a string while packageid stays an int.
                fragment.unitid = "" + units.get(i).getId();
                fragments.add(fragment);
                titles[i] = units.get(i).getName();
            }
            // A new adapter and a rebuilt tab bar on every reply keep the titles and pages at the
            // same indexes.
            viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
            navitationLayout.setViewPager(this, titles, viewPager, R.color.color3, R.color.color1, 14, 16, 0, getResources().getDimensionPixelOffset(R.dimen.dp_10), true, true);
            navitationLayout.setNavLine(this, 3, R.color.orange1, 0);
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
