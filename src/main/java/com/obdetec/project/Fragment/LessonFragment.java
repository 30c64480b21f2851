/*
 * Hosts three pages in a ViewPager under a NavitationLayout tab bar: unfinished lessons, finished
 * lessons and course packages, in the same order as titles1. The pager and the finish_R and
 * unfinish_R views are kept in static fields so the child pages can reach them.
 * CoursePackageFragment switches to tab 0 after an unlock, and FinishcourseFragment hides
 * finish_R. It also requests teacher information, with itself as the listener.
 */
package com.obdetec.project.Fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdetec.project.Adapter.ViewPagerAdapter;
import com.obdetec.project.Base.BaseFragment;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.NavitationLayout;
import com.obdetec.project.Utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class LessonFragment extends BaseFragment implements View.OnClickListener, RetrofitListener {
    private UnfinishcourseFragment lesson1fragment;
    private FinishcourseFragment lesson2fragment;
    private NavitationLayout navitationLayout;
    private List<Fragment> fragments1;
    private ViewPagerAdapter viewPagerAdapter1;
    /**
     * Tab titles, in the same order the fragments are added to fragments1.
     */
    private String[] titles1 = {"待上课","已上课","课包"};
    /**
     * Static so the child pages can change them. They point at the views of the most recently
     * built instance.
     */
    public static RelativeLayout finish_R,unfinish_R;
    private CoursePackageFragment lesson3fragment;
    public static ViewPager viewPager1;
    /**
     * Index of the tab shown first. It takes effect at setup only if it is set before
     * initFgBaseView runs, and chagePage falls back to it.
     */
    public int type=0;

    @Override
    protected void initFgBaseView(View view) {
        unfinish_R = (RelativeLayout) view.findViewById(R.id.unfinish_R);
        finish_R = (RelativeLayout) view.findViewById(R.id.finish_R);
        if(!SharedPreferencesUtil.getBoolean(getActivity(),"readunfinish",false)){
            unfinish_R.setVisibility(View.GONE);
        }else {
          unfinish_R.setVisibility(View.GONE);
        }
        if(!SharedPreferencesUtil.getBoolean(getActivity(),"readfinish",false)){
            finish_R.setVisibility(View.GONE);
        }else {
            finish_R.setVisibility(View.GONE);
        }
        viewPager1 = (ViewPager) view.findViewById(R.id.viewpager1);
        navitationLayout = (NavitationLayout) view.findViewById(R.id.bar1);
        fragments1 = new ArrayList<>();
        lesson1fragment = new UnfinishcourseFragment();
        fragments1.add(lesson1fragment);
        lesson2fragment = new FinishcourseFragment();
        fragments1.add(lesson2fragment);
         lesson3fragment= new CoursePackageFragment();
         fragments1.add(lesson3fragment);
        viewPagerAdapter1 = new ViewPagerAdapter(getChildFragmentManager(), fragments1);
        // A limit of 3 keeps all three pages alive once created, so each child keeps its views
        // while the user switches tabs.
        viewPager1.setOffscreenPageLimit(3);
        viewPager1.setAdapter(viewPagerAdapter1);
        navitationLayout.setViewPager(getActivity(), titles1, viewPager1, R.color.color3, R.color.color1, getResources().getDimensionPixelOffset(R.dimen.dp_5), getResources().getDimensionPixelOffset(R.dimen.dp_7), 0, getResources().getDimensionPixelOffset(R.dimen.dp_10), true, true);
        navitationLayout.setBgLine(getActivity(), 1, R.color.transparent);
        navitationLayout.setNavLine(getActivity(), 4, R.color.orange1, 0);
        NetWorkUtil.GetMyTeacherInformation(getActivity(), this);
        viewPager1.setCurrentItem(type);


    }

    public void chagePage(){
        if(lesson1fragment!=null){
            // When the first page's list is empty, the package tab (index 2) is shown; otherwise
            // the tab in type is shown. Nothing happens before lesson1fragment exists.
            if(lesson1fragment.mList.size()==0){
                viewPager1.setCurrentItem(2);
            }else{
                viewPager1.setCurrentItem(type);
            }

        }

    }

    /**
     * Static, so it acts on whichever pager viewPager1 was last set to.
     */
    public static void Change(){
        viewPager1.setCurrentItem(2);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_lesson;
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onError(String error) {
        Tools.ShowToast(getActivity(), error);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
