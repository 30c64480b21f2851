/*
 * Builds the home screen as a vertical stack of blocks inside main_L from a Home_View_Bean, where
 * each column carries a head type and a mode. It then inserts lesson cards from a MainViewBean at
 * fixed child positions in that same stack. Loading runs as a chain of network callbacks into
 * onSuccess: the install check asks for the home data, and the home data is cached, rendered by
 * HomeView, and followed by a request for the user's lesson view. A separate receive-status
 * request may open a coupon dialog that removes the coupon images and later restores them. The
 * index fields, Hbean and the static isopen flag are shared by the render code, the click
 * listeners and the dialog handlers, so child positions in main_L depend on the order these steps
 * run.
 */
package com.obdetec.project.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obdetec.project.Activity.EnterInformationActivity;
import com.obdetec.project.Activity.Lession.BookLessionActivity;
import com.obdetec.project.Activity.Lession.LessionDetailActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.PlayVideoActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Adapter.Home_shi_Adapter;
import com.obdetec.project.Adapter.Home_student_Adapter;
import com.obdetec.project.Base.BaseFragment;
import com.obdetec.project.Base.CustomRoundedImageLoader;
import com.obdetec.project.Beans.AppInstallBean;
import com.obdetec.project.Beans.Home_View_Bean;
import com.obdetec.project.Beans.MainViewBean;
import com.obdetec.project.Beans.UserISReciveBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Utils.SpaceItemDecoration;
import com.obdetec.project.Utils.TDevice;
import com.obdetec.project.Views.CustomRecyclerView;
import com.obdetec.project.controls.Frag_Dialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xw.banner.Banner;
import com.xw.banner.listener.OnBannerListener;
import com.xw.banner.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every network call in this class passes this as the RetrofitListener, so all responses arrive in
 * onSuccess and are told apart by their runtime type. The fragment also serves as the banner's
 * click listener, the adapters' child click listener and the refresh button's click listener.
 */
public class MainFragment extends BaseFragment implements OnBannerListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, RetrofitListener {

    /**
     * Container for every home block and lesson card. Its child order matters: RemoveIndex,
     * AddIndex, AddLessionView and the coupon removal in onSuccess all address children by numeric
     * index.
     */
    private LinearLayout main_L;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Holds only the most recently inflated block. Each AddView case overwrites it before adding
     * it to main_L, so it does not keep any earlier block.
     */
    private View AddView;
    private Banner banner;
    private RoundAngleImageView fragment_home_view1_1, fragment_home_view1_2;

    /**
     * Kept after the install response so that ShowInstall can read its version data and publish it
     * through Contants.
     */
    private AppInstallBean appInstallBean;
    private RecyclerView VideoRecycleView;
    private CustomRecyclerView shi_recycleview;
    private Home_student_Adapter VideoAdapter;
    private Home_shi_Adapter shi_adapter;

    private UserISReciveBean userISReciveBean;
    /**
     * mList and vList are replaced by reference in HomeView with a column's item list before the
     * matching adapter is built, so each adapter shows that column's items.
     */
    private List<Home_View_Bean.DataBean.ItemsBean> mList = new ArrayList<>();
    private List<Home_View_Bean.DataBean.ItemsBean> vList = new ArrayList<>();
    /**
     * The home data that is currently rendered. It comes from the cache at start-up and is
     * replaced on each Home_View_Bean response. Click listeners read it at click time.
     */
    private Home_View_Bean Hbean;
    private List<String> BannerimageUrl = new ArrayList<>();
    /**
     * Each field holds the position in Hbean.getData() of the last column seen of its kind, set by
     * HomeView just before the matching AddView case runs. Listeners read these fields when
     * clicked, not when built. Activity129Index is reset to 0 on each render, and other methods
     * read 0 as "no coupon block".
     */
    private int BannerIndex = 0, SplashIndex = 0, ImageIndex = 0, ImagetextIndex = 0, VideoListIndex = 0, VideoIndex = 0, VideoTwoIndex = 0, Activity0Index = 0, Activity129Index = 0;
    private RelativeLayout Neterr_R;
    private TextView fresh, chakan, chakantime;
    private NestedScrollView nestscroll;
    private Intent intent;
    private MainViewBean mainViewBean;
    /**
     * Seconds left on the lesson card countdown. Message 100 decrements it once per tick.
     */
    private int TotleTime;
    private ImageView colse;
    /**
     * Static, so every instance of this fragment sees the same value. It is true while the coupon
     * dialog is up, set in onSuccess and cleared by the dialog's buttons or its dismiss listener.
     * While it is set, HomeView skips the coupon block and lesson cards are inserted from index 2.
     */
    public static boolean isopen = false;

    /**
     * Runs two kinds of message on the handler's thread: message 1 reveals the coupon dialog's
     * close button, and message 100 drives the countdown.
     */
    public Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {

                case 1:
                    // colse is assigned only in show129Dialog. The delayed thread there is what
                    // sends this message.
                    colse.setVisibility(View.VISIBLE);
                    break;

                case 100:
                    // Each tick shows the current value and then decrements it. Example: starting
                    // at 3, AddLessionView shows 3 right away, the ticks at 1 s, 2 s and 3 s show
                    // 3, 2 and 1, and the tick at 4 s finds 0, hides the time label and changes
                    // the button text.
                    if (TotleTime > 0) {
                        chakantime.setText("" + Tools.getTimeFromInt(TotleTime));
                        TotleTime--;
                        myhandler.sendEmptyMessageDelayed(100, 1000);
                    } else {
                        chakantime.setVisibility(View.GONE);
                        chakan.setText("去上课");
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initFgBaseView(View mContentView) {

        Neterr_R = mContentView.findViewById(R.id.Neterr_R);
        nestscroll = mContentView.findViewById(R.id.nestscroll);
        fresh = mContentView.findViewById(R.id.fresh);
        fresh.setOnClickListener(this);

        mRefreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.refreshlayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                GetMainData();
            }
        });

