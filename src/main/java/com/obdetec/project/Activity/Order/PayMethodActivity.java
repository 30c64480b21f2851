/*
 * Runs one checkout. On start it loads the goods for type and spuid, and each resume while no
 * address is chosen reloads the address list to pick the default. Every network reply lands in
 * onSuccess, which branches on the reply's class. Submitting needs an address and goes to one of
 * two endpoints. The order number in that reply is kept so the later confirmation can fetch the
 * teacher for the course. addressId is shared by the address steps and the submit check, and 0
 * means none chosen.
 */
package com.obdetec.project.Activity.Order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obdetec.project.Activity.Dress.MyDressActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Beans.AdressListBean;
import com.obdetec.project.Beans.MyTeacherBean;
import com.obdetec.project.Beans.OrderDetailBean;
import com.obdetec.project.Beans.PayReturnBean;
import com.obdetec.project.Beans.PlaceBean;
import com.obdetec.project.Beans.UpdatePasswordBean;
import com.obdetec.project.Beans.WxPayBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.PayMethod;
import com.obdetec.project.Tools.Tools;

import java.text.DecimalFormat;

/**
 * Checkout of an hour package (type 1) or the 129 course (type 2): the goods, the delivery address
 * (the default one, or one chosen in MyDressActivity) and WeChat or Alipay. A payment the backend
 * confirms ends with the teacher's card for the course, or the hour count animation for hours.
 */
public class PayMethodActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {

