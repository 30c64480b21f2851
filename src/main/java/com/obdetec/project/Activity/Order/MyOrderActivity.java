/*
 * Shows the user's orders in three swipeable tabs, one OderFragment per title. Each fragment's
 * statusType is its index in titles, so 0 is all orders, 1 is awaiting payment and 2 is finished.
 */
package com.obdetec.project.Activity.Order;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obdetec.project.Adapter.ViewPagerAdapter;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Fragment.OderFragment;
import com.obdetec.project.R;
import com.obdetec.project.Utils.NavitationLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * My orders: all, to pay and finished, each an OderFragment in a tab.
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both the tab labels and the fragment count come from this array, so adding a title adds a
     * page with the next statusType.
     */
    private String[] titles = {"全部", "待付款", "已完成"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    protected void initEventAndData() {
        ((TextView) findViewById(R.id.title)).setText("我的订单");
        findViewById(R.id.back).setOnClickListener(this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager1);
        NavitationLayout navitationLayout = (NavitationLayout) findViewById(R.id.bar1);
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            OderFragment fragment = new OderFragment();
            // statusType is set before the fragment is handed to the adapter, so the page has it
            // from its first use.
            fragment.statusType = i;
            fragments.add(fragment);
        }
        // With three pages, a limit of 2 keeps all of them alive, so switching tabs never
        // recreates a fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        navitationLayout.setViewPager(this, titles, viewPager, R.color.color3, R.color.color1, 14, 16, 0, getResources().getDimensionPixelOffset(R.dimen.dp_10), true, true);
        navitationLayout.setNavLine(this, 3, R.color.orange1, 0);
    }

    @Override
    public void onClick(View v) {
        // Back is the only view given this listener, so any click closes the screen.
        finish();
    }
}