        main_L = mContentView.findViewById(R.id.main_L);

        // A cached bean is rendered only when the network is reachable. Offline, the error panel
        // replaces the scroll content even though cached data exists.
        Hbean = (Home_View_Bean) SharedPreferencesUtil.getBean(getActivity(), "HomeBean");
        if (Hbean != null) {
            if (Tools.CheckNetWork(getActivity())) {
                Neterr_R.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                HomeView();
            } else {
                Neterr_R.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates one block kind and appends it to main_L. HomeView picks the case from a column's
     * head type and mode. Each case reads its column through its index field, so that field must
     * be set before the call. Cases 2 and 8 add one child per item directly to main_L, while the
     * other cases add a single child.
     */
    private void AddView(int position) {
        switch (position) {
            case 0:
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_banner, null, false);
                banner = AddView.findViewById(R.id.main_banner);
                // setBanner reads BannerimageUrl, which HomeView fills before calling this case,
                // so the banner starts with that column's images.
                setBanner();
                main_L.addView(AddView);
                break;
            case 1:
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_view1, null, false);
                fragment_home_view1_1 = AddView.findViewById(R.id.fragment_home_view1_1);
                // The first image and its click target are set only when the column has at least
                // one item. A column with no items leaves the first slot without an image load or
                // a listener.
                if (Hbean.getData().get(SplashIndex).getItems().size() > 0) {

                    Glide.with(getActivity()).load(Hbean.getData().get(SplashIndex).getItems().get(0).getFilePath()).centerCrop().placeholder(R.mipmap.yindaoimage).into(fragment_home_view1_1);

                    fragment_home_view1_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpView(SplashIndex, 0);
                        }
                    });
                }

                fragment_home_view1_2 = AddView.findViewById(R.id.fragment_home_view1_2);
                if (Hbean.getData().get(SplashIndex).getItems().size() > 1) {
                    fragment_home_view1_2.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(Hbean.getData().get(SplashIndex).getItems().get(1).getFilePath()).placeholder(R.mipmap.yindaoimage).centerCrop().into(fragment_home_view1_2);

                    fragment_home_view1_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpView(SplashIndex, 1);
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the second slot's space in the layout when
                    // the column has only one item.
                    fragment_home_view1_2.setVisibility(View.INVISIBLE);
                }
                main_L.addView(AddView);
                break;
            case 2:
                // One main_view2 child per item goes straight into main_L. For example, three
                // items add three children, which matters to any code that addresses main_L by
                // index.
                for (int i = 0; i < Hbean.getData().get(Activity0Index).getItems().size(); i++) {
                    AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_view2, null, false);
                    RoundedImageView activity_image = AddView.findViewById(R.id.activity_image);
                    Glide.with(getActivity()).load(Hbean.getData().get(Activity0Index).getItems().get(i).getFilePath()).placeholder(R.mipmap.singleimage).centerCrop().into(activity_image);

                    // A per-iteration copy of the loop counter, because the anonymous listener can
                    // only capture an effectively final local.
                    int finalT = i;
                    activity_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpView(Activity0Index, finalT);
                        }
                    });

                    main_L.addView(AddView);
                }
                break;
            case 3:
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_view_item, null, false);
                TextView title = AddView.findViewById(R.id.S_title);
                LinearLayout title_L = AddView.findViewById(R.id.title_L);
                LinearLayout add_L = AddView.findViewById(R.id.add_L);
                // The header row shows only when the column's headShow flag is true and its head
                // name is non-empty. Otherwise the row is GONE. Cases 4, 5, 6 and 7 repeat this
                // rule for their own columns.
                if (Hbean.getData().get(ImageIndex).isHeadShow()) {
                    if (TextUtils.isEmpty(Hbean.getData().get(ImageIndex).getHeadName())) {
                        title_L.setVisibility(View.GONE);
                    } else {
                        title_L.setVisibility(View.VISIBLE);
                        title.setText(Hbean.getData().get(ImageIndex).getHeadName());
                    }
                } else {
                    title_L.setVisibility(View.GONE);
                }

                // Each item becomes one image-and-title row in the block's inner add_L container,
                // and tapping the row routes through JumpView with that item's position.
                for (int j = 0; j < Hbean.getData().get(ImageIndex).getItems().size(); j++) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_view3, null, false);
                    LinearLayout imagetext_L = view.findViewById(R.id.imagetext_L);

                    int finalI = j;
                    imagetext_L.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpView(ImageIndex, finalI);
                        }
                    });

                    RoundedImageView textimage = view.findViewById(R.id.textimage);
                    TextView titl = view.findViewById(R.id.title);
                    Glide.with(getActivity()).load(Hbean.getData().get(ImageIndex).getItems().get(j).getFilePath()).placeholder(R.mipmap.singleimage).centerCrop().into(textimage);
                    titl.setText(Hbean.getData().get(ImageIndex).getItems().get(j).getTitle());
                    add_L.addView(view);
                }
                main_L.addView(AddView);
                break;
            case 4:
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_view4, null, false);
                VideoRecycleView = AddView.findViewById(R.id.video_recycleview);

                TextView title_four = AddView.findViewById(R.id.title);
                LinearLayout title_L_four = AddView.findViewById(R.id.title_L);
                if (Hbean.getData().get(ImagetextIndex).isHeadShow()) {
                    if (TextUtils.isEmpty(Hbean.getData().get(ImagetextIndex).getHeadName())) {
                        title_L_four.setVisibility(View.GONE);
                    } else {
                        title_L_four.setVisibility(View.VISIBLE);
                        title_four.setText(Hbean.getData().get(ImagetextIndex).getHeadName());
                    }
                } else {
                    title_L_four.setVisibility(View.GONE);
                }

                // Vertical list backed by mList. Child clicks come back to onItemChildClick on
                // this fragment.
                LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
                mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                VideoRecycleView.setLayoutManager(mLayoutManager1);
                VideoRecycleView.addItemDecoration(new SpaceItemDecoration(8));
                VideoAdapter = new Home_student_Adapter();
                VideoAdapter.setNewData(mList);
                VideoRecycleView.setAdapter(VideoAdapter);
                VideoAdapter.setOnItemChildClickListener(this);

                main_L.addView(AddView);
                break;
            case 5:
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_view5, null, false);
                shi_recycleview = AddView.findViewById(R.id.shi_recycleview);
                // Horizontal strip backed by vList. The same 8-unit SpaceItemDecoration spaces it
                // like the vertical list.
                shi_recycleview.setHasFixedSize(true);

                TextView title_five = AddView.findViewById(R.id.title);
                LinearLayout title_L_five = AddView.findViewById(R.id.title_L);
                if (Hbean.getData().get(VideoListIndex).isHeadShow()) {
                    if (TextUtils.isEmpty(Hbean.getData().get(VideoListIndex).getHeadName())) {
                        title_L_five.setVisibility(View.GONE);
                    } else {
                        title_L_five.setVisibility(View.VISIBLE);
                        title_five.setText(Hbean.getData().get(VideoListIndex).getHeadName());
                    }
                } else {
                    title_L_five.setVisibility(View.GONE);
                }

                LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
                mLayoutManager2.setSmoothScrollbarEnabled(true);
                mLayoutManager2.setAutoMeasureEnabled(true);
                mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                shi_recycleview.setLayoutManager(mLayoutManager2);
                shi_recycleview.addItemDecoration(new SpaceItemDecoration(8));
                shi_adapter = new Home_shi_Adapter();
                shi_adapter.setNewData(vList);
                shi_recycleview.setAdapter(shi_adapter);
                shi_adapter.setOnItemChildClickListener(this);

                main_L.addView(AddView);
                break;
            case 6:
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_view_item, null, false);
                TextView title_seven = AddView.findViewById(R.id.S_title);
                LinearLayout title_L_seven = AddView.findViewById(R.id.title_L);
                LinearLayout add_L_seven = AddView.findViewById(R.id.add_L);
                if (Hbean.getData().get(VideoIndex).isHeadShow()) {
                    if (TextUtils.isEmpty(Hbean.getData().get(VideoIndex).getHeadName())) {
                        title_L_seven.setVisibility(View.GONE);
                    } else {
                        title_L_seven.setVisibility(View.VISIBLE);
                        title_seven.setText(Hbean.getData().get(VideoIndex).getHeadName());
                    }
                } else {
                    title_L_seven.setVisibility(View.GONE);
                }

                // One tile per item. The tile shows the item's coverUrl, and tapping it opens
                // PlayVideoActivity with the item's filePath under the "url" key.
                for (int g = 0; g < Hbean.getData().get(VideoIndex).getItems().size(); g++) {
                    View mView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_view1_view1, null, false);
                    RelativeLayout back_R = mView.findViewById(R.id.back_R);
                    RoundedImageView back_image = mView.findViewById(R.id.back_image);
                    Glide.with(getActivity()).load(Hbean.getData().get(VideoIndex).getItems().get(g).getCoverUrl()).placeholder(R.mipmap.singleimage).centerCrop().into(back_image);

                    int finalT = g;
                    back_R.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                            intent.putExtra("url", Hbean.getData().get(VideoIndex).getItems().get(finalT).getFilePath());
                            getActivity().startActivity(intent);
                        }
                    });
                    TextView student_title = mView.findViewById(R.id.student_title);
                    student_title.setText(Hbean.getData().get(VideoIndex).getItems().get(g).getTitle());
                    add_L_seven.addView(mView);
                }
                main_L.addView(AddView);
                break;
            case 7:
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_view_item, null, false);
                TextView title_eight = AddView.findViewById(R.id.S_title);
                LinearLayout title_L_eight = AddView.findViewById(R.id.title_L);
                LinearLayout add_L_eight = AddView.findViewById(R.id.add_L);
                if (Hbean.getData().get(VideoTwoIndex).isHeadShow()) {
                    if (TextUtils.isEmpty(Hbean.getData().get(VideoTwoIndex).getHeadName())) {
                        title_L_eight.setVisibility(View.GONE);
                    } else {
                        title_L_eight.setVisibility(View.VISIBLE);
                        title_eight.setText(Hbean.getData().get(VideoTwoIndex).getHeadName());
                    }
                } else {
                    title_L_eight.setVisibility(View.GONE);
                }

                // Items are laid out two per row, and the loop runs while l is below size - 1 so
                // that l + 1 is always a valid index. Example: with 5 items, count1 is 4, so rows
                // pair items 0 and 1, then 2 and 3, and item 4 gets no row. With 4 items, count1
                // is 3, so l takes the values 0 and 2 and all four are shown.
                int count1 = Hbean.getData().get(VideoTwoIndex).getItems().size() - 1;

                for (int l = 0; l < count1; l += 2) {
                    View mView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_view1_view2, null, false);
                    int finalT = l;

                    RelativeLayout back_R = mView.findViewById(R.id.back_R);
                    back_R.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                            intent.putExtra("url", Hbean.getData().get(VideoTwoIndex).getItems().get(finalT).getFilePath());
                            getActivity().startActivity(intent);
                        }
                    });

                    TextView student_title = mView.findViewById(R.id.student_title);
                    student_title.setText(Hbean.getData().get(VideoTwoIndex).getItems().get(l).getTitle());
                    RoundedImageView back_image1 = mView.findViewById(R.id.back_image1);
                    Glide.with(getActivity()).load(Hbean.getData().get(VideoTwoIndex).getItems().get(l).getCoverUrl()).centerCrop().placeholder(R.mipmap.yindaoimage).into(back_image1);

                    RelativeLayout back_R1 = mView.findViewById(R.id.back_R1);
                    back_R1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                            // finalT + 1 points at the right-hand tile's item in the same pair.
                            intent.putExtra("url", Hbean.getData().get(VideoTwoIndex).getItems().get(finalT + 1).getFilePath());
                            getActivity().startActivity(intent);
                        }
                    });

                    TextView student_title1 = mView.findViewById(R.id.student_title1);
                    student_title1.setText(Hbean.getData().get(VideoTwoIndex).getItems().get(l + 1).getTitle());

                    RoundedImageView back_image2 = mView.findViewById(R.id.back_image2);
                    Glide.with(getActivity()).load(Hbean.getData().get(VideoTwoIndex).getItems().get(l + 1).getCoverUrl()).placeholder(R.mipmap.yindaoimage).centerCrop().into(back_image2);
                    add_L_eight.addView(mView);
                }
                main_L.addView(AddView);
                break;
            case 8:
                // The coupon column is built the same way as case 2, one child of main_L per item.
                // The coupon removal in onSuccess and AddIndex count on that per-item layout.
                for (int i = 0; i < Hbean.getData().get(Activity129Index).getItems().size(); i++) {
                    AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_view2, null, false);
                    RoundedImageView activity_image = AddView.findViewById(R.id.activity_image);
                    Glide.with(getActivity()).load(Hbean.getData().get(Activity129Index).getItems().get(i).getFilePath()).placeholder(R.mipmap.singleimage).centerCrop().into(activity_image);

                    int finalT = i;
                    activity_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpView(Activity129Index, finalT);
                        }
                    });

                    main_L.addView(AddView);
                }
                break;
        }
    }

    @Override
    public void OnBannerClick(int i) {
        JumpView(BannerIndex, i);
    }

    /**
     * Style, image loader, delay and listener are set before setImages and start. The library
     * comment here says the image list must be set last, just before start.
     */
    private void setBanner() {
        //设置banner样式
        banner.setBannerStyle(6);
        //设置图片加载器
        banner.setImageLoader(new CustomRoundedImageLoader());
        //设置轮播时间
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(this);
        //banner设置方法全部调用完毕时最后调用
        banner.setImages(BannerimageUrl);
        banner.start();
    }

    @Override
    public void onResume() {
        // Restarts the carousel on return only when a banner exists and has images to cycle.
        super.onResume();

        //开始轮播
        if (banner != null) {
            if (BannerimageUrl.size() > 0) {
                banner.start();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            GetISrecive();
        }
    }

    /**
     * Sets show to true so that later GetISrecive calls go through, then either starts the load
     * chain or shows the error panel when the network check fails.
     */
    public void GetMainData() {
        show = true;
        if (Tools.CheckNetWork(getActivity())) {
            Neterr_R.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            GetData();
        } else {
            Neterr_R.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * First link of the load chain. The AppInstallBean response leads on to the home data request
     * in onSuccess.
     */
    public void GetData() {
        NetWorkUtil.GetAppInstall(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown and the close-button message go with the fragment.
        myhandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (BannerimageUrl.size() > 0) {
            //结束轮播
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fresh:
                GetMainData();
                break;
        }
    }

    /**
     * Removes a single child of main_L: type 2 removes index 2 and type 3 removes index 3. Other
     * values do nothing.
     */
    public void RemoveIndex(int type) {
        if (type == 2) {
            main_L.removeViewAt(2);
        } else if (type == 3) {
            main_L.removeViewAt(3);
        }
    }

    public void AddIndex() {
        // Activity129Index 0 means no coupon block, as in onSuccess.
        if (Activity129Index != 0 && Hbean.getData().get(Activity129Index) != null) {
            for (int i = 0; i < Hbean.getData().get(Activity129Index).getItems().size(); i++) {
                AddView = LayoutInflater.from(getActivity()).inflate(R.layout.main_addview_view2, null, false);
                RoundedImageView activity_image = AddView.findViewById(R.id.activity_image);
                Glide.with(getActivity()).load(Hbean.getData().get(Activity129Index).getItems().get(i).getFilePath()).centerCrop().into(activity_image);

                int finalT = i;
                activity_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpView(Activity129Index, finalT);
                    }
                });

                // The items go back in their order from index 2: items A, B, C become children 2
                // to 4.
                main_L.addView(AddView, 2 + i);
            }
        }
    }

    /**
     * Builds one lesson area card and inserts it into main_L at the given child index. Type 6 is
     * an information prompt, 7 a full lesson card, 8 a teacher card and 9 a lock card. Any other
     * type adds nothing. position must not exceed main_L's child count, or ViewGroup.addView
     * throws IndexOutOfBoundsException.
     */
    public void AddLessionView(int position, int type, MainViewBean.DataBean.ItemBean item) {
        if (type == 6) {
            // The information prompt opens EnterInformationActivity for a result through the
            // hosting activity with Frag_Dialog.ENTERINFORMATION_CODE, so that activity receives
            // the result, not this fragment.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_information, null, false);
            ImageView go_information = view.findViewById(R.id.go_information);
            go_information.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), EnterInformationActivity.class);
                    intent.putExtra("type", 0);
                    getActivity().startActivityForResult(intent, Frag_Dialog.ENTERINFORMATION_CODE);
                }
            });
            main_L.addView(view, position);
        } else if (type == 7) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_lessionview, null, false);
            TextView lession_code = view.findViewById(R.id.lession_code);
            // Subject 1 shows a level label for levels 0 through 5. A level outside that range
            // leaves the layout's default text. Every other subject gets one fixed label.
            if (item.getSubjectId() == 1) {
                if (item.getLevelNo() == 0) {
                    lession_code.setText("Level 0");
                }
                if (item.getLevelNo() == 1) {
                    lession_code.setText("Level 1");
                }
                if (item.getLevelNo() == 2) {
                    lession_code.setText("Level 2");
                }
                if (item.getLevelNo() == 3) {
                    lession_code.setText("Level 3");
                }
                if (item.getLevelNo() == 4) {
                    lession_code.setText("Level 4");
                }
                if (item.getLevelNo() == 5) {
                    lession_code.setText("Level 5");
                }

            } else {
                lession_code.setText("体验课");
            }

            ImageView free = view.findViewById(R.id.free);
            // The VISIBLE set here is overwritten right below, so only subject 3 ends up showing
            // the image.
            free.setVisibility(View.VISIBLE);
            if (item.getSubjectId() == 3) {
                free.setVisibility(View.VISIBLE);
            } else {
                free.setVisibility(View.GONE);
            }

            TextView lession_time = view.findViewById(R.id.lession_time);
            // An empty or null time string hides the label with INVISIBLE, which keeps the row's
            // height.
            if (TextUtils.isEmpty(item.getMakeTimestr())) {
                lession_time.setVisibility(View.INVISIBLE);
            } else {
                lession_time.setVisibility(View.VISIBLE);
                lession_time.setText("" + item.getMakeTimestr());
            }

            TextView goupdate = view.findViewById(R.id.goupdate);
            if (item.isShowReroute()) {
                goupdate.setVisibility(View.VISIBLE);
            } else {
                goupdate.setVisibility(View.GONE);
            }
            LinearLayout content_L = view.findViewById(R.id.content_L);
            content_L.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A putStatus of 0 makes the card body inert. Any other value opens the lesson
                    // detail with the course and booking ids as strings.
                    if (item.getPutStatus() != 0) {
                        Intent intent = new Intent(getActivity(), LessionDetailActivity.class);
                        intent.putExtra("courseId", "" + item.getId());
                        intent.putExtra("makeId", "" + item.getMakeId());
                        startActivity(intent);
                        Tools.Point(getActivity(), "Go_LessionDetail");
                    }
                }
            });
            // The reroute button opens the booking screen with the same ids plus the expiry day
            // count, also passed as a string.
            goupdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BookLessionActivity.class);
                    intent.putExtra("courseId", "" + item.getId());
                    intent.putExtra("makeId", "" + item.getMakeId());
                    intent.putExtra("day", "" + item.getExpiryDay());
                    startActivity(intent);
                    Tools.Point(getActivity(), "Go_UpdateBook");
                }
            });

            TextView lession_name = view.findViewById(R.id.lession_name);
            lession_name.setText(item.getName());

            TextView lession_unitname = view.findViewById(R.id.lession_unitname);
            lession_unitname.setText(item.getCourseNoStr());

            LinearLayout shengyu_L = view.findViewById(R.id.shengyu_L);
            TextView shengyutime = view.findViewById(R.id.shengyutime);
            // Remaining-days visibility is decided by a series of checks, and later ones override
            // earlier ones. Subject 2 shows the days unless status is 2, 3 or 4 or classStatus is
            // 2. Subject 1 always hides them. Subject 3 shows them unless status is 2. A putStatus
            // of 0 finally hides them for any subject.
            if (item.getSubjectId() == 2) {
                if (item.getStatus() == 2 || item.getStatus() == 3 || item.getStatus() == 4) {
                    shengyu_L.setVisibility(View.GONE);
                } else {
                    if (item.getClassStatus() == 2) {
                        shengyu_L.setVisibility(View.GONE);
                    } else {
                        shengyu_L.setVisibility(View.VISIBLE);
                        shengyutime.setText(item.getExpiryDay() + "天");
                    }
                }
            }
            if (item.getSubjectId() == 1) {
                shengyu_L.setVisibility(View.GONE);
            }
            if (item.getSubjectId() == 3) {
                if (item.getStatus() == 2) {
                    shengyu_L.setVisibility(View.GONE);
                } else {
                    shengyu_L.setVisibility(View.VISIBLE);
                    shengyutime.setText(item.getExpiryDay() + "天");
                }
            }
            if (item.getPutStatus() == 0) {
                shengyu_L.setVisibility(View.GONE);
            }

            RelativeLayout chakan_R = view.findViewById(R.id.chakan_R);

            // These are local views for this card. They are copied into the countdown fields only
            // when the card has a countdown.
            TextView chakantime = view.findViewById(R.id.chakantime);
            chakantime.setVisibility(View.GONE);
            TextView chakan = view.findViewById(R.id.chakan);
            // classStatus 1 opens the booking screen. Any other value opens the lesson detail, so
            // the label chosen below and the target screen stay in step.
            chakan_R.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getClassStatus() == 1) {
                        Intent intent = new Intent(getActivity(), BookLessionActivity.class);
                        intent.putExtra("courseId", "" + item.getId());
                        intent.putExtra("makeId", "" + item.getMakeId());
                        intent.putExtra("day", "" + item.getExpiryDay());
                        startActivity(intent);
                        Tools.Point(getActivity(), "Go_Book");
                    } else {
                        Intent intent = new Intent(getActivity(), LessionDetailActivity.class);
                        intent.putExtra("courseId", "" + item.getId());
                        intent.putExtra("makeId", "" + item.getMakeId());
                        startActivity(intent);
                        Tools.Point(getActivity(), "Go_Lession");
                    }
                }
            });
            // Styles the action button by classStatus. A classStatus of 0 hides it, and any value
            // other than 0, 1 or 2 leaves the layout's default look.
            if (item.getClassStatus() == 1) {
                chakan.setText("去约课");
                chakan.setTextColor(getActivity().getResources().getColor(R.color.color33));
                chakan_R.setBackground(getActivity().getResources().getDrawable(R.drawable.background_appcolor33circular20dp));
            } else if (item.getClassStatus() == 2) {
                chakan.setText("去上课");
                chakan.setTextColor(getActivity().getResources().getColor(R.color.color2));
                chakan_R.setBackground(getActivity().getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
            } else if (item.getClassStatus() == 0) {
                chakan_R.setVisibility(View.GONE);
            }
            // Subject 2 hides the action button for statuses 3 and 4, even if classStatus styled
            // it above.
            if (item.getSubjectId() == 2) {
                if (item.getStatus() == 3 || item.getStatus() == 4) {
                    chakan_R.setVisibility(View.GONE);
                }
            }
            //首页上课按钮
            if (item.getSecond() != null) {
                chakantime.setVisibility(View.VISIBLE);
                TotleTime = item.getSecond();
                chakantime.setText("" + Tools.getTimeFromInt(TotleTime));
                chakan.setText("后上课");
                chakan.setTextColor(getActivity().getResources().getColor(R.color.color2));
                chakan_R.setBackground(getActivity().getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
                // Pending ticks are removed before a new one is posted, so only one countdown
                // chain runs. TotleTime, chakan and chakantime are single fields, pointed only at
                // a card with a countdown, so the ticks update the last such card built.
                this.chakantime = chakantime;
                this.chakan = chakan;
                myhandler.removeMessages(100);
                myhandler.sendEmptyMessageDelayed(100, 1000);
            }

            ImageView nofinish_image = view.findViewById(R.id.nofinish_image);
            // Status picks the badge icon. Status 2 also repaints the action button, and because
            // this runs last, that look wins over the classStatus and countdown styling.
            if (item.getStatus() == 2) {
                nofinish_image.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.mipmap.overdue_icon).fitCenter().into(nofinish_image);
                chakan.setTextColor(getActivity().getResources().getColor(R.color.white));
                chakan_R.setBackground(getActivity().getResources().getDrawable(R.drawable.background_circular20dp));
            } else if (item.getStatus() == 3) {
                nofinish_image.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.mipmap.absent_icon).fitCenter().into(nofinish_image);
            } else if (item.getStatus() == 4) {
                nofinish_image.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.mipmap.unfinish_icon).fitCenter().into(nofinish_image);
            } else if (item.getStatus() == 1) {
                nofinish_image.setVisibility(View.GONE);
            } else {
                nofinish_image.setVisibility(View.GONE);
            }

            RoundedImageView lession_image = view.findViewById(R.id.lession_image);
            // The course cover loads with no placeholder, so the image view stays empty until
            // Glide finishes.
            Glide.with(getActivity()).load(item.getCourseCover()).centerCrop().into(lession_image);

            main_L.addView(view, position);
        } else if (type == 9) {
            // The lock card's button casts the hosting activity to MainActivity, so this card may
            // only be shown while hosted by MainActivity.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_lessionlock, null, false);
            ImageView go_lessionlock = view.findViewById(R.id.go_lessionlock);
            go_lessionlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).GotoPage();
                }
            });
            main_L.addView(view, position);
        } else if (type == 8) {// 老师简历
            // The teacher card opens the web view at Contants.TeacherURL with an empty title.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_teacherview, null, false);
            ImageView go_teacherview = view.findViewById(R.id.go_teacherview);
            go_teacherview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(getActivity(), WebviewActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", Contants.TeacherURL);
                    startActivity(intent);
                }
            });
            main_L.addView(view, position);
        }

    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof Home_View_Bean) {
            Hbean = (Home_View_Bean) response;
            // Clears the stack, caches the new bean for the next cold start and redraws, then asks
            // for the lesson view. Lesson cards are therefore inserted into a stack that already
            // holds the blocks.
            main_L.removeAllViews();
            SharedPreferencesUtil.putBean(getActivity(), "HomeBean", Hbean);
            HomeView();
            NetWorkUtil.Main_UserView(getActivity(), this);
        }
        if (response instanceof UserISReciveBean) {
            userISReciveBean = (UserISReciveBean) response;
            // Dialog logic runs only while MainActivity.indexPosition is 0. The coupon removal
            // further down does not depend on that check.
            if (MainActivity.indexPosition == 0) {
                // When the stored "ispro" flag is true, or missing (the default is true), the pass
                // view is shown and neither dialog is considered.
                if (SharedPreferencesUtil.getBoolean(getActivity(), "ispro", true)) {
                    MainActivity.pass_R.setVisibility(View.VISIBLE);
                } else {
                    MainActivity.pass_R.setVisibility(View.GONE);

                    // The free-offer dialog shows while MainActivity.red is 0, and red is set to 1
                    // right away. That is once per value of MainActivity's static counter. redopen
                    // then blocks the coupon dialog.
                    if (!userISReciveBean.getData().isObtainFree()) {
                        if (MainActivity.red == 0) {
                            MainActivity.red = 1;
                            MainActivity.redopen = true;
                            Frag_Dialog.showDialog(getActivity(), this);
                        }
                    } else {
                        // The coupon dialog needs three things: the experience not yet obtained,
                        // no free-offer dialog opened, and a stored flag129 of 0. Writing 1 right
                        // after showing the dialog means it appears only once for as long as that
                        // stored value stays 1.
                        if (!userISReciveBean.getData().isObtainExperience() && !MainActivity.redopen && SharedPreferencesUtil.getInt(getActivity(), "flag129", 0) == 0) {
                            show129Dialog(getActivity(), this);
                            SharedPreferencesUtil.putInt(getActivity(), "flag129", 1);
                            isopen = true;
                        }
                    }
                }
            }
            // While isopen is true, the coupon block's children from index 2 are removed, one
            // per item. AddIndex puts the coupon images back from index 2 when the dialog is
            // closed without the submit button.
            if (Activity129Index != 0) {
                if (isopen) {
                    for (int i = 0; i < Hbean.getData().get(Activity129Index).getItems().size(); i++) {
                        main_L.removeViewAt(2);
                    }
                }
            }

        }
        if (response instanceof AppInstallBean) {
            // An unsuccessful install response skips the version check and the receive-status
            // call, but the home data is still requested below.
            appInstallBean = (AppInstallBean) response;
            if (appInstallBean.isSuccess()) {
                boolean isinstall = false;
                String[] serviceV = appInstallBean.getData().getVersionNo().split("\\.");
                String[] localhostV = TDevice.getVersionName(getActivity()).split("\\.");
                // Segments are compared as integers from the left. The prompt fires when the
                // server version has more segments than the local one, or when the first segment
                // that differs is greater on the server. Example: server "1.2.1"
                // against local "1.2" prompts at the third segment, and "1.3" against "1.2.5"
                // prompts at the second. A non-numeric segment makes Integer.parseInt throw
                // NumberFormatException.
                for (int l = 0; l < serviceV.length; l++) {
                    if (l > localhostV.length - 1) {
                        ShowInstall();
                        isinstall = true;
                        break;
                    } else if (Integer.parseInt(serviceV[l]) == Integer.parseInt(localhostV[l])) {
                        continue;
                    } else if (Integer.parseInt(serviceV[l]) > Integer.parseInt(localhostV[l])) {
                        ShowInstall();
                        isinstall = true;
                        break;
                    } else {
                        break;
                    }
                }
                // When the update prompt is shown, the receive status is not requested here.
                // ShowInstall requests it itself in the case where the prompt is skipped.
                if (!isinstall) {
                    GetISrecive();
                }
            }
            NetWorkUtil.GetHome_Data(getActivity(), this);
        }
        if (response instanceof MainViewBean) {
            // Lesson card i goes to child index i + 2, or to i + 3 when a coupon column exists and
            // its images are in the stack. Example: with a coupon column and the dialog closed,
            // two cards land at indices 3 and 4. With the dialog open, those images have been
            // removed and the cards go to 2 and 3.
            mainViewBean = (MainViewBean) response;
            if (!isopen) {
                if (Activity129Index == 0) {
                    if (mainViewBean.isSuccess()) {
                        for (int i = 0; i < mainViewBean.getData().size(); i++) {
                            AddLessionView(i + 2, mainViewBean.getData().get(i).getHeadType(), mainViewBean.getData().get(i).getItem());
                        }
                    }
                } else {
                    if (mainViewBean.isSuccess()) {
                        for (int i = 0; i < mainViewBean.getData().size(); i++) {
                            AddLessionView(i + 3, mainViewBean.getData().get(i).getHeadType(), mainViewBean.getData().get(i).getItem());
                        }
                    }
                }
            } else {
                if (mainViewBean.isSuccess()) {
                    for (int i = 0; i < mainViewBean.getData().size(); i++) {
                        AddLessionView(i + 2, mainViewBean.getData().get(i).getHeadType(), mainViewBean.getData().get(i).getItem());
                    }
                }
            }

        }
    }

    /**
     * Publishes the install data through the static Contants fields and hides the pass view before
     * any dialog is shown.
     */
    public void ShowInstall() {
        Contants.appInstallBean = appInstallBean;
        Contants.AppInstallResult = true;
        MainActivity.pass_R.setVisibility(View.GONE);
        // 获取当前日期
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based. The key year * 10000 + month * 100 + day still grows with
        // every later day, because month * 100 + day stays below 10000 and never reaches the next
        // year's step.
        int day = c.get(Calendar.DAY_OF_MONTH);

        String vdesc = appInstallBean.getData().getVersionDesc().replaceAll("↵", "\n");
        if (appInstallBean.getData().getUpdateMode() == 0) {
            // For update mode 0, the prompt shows at most once per day, tracked by the stored
            // InstallTime key. On a day it has already shown, the receive-status request goes out
            // instead.
            if (SharedPreferencesUtil.getLong(getActivity(), "InstallTime", 0) == 0 || SharedPreferencesUtil.getLong(getActivity(), "InstallTime", 0) < year * 10000L + month * 100 + day) {
                Tools.NewVisionDialog(getActivity(), vdesc, appInstallBean.getData().getAppPackage(), appInstallBean.getData().getVersionNo(), true);
                SharedPreferencesUtil.putLong(getActivity(), "InstallTime", year * 10000L + month * 100 + day);
            } else {
                GetISrecive();
            }
        } else {
            // Any update mode other than 0 shows the prompt on every check with the last argument
            // false, and no receive-status request follows.
            Tools.NewVisionDialog(getActivity(), vdesc, appInstallBean.getData().getAppPackage(), appInstallBean.getData().getVersionNo(), false);
        }
    }

    /**
     * Gate for GetISrecive. GetMainData sets it to true.
     */
    public boolean show = true;

    /**
     * Asks for the receive status only while show is true. The response is handled in the
     * UserISReciveBean branch of onSuccess.
     */
    public void GetISrecive() {
        if (show) {
            NetWorkUtil.GetUserISrecive(getActivity(), this);
        }
    }

    /**
     * Shows the coupon dialog centred and full-width. The close button stays hidden until message
     * 1 reveals it two seconds after showing. Closing without the submit button puts the coupon
     * images back through AddIndex.
     */
    public void show129Dialog(Activity mContext, RetrofitListener listener) {
        Dialog mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.receive_129yuancoupon, null);
        mDialog.setContentView(view);

        ImageView submit = view.findViewById(R.id.submit);
        // Stored in the field so that the handler's message 1 can make it visible later.
        colse = view.findViewById(R.id.colse);
        // Submit clears isopen and opens Contants.Deatil129URL in the web view without calling
        // AddIndex, so the coupon images removed in onSuccess are not put back by this path.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(getActivity(), "Open_Infor129");
                mDialog.dismiss();
                isopen = false;
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url", Contants.Deatil129URL);
                intent.putExtra("title", "");
                mContext.startActivity(intent);
            }
        });
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                isopen = false;
                Tools.Point(getActivity(), "Colse_Infor129");
                AddIndex();
            }
        });

        // Covers dismissal that bypasses both buttons, such as the back key. Outside touches
        // cannot cancel the dialog because setCanceledOnTouchOutside is false. The isopen check
        // keeps AddIndex from running once a button has already cleared the flag.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isopen) {
                    Tools.Point(getActivity(), "Colse_Infor129");
                    isopen = false;
                    AddIndex();
                }
            }
        });

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
        // 宽度为屏幕宽度
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The width is taken from the display's default size, so the dialog spans the full screen
        // width. y offsets the window by 20 pixels from its centred gravity.
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();

        lp.y = 20;

        // 将属性设置给窗体
        mDialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        mDialog.show();
        // A background thread waits two seconds and then posts message 1. The handler runs it on
        // its own looper, so the close button is changed on that thread and not on the sleeping
        // one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2 * 1000);
                    myhandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onError(String response) {
        Tools.ShowToast(getActivity(), response);
    }

    @Override
    public void closeRefresh() {
        mRefreshLayout.finishRefresh();
    }

    private SwipeRefreshLayout.OnRefreshListener onRefresh() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetMainData();
            }
        };
    }

    //首页广告
    private void HomeView() {
        Activity129Index = 0;
        BannerimageUrl.clear();
        main_L.removeAllViews();
        if (Hbean.isSuccess()) {
            if (Hbean.getData() != null) {
                // Columns map to AddView cases in column order. Head type 1 goes to case 0, type 2
                // to case 1, type 99 to case 2, and type 100 to case 8 unless isopen is set. Type
                // 3 goes to case 3 for mode 5 and case 4 for mode 7. Type 4 goes to case 6 for
                // mode 5, case 7 for mode 6 and case 5 for mode 8. Any other combination is
                // skipped.
                for (int i = 0; i < Hbean.getData().size(); i++) {
                    if (Hbean.getData().get(i).getHeadType() == 1) {
                        BannerIndex = i;
                        for (int j = 0; j < Hbean.getData().get(i).getItems().size(); j++) {
                            BannerimageUrl.add(Hbean.getData().get(i).getItems().get(j).getFilePath());
                        }
                        AddView(0);
                    } else if (Hbean.getData().get(i).getHeadType() == 2) {
                        SplashIndex = i;
                        AddView(1);
                    } else if (Hbean.getData().get(i).getHeadType() == 99) {
                        Activity0Index = i;
                        AddView(2);
                    } else if (Hbean.getData().get(i).getHeadType() == 100) {
                        // The coupon index is recorded even while isopen skips drawing the column,
                        // so AddIndex can rebuild those images later from this column.
                        Activity129Index = i;
                        if (!isopen) {
                            AddView(8);
                        }
                    } else if (Hbean.getData().get(i).getHeadType() == 3) {
                        if (Hbean.getData().get(i).getMode() == 5) {
                            ImageIndex = i;
                            AddView(3);
                        } else if (Hbean.getData().get(i).getMode() == 7) {
                            ImagetextIndex = i;
                            mList = Hbean.getData().get(i).getItems();
                            AddView(4);
                        }
                    } else if (Hbean.getData().get(i).getHeadType() == 4) {
                        if (Hbean.getData().get(i).getMode() == 5) {
                            VideoIndex = i;
                            AddView(6);
                        } else if (Hbean.getData().get(i).getMode() == 6) {
                            VideoTwoIndex = i;
                            AddView(7);
                        } else if (Hbean.getData().get(i).getMode() == 8) {
                            VideoListIndex = i;
                            vList = Hbean.getData().get(i).getItems();
                            AddView(5);
                        }
                    }
                }
            }
        } else {
            MainActivity.pass_R.setVisibility(View.GONE);
        }

    }

    /**
     * Resolves a tap on item itemIndex of column columnIndex in Hbean. Only urlType 1 starts an
     * activity, opening the web view with the item's urlCon and title.
     */
    private void JumpView(int columnIndex, int itemIndex) {
        if (Hbean.getData().get(columnIndex).getItems().get(itemIndex).getUrlType() == 1) {
            intent = new Intent(getActivity(), WebviewActivity.class);
            intent.putExtra("url", Hbean.getData().get(columnIndex).getItems().get(itemIndex).getUrlCon());
            intent.putExtra("title", Hbean.getData().get(columnIndex).getItems().get(itemIndex).getTitle());
            startActivity(intent);
        } else if (Hbean.getData().get(columnIndex).getItems().get(itemIndex).getUrlType() == 0 || Hbean.getData().get(columnIndex).getItems().get(itemIndex).getUrlType() == 2) {

        } else if (Hbean.getData().get(columnIndex).getItems().get(itemIndex).getUrlType() == 3) {

        }
    }
}
