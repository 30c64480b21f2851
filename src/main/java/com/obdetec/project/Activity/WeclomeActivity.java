/*
 * Runs a four-page introduction in a ViewPager with a row of three indicator images. The four
 * pages are inflated once into pageview, and the adapter adds and removes those same views as the
 * pager asks. ChangeType keeps the indicators in step with the page on show. The last page hides
 * the indicator row, and its open button starts LoginActivity with type 0 and finishes this
 * screen.
 */
package com.obdetec.project.Activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdetec.project.Activity.Login.LoginActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.R;
import com.obdetec.project.Utils.AppManager;

import java.util.ArrayList;

public class WeclomeActivity extends BaseActivity {
    private ViewPager myviewpager;
    private LinearLayout image_L;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView open;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_weclome;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        myviewpager = (ViewPager) findViewById(R.id.myviewpager);
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.item01, null);
        View view2 = inflater.inflate(R.layout.item02, null);
        View view3 = inflater.inflate(R.layout.item03, null);
        View view4 = inflater.inflate(R.layout.item04, null);
        image_L = (LinearLayout) findViewById(R.id.image_L);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        // The button lives in the fourth page's layout, so it is looked up on view4 rather than on
        // the activity.
        open = view4.findViewById(R.id.open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeclomeActivity.this,LoginActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                finish();
            }
        });
        pageview = new ArrayList<View>();
        pageview.add(view1);
        pageview.add(view2);
        pageview.add(view3);
        pageview.add(view4);
        myviewpager.setCurrentItem(0); // 设置初始化视图

        // onPageSelected does not fire for the page shown first, so the first indicator is set
        // here.
        ChangeType(0);
        myviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ChangeType(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                // 返卡片的总数目
                return pageview.size();
            }

            // Removes the view kept for that position; it stays in pageview and is added back when
            // the pager needs it again.
            @Override
            public void destroyItem(View arg0, int arg1, Object arg2) {
                // 删除卡片
                ((ViewPager) arg0).removeView(pageview.get(arg1));
            }

            // The view itself is the key, so isViewFromObject can compare by identity.
            @Override
            public Object instantiateItem(View arg0, int arg1) {
                // 生成卡片
                ((ViewPager) arg0).addView(pageview.get(arg1));
                return pageview.get(arg1);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // 判断生成的卡片与原始卡片是同一个
                return arg0 == arg1;
            }

        };
        myviewpager.setAdapter(mPagerAdapter);
    }

    /**
     * Clears all three indicators, then highlights the one for positions 0 to 2. Position 3 hides
     * the row, and any other value leaves all three cleared with the row as it was.
     */
    public void ChangeType(int position) {
        image1.setImageDrawable(getResources().getDrawable(R.mipmap.weclomeimage_unselect));
        image2.setImageDrawable(getResources().getDrawable(R.mipmap.weclomeimage_unselect));
        image3.setImageDrawable(getResources().getDrawable(R.mipmap.weclomeimage_unselect));
        if (position == 3) {
            image_L.setVisibility(View.GONE);
        } else if (position == 0) {
            image_L.setVisibility(View.VISIBLE);
            image1.setImageDrawable(getResources().getDrawable(R.mipmap.weclomeimage_select));
        } else if (position == 1) {
            image_L.setVisibility(View.VISIBLE);
            image2.setImageDrawable(getResources().getDrawable(R.mipmap.weclomeimage_select));
        } else if (position == 2) {
            image_L.setVisibility(View.VISIBLE);
            image3.setImageDrawable(getResources().getDrawable(R.mipmap.weclomeimage_select));
        }
    }

    /**
     * Filled before the adapter is set; its size is the page count.
     */
    private ArrayList<View> pageview;


}
