/*
 * Booking screen for one course: a horizontal strip of bookable dates and a three-column grid of
 * time slots for the selected date. Loading runs as a chain: the "day" extra fetches the dates,
 * the first date is selected and its slots are fetched, and tapping a slot opens a confirm dialog
 * with a PopBean. The date, courseId and makeId fields are shared by the adapters, the click
 * handler and onSuccess, which tells the answers apart by bean type. A BookBean answer is shown in
 * another dialog built from its own message and dialog type.
 */
package com.obdetec.project.Activity.Lession;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Beans.BookBean;
import com.obdetec.project.Beans.BookDataTitleTimeBean;
import com.obdetec.project.Beans.BookTimeBean;
import com.obdetec.project.Beans.PopBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约课程：选择日期和时间段，确认后提交预约
 */
public class BookLessionActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    private String courseId;
    /**
     * Normalised to "0" when the extra is empty or is the text "null".
     */
    private String makeId;
    /**
     * The selected date string; the date strip colours the entry equal to it.
     */
    private String date;
    private List<String> dates = new ArrayList<>();
    private List<BookTimeBean.DataBean> times = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> dateAdapter;
    private BaseQuickAdapter<BookTimeBean.DataBean, BaseViewHolder> timeAdapter;
    private TextView null_R;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booklession;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        ((TextView) findViewById(R.id.title)).setText("预约课程");
        findViewById(R.id.back).setOnClickListener(this);
        null_R = findViewById(R.id.null_R);
        // The intent must carry extras, because getExtras() is used without a null check.
        courseId = getIntent().getExtras().getString("courseId", "");
        makeId = getIntent().getExtras().getString("makeId", "");
        if (makeId.equals("null") || makeId.equals("")) {
            makeId = "0";
        }
        RecyclerView daterecycleview = findViewById(R.id.daterecycleview);
        daterecycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dateAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bookdate) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Selection is found by string equality with date, so calling notifyDataSetChanged
                // after a change recolours every cell.
                int color = getResources().getColor(item.equals(date) ? R.color.orange1 : R.color.text_main);
                TextView week = helper.getView(R.id.bookweek);
                week.setText("周" + Tools.getWeek(Tools.parseServerTime(item)));
                week.setTextColor(color);
                TextView day = helper.getView(R.id.bookdate);
                // The label drops the first five characters of the date string.
                day.setText(item.substring(5));
                day.setTextColor(color);
                helper.addOnClickListener(R.id.bookdate_L);
            }
        };
        dateAdapter.setNewData(dates);
        dateAdapter.setOnItemChildClickListener(this);
        daterecycleview.setAdapter(dateAdapter);
        RecyclerView timerecycleview = findViewById(R.id.timerecycleview);
        timerecycleview.setLayoutManager(new GridLayoutManager(this, 3));
        timeAdapter = new BaseQuickAdapter<BookTimeBean.DataBean, BaseViewHolder>(R.layout.item_booktime) {
            @Override
            protected void convert(BaseViewHolder helper, BookTimeBean.DataBean item) {
                ((TextView) helper.getView(R.id.booktime)).setText(item.getTime());
                helper.addOnClickListener(R.id.booktime);
            }
        };
        timeAdapter.setNewData(times);
        timeAdapter.setOnItemChildClickListener(this);
        timerecycleview.setAdapter(timeAdapter);
        // Starts the chain; the BookDataTitleTimeBean answer selects the first date and fetches
        // its slots.
        NetWorkUtil.GetBookTTimeInformation(this, getIntent().getExtras().getString("day", ""), this);
    }

    /**
     * Always fetches for the current date, so callers set date first.
     */
    private void GetTimes() {
        NetWorkUtil.GetBookTimeInformation(this, courseId, date, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters share this listener, so the adapter reference decides whether a date or a
        // time was tapped.
        if (adapter == dateAdapter) {
            // The date is set before the refresh so that convert sees the new selection.
            date = dates.get(position);
            dateAdapter.notifyDataSetChanged();
            GetTimes();
        } else {
            // The PopBean carries the course, the selected date, the tapped slot's id and makeId
            // to the confirm dialog.
            PopBean bean = new PopBean();
            bean.setCourseId(courseId);
            bean.setDATATIME(date);
            bean.setTimeId("" + times.get(position).getId());
            bean.setMakeId(makeId);
            Tools.TotleshowDialog(this, "确定预约" + date + " " + times.get(position).getTime() + "的课程吗？", 6, bean, this);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof BookDataTitleTimeBean) {
            dates.clear();
            // A null data list is treated like an empty one.
            if (((BookDataTitleTimeBean) object).getData() != null) {
                dates.addAll(((BookDataTitleTimeBean) object).getData());
            }
            dateAdapter.setNewData(dates);
            // With no dates the empty view shows and no slot request is made.
            if (dates.isEmpty()) {
                null_R.setVisibility(View.VISIBLE);
            } else {
                date = dates.get(0);
                GetTimes();
            }
        } else if (object instanceof BookTimeBean) {
            times.clear();
            if (((BookTimeBean) object).getData() != null) {
                times.addAll(((BookTimeBean) object).getData());
            }
            timeAdapter.setNewData(times);
            // The empty view follows the slot list, and it hides again after a date that has
            // slots.
            null_R.setVisibility(times.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (object instanceof BookBean) {
            BookBean.DataBean data = ((BookBean) object).getData();
            // Without data only the server message is shown.
            if (data == null) {
                Tools.ShowToast(this, ((BookBean) object).getMsg());
                return;
            }
            PopBean bean = new PopBean();
            bean.setSoundType(data.getSoundType());
            bean.setUpdataMakeId("" + data.getMakeId());
            Tools.TotleshowDialog(this, data.getMessage(), data.getDialogType(), bean, this);
            // For dialog type 8 the slots of the current date are fetched again while the dialog
            // shows.
            if (data.getDialogType() == 8) {
                GetTimes();
            }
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
