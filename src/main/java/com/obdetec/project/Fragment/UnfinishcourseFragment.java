/*
 * Shows the user's unfinished course packages in a vertical list, plus a floating teacher image
 * that can be dragged. GetData clears the list and sends two network requests. It runs when the
 * fragment resumes, when it becomes visible, and when the refresh text is tapped. Both replies
 * arrive in onSuccess and are told apart by bean type. The package reply fills mList and picks
 * which of the list, empty, no-data or network-error panels shows, and the teacher reply sets the
 * image's visibility. Taps on item children open booking, detail, more-package or
 * information-entry screens, while onTouch moves the teacher image and decides whether its click
 * still fires.
 */
package com.obdetec.project.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdetec.project.Activity.EnterInformationActivity;
import com.obdetec.project.Activity.Lession.BookLessionActivity;
import com.obdetec.project.Activity.Lession.LessionDetailActivity;
import com.obdetec.project.Activity.Lession.MorepackageLessionActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Adapter.Lession1_Adapter;
import com.obdetec.project.Base.BaseFragment;
import com.obdetec.project.Beans.MyTeacherBean;
import com.obdetec.project.Beans.NewUnfinishPackageBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Utils.SpaceItemDecoration;
import com.obdetec.project.controls.Frag_Dialog;

import java.util.ArrayList;
import java.util.List;

/*
 * 未完课程列表界面的Fragment
 * */
public class UnfinishcourseFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, View.OnTouchListener, RetrofitListener, View.OnClickListener {
    private RecyclerView recyclerView;
    public ImageView teacherimage, defaultlession_icon;
    /**
     * Backs the adapter: it is refilled from each successful package reply, and position indexes
     * from item clicks are looked up in it.
     */
    public List<NewUnfinishPackageBean.DataBean> mList = new ArrayList<>();
    private Lession1_Adapter lession1_adapter;
    /**
     * lastX and lastY hold the raw screen coordinates of the previous touch event, so each
     * ACTION_MOVE computes only the distance moved since the last event.
     */
    private int lastX, lastY, tiposition;
    /**
     * Bounds used by onTouch to keep the dragged teacher image on screen; both are read once in
     * initFgBaseView.
     */
    private int screenWidth, screenHeight;
    /**
     * iscreat turns true only once the views are found, so setUserVisibleHint does nothing while
     * the views are still null. isdrag is the value onTouch returns.
     */
    private boolean isdrag, iscreat = false;
    private Intent intent;
    /**
     * Time of ACTION_DOWN, compared with endTime at ACTION_UP to tell a tap from a drag.
     */
    private long startTime = 0;
    //结束时触屏的时间
    private long endTime = 0;
    private NewUnfinishPackageBean unfinishPackageBean;
    private MyTeacherBean myTeacherBean;
    private RelativeLayout Neterr_R;
    private LinearLayout null_R, data_empty_R;
    private TextView fresh;
    /**
     * Checked before hiding LessonFragment.unfinish_R and recording the "readunfinish" preference.
     */
    private boolean frist = true;
    private int lingposion;
    private TextView submit;
    /**
     * Both are reset to false at the start of every GetData call.
     */
    private boolean lingfalg = false, tifalg = false;

    @Override
    protected void initFgBaseView(View view) {
        // Set first so setUserVisibleHint knows the views below now exist.
        iscreat = true;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels - 80;
        null_R = view.findViewById(R.id.null_R);
        defaultlession_icon = view.findViewById(R.id.defaultlession_icon);
        defaultlession_icon.setOnClickListener(this);
        Neterr_R = view.findViewById(R.id.Neterr_R);
        fresh = view.findViewById(R.id.fresh);
        fresh.setOnClickListener(this);
        teacherimage = view.findViewById(R.id.teacherimage);
        // Draws the teacher image above the list so it can float over the items while being
        // dragged.
        teacherimage.bringToFront();
        // Gets both a touch and a click listener: a false return from onTouch on a short tap lets
        // the click reach onClick, while a true return on a long press stops it.
        teacherimage.setOnTouchListener(this);
        teacherimage.setOnClickListener(this);
        data_empty_R = view.findViewById(R.id.data_empty_R);
        submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        lession1_adapter = new Lession1_Adapter();
        // The adapter starts with the empty mList; GetData clears this list and notifies the
        // adapter before each reload.
        lession1_adapter.setNewData(mList);
        recyclerView.setAdapter(lession1_adapter);
        lession1_adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a network connection no request is sent; the error panel with its refresh text
        // is shown instead of the list.
        if (Tools.CheckNetWork(getActivity())) {
            Neterr_R.setVisibility(View.GONE);
            GetData();
        } else {
            Neterr_R.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the index of the package whose id matches and scrolls to it; if more than one matches,
     * the last one wins, and if none matches it scrolls to position 0.
     */
    public void Scroll(int id) {
        int inde = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == id) {
                inde = i;
            }
        }
        recyclerView.smoothScrollToPosition(inde);
    }

