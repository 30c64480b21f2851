/*
 * Shows the orders for one status as a paged list and runs the payment flow for a chosen row.
 * onResume and pull-to-refresh reload from page 1, and load-more asks for the next page. Replies
 * come back through onSuccess or onError as the RetrofitListener, which grow mList, switch the
 * empty view and stop the spinner. The pay button opens the multiplication check, a right answer
 * opens the payment-method sheet, and its submit requests payment parameters that onSuccess passes
 * to the WeChat or Alipay call chosen by paytype.
 */
package com.obdetec.project.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdetec.project.Adapter.FamilyLock_Adapter;
import com.obdetec.project.Adapter.Order_Adapter;
import com.obdetec.project.Base.BaseFragment;
import com.obdetec.project.Beans.OrderBean;
import com.obdetec.project.Beans.PayResultBean;
import com.obdetec.project.Beans.WxPayBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.PayMethod;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.NewSpaceItemDecoration;
import com.obdetec.project.Utils.RandomId;
import com.obdetec.project.Utils.SpaceItemDecoration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists orders of statusType in pages, with pull-to-refresh and load-more. Paying for an order first
 * needs a multiplication check, then a WeChat/Alipay choice.
 */
public class OderFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    private RecyclerView recyclerView;
    private Order_Adapter order_adapter;
    /**
     * Rows shown by the list. The list only grows in onSuccess and is emptied before each page-1
     * reload, so rows from earlier pages stay when a new page is appended.
     */
    private ArrayList<OrderBean.DataBean.ListBean> mList = new ArrayList<>();
    private OrderBean orderBean;
    private PayResultBean payResultBean;
    /**
     * One-based number of the page last requested; the next load-more asks for page + 1.
     */
    private int page = 1;
    //订单状态
    public int  statusType;
    /**
     * Payment method picked in showDialog: 1 sends a successful PayResultBean to WeChat and 2 to
     * Alipay; while it is still 0, no payment is started.
     */
    private int paytype = 0;
    private RelativeLayout null_R;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Tells onSuccess which spinner to finish: 1 after pull-to-refresh, 2 after load-more, and 0
     * before either gesture, in which case neither is finished.
     */
    private int RefreshType = 0;

    @Override
    protected void initFgBaseView(View v) {
        null_R = v.findViewById(R.id.null_R);
        mRefreshLayout = v.findViewById(R.id.refreshlayout);
        recyclerView = v.findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        order_adapter = new Order_Adapter();
        // mList is given to the adapter as its data before any load; onSuccess passes it again
        // after each append.
        order_adapter.setNewData(mList);
        recyclerView.setAdapter(order_adapter);
        order_adapter.setOnItemChildClickListener(this);

        //设置 Header 为 经典风格
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        //设置 Footer 为 经典风格
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Marks this as a refresh so onSuccess finishes the header; the list is emptied
                // and redrawn first so page 1 does not land after stale rows.
                RefreshType = 1;
                page = 1;
                mList.clear();
                order_adapter.notifyDataSetChanged();
                NetWorkUtil.GetOderlist(getActivity(), page, statusType, OderFragment.this);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                RefreshType = 2;
                // The page number moves forward before the request. onSuccess moves it back if the
                // page comes back empty or fails, and onError if the request fails, so the next
                // load-more asks for the same page again.
                page += 1;
                NetWorkUtil.GetOderlist(getActivity(), page, statusType, OderFragment.this);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from page 1, dropping old rows first so the list is
        // not doubled; RefreshType keeps its last value.
        page = 1;
        mList.clear();
        order_adapter.notifyDataSetChanged();
        NetWorkUtil.GetOderlist(getActivity(), page, statusType, OderFragment.this);
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.pay:
                //待付款去支付
                Tools.Point(getActivity(),"Center_Order_Pay");
                // The row position is passed as the second argument, an index into mList.
                FamilyLockshowDialog(getActivity(),position);
                break;
        }
    }

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onSuccess(Object object) {
        // Replies are told apart by type: OrderBean is a page of orders, and PayResultBean holds
        // payment parameters.
        if (object instanceof OrderBean) {
            orderBean = (OrderBean) object;
            if (orderBean.isSuccess()) {
                // The page is appended, not swapped in; for example, 10 rows on screen plus a page
                // of 10 gives 20.
                mList.addAll(orderBean.getData().getList());
                order_adapter.setNewData(mList);
                // The empty view is judged by the whole list, so an empty later page keeps the
                // earlier rows visible.
                if (mList.size() == 0) {
                    mRefreshLayout.setVisibility(View.GONE);
                    null_R.setVisibility(View.VISIBLE);
                } else {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    null_R.setVisibility(View.GONE);
                }
                // An empty page steps the page number back so the next load-more asks for it
                // again; for example, if page 3 comes back empty, page returns to 2.
                if(orderBean.getData().getList().size()==0){
                    page-=1;
                }
            }else{
                // A reply whose isSuccess is false also takes the page step back.
                page-=1;
            }

            // This runs after both the success branch and the unsuccessful branch, so the spinner
            // stops either way.
            if (RefreshType == 1) {
                mRefreshLayout.finishRefresh();
            } else if (RefreshType == 2) {
                mRefreshLayout.finishLoadMore();
            }
        }
        if (object instanceof PayResultBean) {
            payResultBean = (PayResultBean) object;
            if (payResultBean.isSuccess()) {
                // paytype holds the value set by the last submit in showDialog.
                if (paytype == 1) {
                    // Without the WeChat app, only a toast is shown and no payment starts.
                    if (PayMethod.isWxAppInstalled(getActivity())) {
                        // Each field becomes a String through + "", so a null value turns into the
                        // text "null" instead of throwing.
                        WxPayBean wxPayBean = new WxPayBean();
                        wxPayBean.setAppid(payResultBean.getData().getAppId() + "");
                        wxPayBean.setNoncestr(payResultBean.getData().getNonceStr() + "");
                        wxPayBean.setPartnerid(payResultBean.getData().getPartnerId() + "");
                        wxPayBean.setPrepayid(payResultBean.getData().getPrepayId() + "");
                        wxPayBean.setSign(payResultBean.getData().getPaySign() + "");
                        wxPayBean.setTimestamp(payResultBean.getData().getTimeStamp() + "");
                        PayMethod.WXPay(getActivity(), wxPayBean, payResultBean.getData().getOrderNum(), payResultBean.getData().getOutTradeNo() + "");
                    } else {
                        Tools.ShowToast(getActivity().getApplicationContext(), "请先安装微信");
                    }
                } else if (paytype == 2) {
                    // Alipay needs only the app body and the order number from the reply.
                    PayMethod.AliPay(getActivity(), payResultBean.getData().getAliAppBody(), payResultBean.getData().getOrderNum());
                }
            }
        }
    }

    /**
     * Bottom sheet for choosing WeChat or Alipay for the order at index in mList and submitting
     * it. index must be a valid position both when the sheet is built and when submit is tapped.
     */
    public void showDialog( int index) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.submitorder_popwindow, null);
        dialog.setContentView(contentView);
        // A one-element array so the click listeners can change it. true means the wxcheckimage
        // option is picked; false, the starting value, means wxcheckimage1.
        final boolean[] choicefalg = {false};
        final ImageView wxcheckimage = contentView.findViewById(R.id.wxcheckimage);
        final ImageView wxcheckimage1 = contentView.findViewById(R.id.wxcheckimage1);

        wxcheckimage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the other option is picked, swapping the two check icons so just
                // one shows as selected.
                if(choicefalg[0]){
                    wxcheckimage1.setImageDrawable(getResources().getDrawable(R.mipmap.protect_eye_checkiocn));
                    wxcheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.adress_check_icon));
                    choicefalg[0] = false;
                }
            }
        });

        wxcheckimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks wxcheckimage only if it is not already picked, so a second tap changes
                // nothing.
                if(!choicefalg[0]){
                    wxcheckimage.setImageDrawable(getResources().getDrawable(R.mipmap.protect_eye_checkiocn));
                    wxcheckimage1.setImageDrawable(getResources().getDrawable(R.mipmap.adress_check_icon));
                    choicefalg[0] = true;
                }
            }
        });

        contentView.findViewById(R.id.colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView mTitle = contentView.findViewById(R.id.title);
        mTitle.setText(mList.get(index).getSpuName());

        TextView price = contentView.findViewById(R.id.payprice);
        // "##0.##" keeps at most two decimals and drops trailing zeros: 12.0 shows "12", 12.5
        // shows "12.5", 3.456 shows "3.46", 0.5 shows "0.5".
        price.setText("￥" + new DecimalFormat("##0.##").format(mList.get(index).getGetMoney()));
        TextView sss = contentView.findViewById(R.id.price);
        contentView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the selection to paytype before the request so onSuccess knows which
                // payment to start. Picking wxcheckimage gives 1; anything else gives 2, including
                // when the user never touched the choice.
                if(choicefalg[0]){
                    paytype = 1;
                }else{
                    paytype = 2;
                }
                // The payment reply arrives later in onSuccess as a PayResultBean; the sheet
                // closes at once without waiting for it.
                NetWorkUtil.GetReturnPaymethod(getActivity(), mList.get(index).getOrderId(), paytype, OderFragment.this);
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        // Anchored to the bottom edge at full display width, 20 pixels up from the bottom; touches
        // outside do not dismiss it.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth(); //设置宽度
        lp.y = 20;//设置Y轴方向高度
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * A multiplication check shown before payment. orderPosition is the order's list position. A
     * right answer opens showDialog for that row. A wrong answer shakes the dialog and makes a new
     * question.
     */
    public void FamilyLockshowDialog(Activity activity, int orderPosition) {
        // The check dialog is built fresh on each pay tap. Its numbers and answers live in the
        // final locals below, which the click listener reads and rewrites.
        final Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.family_lock, null);
        dialog.setContentView(contentView);

        ImageView colse = contentView.findViewById(R.id.colse);
        final LinearLayout family_L = contentView.findViewById(R.id.family_L);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView firstnum = contentView.findViewById(R.id.firstnum);
        final TextView secondnum = contentView.findViewById(R.id.secondnum);
        // The operands are kept only as the text of these views and are parsed back whenever the
        // product is needed.
        firstnum.setText("" + RandomId.getNum(9));
        secondnum.setText("" + RandomId.getNum(9));
        final TextView result = contentView.findViewById(R.id.result);
        final List<String> datalist = new ArrayList<>();
        // Slot of the right answer among the six choices. It sits in a one-element array so a
        // wrong answer can move it.
        final int[] index = {RandomId.getNum(5)};
        // Builds six choices: the true product at slot index[0] and decoys elsewhere, each redrawn
        // while it equals the product. For example, operands 3 and 7 put "21" at slot index[0],
        // and no decoy can be 21, though decoys may repeat each other.
        for (int i = 0; i < 6; i++) {
            if (i == index[0]) {
                datalist.add("" + Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString()));
            } else {
                int pp = RandomId.getNum(90);
                while (pp == Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString())) {
                    pp = RandomId.getNum(90);
                }
                datalist.add("" + pp);
            }

        }
        RecyclerView family_Recycle = contentView.findViewById(R.id.recycleview);
        // Three columns, so the six choices show as two rows of three.
        GridLayoutManager mManager = new GridLayoutManager(activity, 3);
        family_Recycle.setLayoutManager(mManager);
        family_Recycle.addItemDecoration(new NewSpaceItemDecoration(20, 20));
        FamilyLock_Adapter f_adapter = new FamilyLock_Adapter();
        f_adapter.setNewData(datalist);
        family_Recycle.setAdapter(f_adapter);
        f_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.num:
                        //选中一个答案
                        result.setText(datalist.get(position));

                        // Compares the picked value with the product of the current operands
                        // rather than a stored answer, so the check still holds after the question
                        // is rebuilt.
                        if ((Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString())) == Integer.parseInt(result.getText().toString())) {
                            // On a right answer, this dialog closes before the payment sheet opens
                            // for orderPosition.
                            dialog.dismiss();
                            showDialog(orderPosition);
                        } else {
                            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.dialoganim);//加载动画资源文件
                            family_L.startAnimation(shake); //给组件播放动画效果
                            // A wrong answer clears the shown pick and draws new operands, then
                            // rebuilds the choices the same way as at first, so a retry faces a
                            // new question.
                            result.setText("");
                            firstnum.setText("" + RandomId.getNum(9));
                            secondnum.setText("" + RandomId.getNum(9));
                            datalist.clear();
                            index[0] = RandomId.getNum(5);
                            for (int i = 0; i < 6; i++) {
                                if (i == index[0]) {
                                    datalist.add("" + Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString()));
                                } else {
                                    int pp = RandomId.getNum(90);
                                    while (pp == Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString())) {
                                        pp = RandomId.getNum(90);
                                    }
                                    datalist.add("" + pp);
                                }

                            }
                            // datalist is refilled in place and set again so the grid redraws with
                            // the new choices.
                            f_adapter.setNewData(datalist);
                        }
                        break;
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        // Centered at full display width and not dismissed by touches outside; the close button
        // dismisses it without paying.
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = activity.getWindowManager().getDefaultDisplay().getWidth(); //设置宽度
        lp.y = 20;//设置Y轴方向高度
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dialog.show();


    }

    @Override
    public void onError(String s) {
        // The error text is shown as a toast, then whichever spinner is running is finished.
        Tools.ShowToast(getActivity().getApplicationContext(), s);
        // A failed load-more takes its page step back; the turning spinner is finished.
        if (mRefreshLayout.isLoading()) {
            page -= 1;
            mRefreshLayout.finishLoadMore();
        } else if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Does nothing here; the spinners are finished in onSuccess and onError.
     */
    @Override
    public void closeRefresh() {

    }
}
