/*
 * Shows the course packages in a RecyclerView under a header that offers either a start-test entry
 * or a test report, and drives the unlocking of a package. Replies from NetWorkUtil come back
 * through this fragment as its RetrofitListener, and onSuccess handles each reply by its type. A
 * LessionPackageBean fills the list. A LockInforBean decides which dialog or screen comes next. A
 * LockPackageInforBean plays the unlock sound and animation. ClickPotion is the shared state:
 * onItemChildClick stores the tapped data index before the lock request, and the unlock reply and
 * myhandler read it later, adding one for the header row. Loading runs on resume, when the tab
 * becomes visible once the views exist, and from the retry text.
 */
package com.obdetec.project.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdetec.project.Activity.EnterInformationActivity;
import com.obdetec.project.Activity.Lession.UnitActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Adapter.LessionPackage_Adapter;
import com.obdetec.project.Base.BaseFragment;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.LessionPackageBean;
import com.obdetec.project.Beans.LockInforBean;
import com.obdetec.project.Beans.LockPackageInforBean;
import com.obdetec.project.Beans.PopBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.OnSwipeRefreshListener;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Utils.SpaceItemDecoration;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class CoursePackageFragment extends BaseFragment implements OnSwipeRefreshListener, View.OnClickListener, RetrofitListener, BaseQuickAdapter.OnItemChildClickListener {
    private SwipeRefreshLayout       mRefreshLayout;
    private RecyclerView             recycleview;
    private RelativeLayout           Neterr_R;
    private LinearLayout             null_R;
    private LessionPackage_Adapter   adapter;
    private View                     HeardView;
    private TextView                 fresh;
    private LinearLayout             starttest_L;
    private RelativeLayout           test_L;
    private Intent                   intent;
    private ArrayList<LessionPackageBean.DataBean.ListBean> mList = new ArrayList<>();
    private LessionPackageBean lessionPackageBean;
    private LockInforBean      lockInforBean;
    private LockPackageInforBean lockPackageInforBean;
    private MediaPlayer        player;
    private UserSession        userSession;
    /**
     * Data index of the package whose lock button was tapped last; its adapter position is this
     * plus one, because the header takes position 0. It is read only when the unlock reply and the
     * delayed removal message arrive, so a later tap changes which row they act on.
     */
    private int                ClickPotion = 0;
    /**
     * Set in initFgBaseView. setUserVisibleHint can be called before the views exist and must not
     * touch them until this is true.
     */
    private boolean iscreate = false;
    @Override
    protected void initFgBaseView(View view) {
        iscreate = true;
        null_R = (LinearLayout) view.findViewById(R.id.null_R);
        Neterr_R = (RelativeLayout) view.findViewById(R.id.Neterr_R);
        fresh = (TextView) view.findViewById(R.id.fresh);
        fresh.setOnClickListener(this);
        // The header is inflated without a parent and given to the adapter as its header, so it
        // sits above every package row at adapter position 0.
        HeardView = LayoutInflater.from(getActivity()).inflate(R.layout.lession_heard, null);
        test_L = (RelativeLayout) HeardView.findViewById(R.id.test_L);
        starttest_L = (LinearLayout) HeardView.findViewById(R.id.starttest_L);
        test_L.setOnClickListener(this);
        starttest_L.setOnClickListener(this);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshlayout);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appyellewcolor),
                                            getResources().getColor(R.color.appyellewcolor),
                                            getResources().getColor(R.color.appyellewcolor));
        mRefreshLayout.setOnRefreshListener(onRefresh());
        // Pull-to-refresh is turned off, so the spinner moves only through onRefreshing,
        // onRefreshFinish and closeRefresh.
        mRefreshLayout.setEnabled(false);
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        LinearLayoutManager LinearLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(LinearLayoutManager);
        recycleview.addItemDecoration(new SpaceItemDecoration(16));
        adapter = new LessionPackage_Adapter();
        // The adapter is handed this same list object, so later clears and additions to mList
        // change what it shows once it is notified.
        mList.clear();
        adapter.setNewData(mList);
        adapter.setHeaderView(HeardView);
        recycleview.setAdapter(adapter);
        // Moves animate over 500 ms, which covers the rows sliding up after an unlocked package is
        // removed with notifyItemRemoved.
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setMoveDuration(500);
        recycleview.setItemAnimator(defaultItemAnimator);
        adapter.setOnItemChildClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is read again on every resume, so the starttest_L click sees basicEnglish as
        // it is stored now. onClick reads userSession and depends on this having run first.
        userSession = (UserSession) SharedPreferencesUtil.getBean(getActivity(), "user");
        // With no network the error panel replaces both the empty panel and the list. With
        // network, GetData makes the list area visible again.
        if (Tools.CheckNetWork(getActivity())) {
            Neterr_R.setVisibility(View.GONE);
            GetData();
        } else {
            Neterr_R.setVisibility(View.VISIBLE);
            null_R.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may call this before initFgBaseView, while the views are still null.
        if (!iscreate) {
            return;
        }
        // Becoming visible reloads the list, so switching to this tab refreshes it, on top of the
        // reload in onResume.
        if (isVisibleToUser) {
            if (Tools.CheckNetWork(getActivity())) {
                Neterr_R.setVisibility(View.GONE);
                GetData();
            } else {
                Neterr_R.setVisibility(View.VISIBLE);
                null_R.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * The list is emptied before the request, and the adapter is told at once; onSuccess fills
     * it again with setNewData. The list area, which being offline hides, shows again.
     */
    public void GetData() {
        mList.clear();
        adapter.notifyDataSetChanged();
        mRefreshLayout.setVisibility(View.VISIBLE);
        // The reply arrives in onSuccess or onError on this fragment.
        NetWorkUtil.GetLessionPackageList(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private SwipeRefreshLayout.OnRefreshListener onRefresh() {
        SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        };
        return onRefreshListener;
    }

    @Override
    public void onRefreshing() {
        // setRefreshing(true) is called only when the spinner is not already running, so repeated
        // calls leave it alone.
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(true);

        }
    }

    @Override
    public void onRefreshFinish() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so it can update the adapter
     * and views. Message 1 is sent by the lock GIF's listener once the animation's total frame
     * time has passed, and it removes the unlocked package.
     */
    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // The adapter is notified at ClickPotion + 1 because of the header, while mList is
                // indexed by ClickPotion itself. For example, unlocking the third package (index
                // 2) removes adapter row 3 and mList element 2.
                adapter.notifyItemRemoved(ClickPotion + 1);
                mList.remove(ClickPotion);
                // Switches the parent pager to its first tab after the package is gone.
                LessonFragment.viewPager1.setCurrentItem(0);
                if (mList.size() == 0) {
                    null_R.setVisibility(View.VISIBLE);
                } else {
                    null_R.setVisibility(View.GONE);
                }

            }
            // Returning false lets the Handler's own handleMessage run as well, and that adds
            // nothing here.
            return false;
        }
    });


    @Override
    public void onSuccess(Object o) {
        // Each reply type has its own block below, and a reply of any other type is ignored.
        if (o instanceof LessionPackageBean) {
            mList.clear();
            lessionPackageBean = (LessionPackageBean) o;
            // A failed list reply shows the network error panel and leaves mList empty, since it
            // was cleared just above.
            if (!lessionPackageBean.isSuccess()) {
                Neterr_R.setVisibility(View.VISIBLE);
                return;
            }
            // A user who already has a grading level sees the report entry (test_L); others see
            // the start-test entry. When the data's show flag is false, both are hidden whichever
            // was chosen.
            if (lessionPackageBean.getData().isHasGradingLevel()) {
                starttest_L.setVisibility(View.GONE);
                test_L.setVisibility(View.VISIBLE);
            } else {
                starttest_L.setVisibility(View.VISIBLE);
                test_L.setVisibility(View.GONE);
            }
            if (!lessionPackageBean.getData().isShow()){
                starttest_L.setVisibility(View.GONE);
                test_L.setVisibility(View.GONE);
            }
            mList.addAll(lessionPackageBean.getData().getList());
            // The recommend flag is set before setNewData, so the rows bound by that call see the
            // new value.
            adapter.isRecommend = lessionPackageBean.getData().isIsRecommend();

            adapter.setNewData(mList);
            // An empty package list shows null_R.
            if (mList.size() == 0) {
                null_R.setVisibility(View.VISIBLE);
            } else {
                null_R.setVisibility(View.GONE);
            }
        }

        // The lock checks run in a fixed order, and the first failing check stops the chain. No
        // course count shows a dialog. No basic info opens EnterInformationActivity with request
        // code 1000. No grading level offers the test dialog. A level mismatch shows dialog type 4
        // with both levels. Otherwise dialog type 3 asks the user to confirm the unlock. Both of
        // the last two dialogs get the package id as a string and this fragment as their listener.
        if (o instanceof LockInforBean) {
            lockInforBean = (LockInforBean) o;
            if (!lockInforBean.getData().isHasCourseNum()) {
                Tools.TshowDialog(getActivity());
            } else {
                if (!lockInforBean.getData().isHasBasicInfo()) {
                    intent = new Intent(getActivity(), EnterInformationActivity.class);
                    intent.putExtra("type", 1);
                    // Request code 1000 is matched in onActivityResult.
                    startActivityForResult(intent, 1000);
                } else {
                    if (!lockInforBean.getData().isHasGradingLevel()) {
                        Tools.TestshowDialog(getActivity());
                    } else {
                        if (!lockInforBean.getData().isIsMatchLevel()) {
                            PopBean popBean = new PopBean();
                            popBean.setGradingLevel(lockInforBean.getData().getGradingLevel() + "");
                            popBean.setPackageLevel(lockInforBean.getData().getPackageLevel() + "");
                            popBean.setPackageId(lockInforBean.getData().getId() + "");
                            Tools.TotleshowDialog(getActivity(), "", 4, popBean, this);

                        } else {
                            PopBean popBean = new PopBean();
                            popBean.setPackageId(lockInforBean.getData().getId() + "");
                            Tools.TotleshowDialog(getActivity(), "确定要解锁该课包吗？", 3, popBean, this);
                        }


                    }
                }
            }
        }
        //解锁回调
        if (o instanceof LockPackageInforBean) {
            lockPackageInforBean = (LockPackageInforBean) o;
            if (lockPackageInforBean.isSuccess()) {
                // A new player is created for every successful unlock.
                player = MediaPlayer.create(getActivity(), R.raw.unlock);
                // Each unlock's player is released once its sound has played.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
                // Both views are looked up at adapter position ClickPotion + 1, which skips the
                // header row.
                ImageView imageView = (ImageView) adapter.getViewByPosition(recycleview, ClickPotion + 1, R.id.lock_image);
                RelativeLayout relativeLayout = (RelativeLayout) adapter.getViewByPosition(recycleview, ClickPotion + 1, R.id.back_R);
                // The back_R overlay is shown at half opacity over the row while the lock
                // animation plays.
                relativeLayout.setVisibility(View.VISIBLE);
                relativeLayout.setAlpha(0.5f);

                // Glide loads the lock drawable into lock_image and plays it once; the 1 given to
                // GlideDrawableImageViewTarget is its loop count.
                Glide.with(getActivity()).load(R.drawable.lock)
                     .listener(new RequestListener<Integer, GlideDrawable>() {
                         @Override
                         public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                             return false;
                         }

                         @Override
                         public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                             // The resource is cast to GifDrawable, so R.drawable.lock must decode
                             // as a GIF. The play time is the sum of the frame delays: three
                             // frames of 100, 100 and 200 ms give 400 ms, and after that message 1
                             // removes the row.
                             GifDrawable gifDrawable = (GifDrawable) resource;
                             long duration = 0;
                             GifDecoder decoder = gifDrawable.getDecoder();
                             for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                 duration += decoder.getDelay(i);
                             }

                             Log.e("peter", "动画时长" + duration);
                             myhandler.sendEmptyMessageDelayed(1, duration);
                             // Returning false lets Glide still set the drawable on the target and
                             // start it.
                             return false;
                         }
                     })
                     .into(new GlideDrawableImageViewTarget(imageView, 1));

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from EnterInformationActivity, opened with code 1000 from either the
        // lock chain or the start-test header. On RESULT_OK the session is read again, and when
        // basicEnglish is not "0" the test dialog is offered.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            userSession = (UserSession) SharedPreferencesUtil.getBean(getActivity(), "user");
            if ("0".equals(userSession.basicEnglish)) {

            } else {
                Tools.TestshowDialog(getActivity());
            }
        }
    }

    @Override
    public void onError(String error) {
        Tools.ShowToast(getActivity(), error);
    }

    @Override
    public void closeRefresh() {
        // Stops the spinner whether or not it is running, unlike onRefreshFinish, which checks
        // first.
        mRefreshLayout.setRefreshing(false);
    }


    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_lesson_3;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.lock:
                Tools.Point(getActivity(), "Package_Unlock");
                // The position given here is used as an index into mList, and the header offset is
                // added back only where adapter rows are addressed. It is stored so the later
                // unlock reply can find the row.
                ClickPotion = position;
                // The package id is sent as a string, and the reply comes back to onSuccess as a
                // LockInforBean.
                NetWorkUtil.GetLockInformation(getActivity(), mList.get(position).getId() + "", this);
                break;
            case R.id.look_more:
                // Opens the unit list for the tapped package, passing its name and its id as a
                // string.
                intent = new Intent(getActivity(), UnitActivity.class);
                intent.putExtra("title", mList.get(position).getName());
                intent.putExtra("packageid", mList.get(position).getId() + "");
                startActivity(intent);
                Tools.Point(getActivity(), "Look_Detail");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.test_L:
                Tools.Point(getActivity(), "Report_enter");
                intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("url", Contants.TESTRESULTURL);
                intent.putExtra("title", "");
                startActivity(intent);

                break;
            case R.id.fresh:
                if (Tools.CheckNetWork(getActivity())) {
                    Neterr_R.setVisibility(View.GONE);
                    GetData();
                } else {
                    Neterr_R.setVisibility(View.VISIBLE);
                    null_R.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.starttest_L:
                Tools.Point(getActivity(), "startest");
                // A basicEnglish of "0" sends the user to EnterInformationActivity first, and any
                // other value offers the test dialog directly. userSession must already have been
                // loaded by onResume when this click arrives.
                if (!"0".equals(userSession.basicEnglish)) {
                    Tools.TestshowDialog(getActivity());
                } else {
                    intent = new Intent(getActivity(), EnterInformationActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1000);
                }


                break;
        }
    }
}