    /**
     * Empties the list (telling the adapter) and clears both flags before the two requests are
     * sent, so results from a previous load are not mixed into the new one.
     */
    public void GetData() {
        mList.clear();
        lession1_adapter.notifyDataSetChanged();
        lingfalg = false;
        tifalg = false;
        NetWorkUtil.GetNewUnfinishPackageList(getActivity(), this);
        NetWorkUtil.GetMyTeacherInformation(getActivity(), this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!iscreat) return;
        if (isVisibleToUser) {
            if (Tools.CheckNetWork(getActivity())) {
                Neterr_R.setVisibility(View.GONE);
                GetData();
                if (!frist) {
                    // The "readunfinish" preference makes this a one-time action: once stored as
                    // true, later visits leave LessonFragment.unfinish_R alone.
                    if (!SharedPreferencesUtil.getBoolean(getActivity(), "readunfinish", false)) {
                        LessonFragment.unfinish_R.setVisibility(View.GONE);
                        SharedPreferencesUtil.putBoolean(getActivity(), "readunfinish", true);
                    }
                }
            } else {
                Neterr_R.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_lesson_1;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.chakan:
                // A class status of 1 sends the user to booking, which also gets the expiry day;
                // any other status opens the lesson detail instead.
                if (mList.get(position).getUnFinishedCourse().getClassStatus() == 1) {
                    Intent intent = new Intent(getActivity(), BookLessionActivity.class);
                    intent.putExtra("courseId", mList.get(position).getUnFinishedCourse().getId() + "");
                    intent.putExtra("makeId", mList.get(position).getUnFinishedCourse().getMakeId() + "");
                    intent.putExtra("day", mList.get(position).getUnFinishedCourse().getExpiryDay() + "");
                    getActivity().startActivity(intent);
                    Tools.Point(getActivity(), "Go_Book");
                } else {
                    Intent intent = new Intent(getActivity(), LessionDetailActivity.class);
                    intent.putExtra("courseId", mList.get(position).getUnFinishedCourse().getId() + "");
                    intent.putExtra("makeId", mList.get(position).getUnFinishedCourse().getMakeId() + "");
                    getActivity().startActivity(intent);
                    Tools.Point(getActivity(), "Go_Lession");
                }
                break;
            case R.id.gogaiyue_L:
                Intent intent1 = new Intent(getActivity(), BookLessionActivity.class);
                intent1.putExtra("courseId", mList.get(position).getUnFinishedCourse().getId() + "");
                intent1.putExtra("makeId", mList.get(position).getUnFinishedCourse().getMakeId() + "");
                intent1.putExtra("day", mList.get(position).getUnFinishedCourse().getExpiryDay() + "");
                getActivity().startActivity(intent1);
                Tools.Point(getActivity(), "Go_UpdateBook");
                break;
            // Unlike the other cases, this passes the package's own name and id, not its
            // unfinished course's, with type 1, and reuses the shared intent field.
            case R.id.unmore_L:
                intent = new Intent(getActivity(), MorepackageLessionActivity.class);
                intent.putExtra("title", mList.get(position).getName());
                intent.putExtra("id", mList.get(position).getId());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.content_L:
                // A put status of 0 leaves the tap with no effect; any other value opens the
                // lesson detail.
                if (mList.get(position).getUnFinishedCourse().getPutStatus() != 0) {
                    Intent intent2 = new Intent(getActivity(), LessionDetailActivity.class);
                    intent2.putExtra("courseId", mList.get(position).getUnFinishedCourse().getId() + "");
                    intent2.putExtra("makeId", mList.get(position).getUnFinishedCourse().getMakeId() + "");
                    getActivity().startActivity(intent2);
                    Tools.Point(getActivity(), "Go_LessionDetail");
                }
                break;
            case R.id.submit:
                intent = new Intent(getActivity(), EnterInformationActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(Object bean) {
        if (bean instanceof NewUnfinishPackageBean) {
            // Cleared again because a reply may arrive after other changes to mList since GetData
            // ran.
            mList.clear();
            unfinishPackageBean = (NewUnfinishPackageBean) bean;
            if (unfinishPackageBean.isSuccess()) {
                if (unfinishPackageBean.getData() != null && unfinishPackageBean.getData().size() > 0) {
                    data_empty_R.setVisibility(View.GONE);
                    null_R.setVisibility(View.GONE);
                    Neterr_R.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    mList.addAll(unfinishPackageBean.getData());
                    lession1_adapter.setNewData(mList);
                } else {
                    data_empty_R.setVisibility(View.GONE);
                    null_R.setVisibility(View.VISIBLE);
                    Neterr_R.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                // A failed reply with code "201" shows the data_empty_R panel; any other failure
                // code shows the network-error panel with its refresh option.
                if ("201".equals(unfinishPackageBean.getCode())) {
                    data_empty_R.setVisibility(View.VISIBLE);
                    null_R.setVisibility(View.GONE);
                    Neterr_R.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    data_empty_R.setVisibility(View.GONE);
                    null_R.setVisibility(View.GONE);
                    Neterr_R.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            // A JUMPtype of 5 asks for a scroll to MainActivity.lessionid after the list loads. It
            // is reset to 0 first so the scroll happens on this reply only and not on later
            // reloads.
            if (MainActivity.JUMPtype == 5) {
                MainActivity.JUMPtype = 0;
                Scroll(MainActivity.lessionid);
            }
        }
        if (bean instanceof MyTeacherBean) {
            myTeacherBean = (MyTeacherBean) bean;
            if (myTeacherBean.isSuccess()) {
                if (myTeacherBean.getData() != null) {
                    teacherimage.setVisibility(View.GONE);
                } else {
                    teacherimage.setVisibility(View.GONE);
                }
            } else {
                teacherimage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(String errmsg) {
        // Both requests share this callback, so the toast cannot tell which request failed and the
        // panels are left as they were.
        Tools.ShowToast(getActivity(), errmsg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.defaultlession_icon:
                intent = new Intent(getActivity(), EnterInformationActivity.class);
                intent.putExtra("type", 0);
                // Started through the host Activity, so the result for ENTERINFORMATION_CODE is
                // delivered to the Activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, Frag_Dialog.ENTERINFORMATION_CODE);
                break;
            case R.id.fresh:
                // Same steps as a visible-page refresh in setUserVisibleHint, run when the user
                // taps the refresh text on the error panel.
                if (Tools.CheckNetWork(getActivity())) {
                    Neterr_R.setVisibility(View.GONE);
                    GetData();
                    if (!frist) {
                        if (!SharedPreferencesUtil.getBoolean(getActivity(), "readunfinish", false)) {
                            LessonFragment.unfinish_R.setVisibility(View.GONE);
                            SharedPreferencesUtil.putBoolean(getActivity(), "readunfinish", true);
                        }
                    }
                } else {
                    Neterr_R.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.teacherimage:
                intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", Contants.TeacherURL);
                startActivity(intent);
                Tools.Point(getActivity(), "Self_teacher");
                break;
            case R.id.submit:
                intent = new Intent(getActivity(), EnterInformationActivity.class);
                intent.putExtra("type", 0);
                getActivity().startActivityForResult(intent, Frag_Dialog.ENTERINFORMATION_CODE);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                //按下,将标记位设为flase
                isdrag = false;
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                isdrag = true;
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                int l = v.getLeft() + dx;
                int b = v.getBottom() + dy;
                int r = v.getRight() + dx;
                int t = v.getTop() + dy;
                // Each clamp moves both opposite edges so the width and height stay unchanged.
                // With screenWidth 1080 and width 150, a computed right of 1100 becomes right 1080
                // and left 930.
                if (l < 0) {
                    l = 0;
                    r = 0 + v.getWidth();
                }
                if (r > screenWidth) {
                    r = screenWidth;
                    l = r - v.getWidth();
                }
                if (t < 0) {
                    t = 0;
                    b = 0 + v.getHeight();
                }
                // The bottom stops 400 pixels above screenHeight, so the image cannot be dragged
                // into the lowest part of the screen.
                if (b > screenHeight - 400) {
                    b = screenHeight - 400;
                    t = b - v.getHeight();
                }
                setRelativeViewLocation(v, l, t, r, b);
                // Updated after every move so the next dx and dy are measured from this event and
                // not from ACTION_DOWN.
                lastX = (int) event.getRawX();  //相对屏幕左边距离 view的距离
                lastY = (int) event.getRawY();  //相对屏幕顶部的距离 view的距离
                break;
            case MotionEvent.ACTION_UP:
                //手指抬起,根据按下到抬起的时差判断用户是要移动还是要点击
                endTime = System.currentTimeMillis();
                // Holding longer than 100 ms counts as a drag even without movement, so onClick is
                // skipped; a quicker release returns false and the click fires even if the finger
                // moved.
                if ((endTime - startTime) > 100.0) {
                    isdrag = true;
                } else {
                    isdrag = false;
                }
                break;
        }

        //返回true时这次事件被消耗不再继续传送,如果此处返回false,
        //手指抬起时会回调onClick()
        return isdrag;
    }

    /*
     *设置控件的位置
     */
    private void setRelativeViewLocation(View v, int l, int t, int r, int b) {
        // Replaces the view's layout params with fixed size and margins from the parent's top-left
        // corner. The parent must be a RelativeLayout for these rules
        // to apply.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(r - l, b - t);
        // Anchoring to the parent's top-left corner makes the left and top margins equal the
        // clamped l and t from onTouch. Width r - l equals the view's own width because the clamps
        // keep both edges in step.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.setMargins(l, t, 0, 0);
        v.setLayoutParams(layoutParams);
    }
}