    /**
     * The goods id from the launching intent, 0 if absent; it is sent both to the detail request
     * and, as a string, to the payment request.
     */
    private int spuid;
    /**
     * Defaults to 1 (hours); only 2 switches to the course endpoint and to the teacher step after
     * payment.
     */
    private int type;
    //1微信 2支付宝
    private int payMode = 2;
    /**
     * Set by ShowAdress or by the picker result; 0 blocks submit and allows the default address
     * from the list to be applied.
     */
    private long addressId;
    /**
     * Kept from the payment reply because the confirmation arrives later as a separate reply and
     * the teacher request needs this number.
     */
    private String orderNum;
    private TextView noadress, adressname, adress, name, price, payprice;
    private ImageView wxcheckimage, wxcheckimage1;
    private RoundedImageView goodsimage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paymethod;
    }

    @Override
    protected void initEventAndData() {
        ((TextView) findViewById(R.id.title)).setText("确认订单");
        spuid = getIntent().getIntExtra("spuid", 0);
        type = getIntent().getIntExtra("type", 1);
        noadress = (TextView) findViewById(R.id.noadress);
        adressname = (TextView) findViewById(R.id.adressname);
        adress = (TextView) findViewById(R.id.adress);
        name = (TextView) findViewById(R.id.name);
        price = (TextView) findViewById(R.id.price);
        payprice = (TextView) findViewById(R.id.payprice);
        goodsimage = (RoundedImageView) findViewById(R.id.goodsimage);
        wxcheckimage = (ImageView) findViewById(R.id.wxcheckimage);
        wxcheckimage1 = (ImageView) findViewById(R.id.wxcheckimage1);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.adress_L).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        wxcheckimage.setOnClickListener(this);
        wxcheckimage1.setOnClickListener(this);
        NetWorkUtil.GetOderDetail(this, type, spuid, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so returning from the picker with an address
        // skips this list request.
        if (addressId == 0) {
            NetWorkUtil.GetAdresslist(this, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.adress_L:
                Intent intent = new Intent(this, MyDressActivity.class);
                // type 1 is passed to MyDressActivity, and the result comes back under request
                // code 100.
                intent.putExtra("type", 1);
                startActivityForResult(intent, 100);
                break;
            case R.id.wxcheckimage:
                // wxcheckimage is the WeChat row and wxcheckimage1 the Alipay row; each tap swaps
                // which one shows the checked icon.
                payMode = 1;
                wxcheckimage.setImageResource(R.mipmap.protect_eye_checkiocn);
                wxcheckimage1.setImageResource(R.mipmap.adress_check_icon);
                break;
            case R.id.wxcheckimage1:
                payMode = 2;
                wxcheckimage1.setImageResource(R.mipmap.protect_eye_checkiocn);
                wxcheckimage.setImageResource(R.mipmap.adress_check_icon);
                break;
            case R.id.submit:
                if (addressId == 0) {
                    Tools.ShowToast(this, "请添加收货地址");
                } else if (type == 2) {
                    // spuid is sent as a string; the endpoint chosen here decides which order the
                    // payment reply belongs to.
                    NetWorkUtil.Get129Paymethod(this, addressId, "" + spuid, payMode, this);
                } else {
                    NetWorkUtil.GetLessionPaymethod(this, addressId, "" + spuid, payMode, this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The picker returns only an id, so the full address is fetched and shown when its
            // PlaceBean reply arrives.
            addressId = data.getIntExtra("id", 0);
            NetWorkUtil.GetAdressDetail(this, (int) addressId, this);
        }
    }

    /**
     * Displays name and phone separated by two spaces, hides the no-address placeholder, and
     * records the id that submit requires.
     */
    private void ShowAdress(long id, String name, String phone, String text) {
        addressId = id;
        noadress.setVisibility(View.GONE);
        adressname.setVisibility(View.VISIBLE);
        adress.setVisibility(View.VISIBLE);
        adressname.setText(name + "  " + phone);
        adress.setText(text);
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof OrderDetailBean) {
            OrderDetailBean bean = (OrderDetailBean) object;
            if (bean.isSuccess()) {
                name.setText(bean.getData().getSpuName());
                // "###.##" keeps at most two decimals and no grouping: 99.0 gives "￥99", 129.5
                // gives "￥129.5" and 1234.5 gives "￥1234.5".
                String money = "￥" + new DecimalFormat("###.##").format(bean.getData().getPrice());
                price.setText(money);
                payprice.setText(money);
                Glide.with(this).load(bean.getData().getSpuCoverUrl()).centerCrop().into(goodsimage);
            } else {
                Tools.ShowToast(this, bean.getMsg());
            }
        }
        // addressId is checked again here because the list reply can arrive after the user has
        // already picked an address, which must not be replaced.
        if (object instanceof AdressListBean && ((AdressListBean) object).isSuccess() && addressId == 0) {
            for (AdressListBean.DataBean item : ((AdressListBean) object).getData()) {
                // Each entry flagged as default is shown, so with more than one such entry the
                // last one in the list is the one that stays.
                if (item.isIsDefault()) {
                    ShowAdress(item.getId(), item.getName(), item.getPhone(), item.getProvinceName() + item.getCityName() + item.getAreaName() + item.getAddress());
                }
            }
        }
        if (object instanceof PlaceBean && ((PlaceBean) object).isSuccess()) {
            PlaceBean.DataBean item = ((PlaceBean) object).getData();
            ShowAdress(item.getId(), item.getName(), item.getPhone(), item.getProvinceName() + item.getCityName() + item.getAreaName() + item.getAddress());
        }
        if (object instanceof PayReturnBean) {
            PayReturnBean bean = (PayReturnBean) object;
            if (!bean.isSuccess()) {
                Tools.ShowToast(this, bean.getMsg());
                return;
            }
            // Stored before the payment app is launched so the confirmation step can use it.
            orderNum = bean.getData().getOrderNum();
            if (payMode == 2) {
                PayMethod.AliPay(this, bean.getData().getAliAppBody(), orderNum);
            } else if (PayMethod.isWxAppInstalled(this)) {
                WxPayBean wxPayBean = new WxPayBean();
                wxPayBean.setAppid(bean.getData().getAppId());
                wxPayBean.setNoncestr(bean.getData().getNonceStr());
                wxPayBean.setPartnerid(bean.getData().getPartnerId());
                wxPayBean.setPrepayid(bean.getData().getPrepayId());
                wxPayBean.setSign(bean.getData().getPaySign());
                wxPayBean.setTimestamp(bean.getData().getTimeStamp());
                PayMethod.WXPay(this, wxPayBean, orderNum, bean.getData().getOutTradeNo());
            } else {
                Tools.ShowToast(this, "请先安装微信");
            }
        }
        // The backend's answer to the payment PayMethod reported.
        if (object instanceof UpdatePasswordBean) {
            if (!((UpdatePasswordBean) object).isSuccess()) {
                Tools.ShowToast(this, ((UpdatePasswordBean) object).getMsg());
            } else if (type == 2) {
                // For the course, the confirmation is followed by a teacher request for this
                // order, answered by the MyTeacherBean branch below.
                NetWorkUtil.PayGetteacherInfor(this, orderNum, this);
            } else {
                // For hours, the static flag is set before the screen closes, and the screen then
                // finishes.
                Contants.ShowbuyAnimal = true;
                finish();
            }
        }
        if (object instanceof MyTeacherBean && ((MyTeacherBean) object).isSuccess()) {
            Tools.showDialog(this, "", (MyTeacherBean) object);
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
