/*
 * Keeps the user's delivery addresses in a list that is reloaded on every onResume and after each
 * successful save or delete. Adding and editing share one bottom-sheet form; editing first fetches
 * the full address as a PlaceBean and fills the form with it. The region is chosen in three picker
 * dialogs in a row: the province answer (ProviceBean) opens the first, and each confirmed choice
 * fetches the next level (AreaBean) until the district is set. The form state (editId, isDefault,
 * codes, names and level) lives in fields shared by the form, the picker and onSuccess, so it
 * always describes the form opened last.
 */
package com.obdetec.project.Activity.Dress;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdetec.project.Adapter.Adress_Adapter;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Beans.AdressListBean;
import com.obdetec.project.Beans.AreaBean;
import com.obdetec.project.Beans.Pickers;
import com.obdetec.project.Beans.PlaceBean;
import com.obdetec.project.Beans.ProviceBean;
import com.obdetec.project.Beans.UpdatePasswordBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.SpaceItemDecoration;
import com.obdetec.project.Views.PickerScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivery addresses: list, add and edit (province, city and district pickers), delete. Opened with
 * type 0 from the my tab; any other type (checkout) returns the tapped address's "id".
 */
public class MyDressActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    /**
     * Read once from the intent extra "type", which defaults to 0.
     */
    private int type;
    /**
     * Shared with adress_adapter; onSuccess clears and refills it in place.
     */
    private List<AdressListBean.DataBean> mList = new ArrayList<>();
    private Adress_Adapter adress_adapter;
    private TextView null_R;
    /**
     * The most recent form dialog; it is closed when a save or delete succeeds.
     */
    private Dialog dialog;
    private EditText name_edit, phone_edit, adress_edit;
    private TextView area_text;
    /**
     * Id of the address being edited, or 0 for a new one; 0 leaves "id" out of the save request.
     */
    private int editId;
    /**
     * Default-address flag shown by defaultimage and sent as "true" or "false".
     */
    private boolean isDefault;
    //省、市、区
    private String[] codes = new String[3];
    private String[] names = new String[3];
    /**
     * Index (0 province, 1 city, 2 district) that the next confirmed picker choice writes to.
     */
    private int level;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mydress;
    }

    @Override
    protected void initEventAndData() {
        ((TextView) findViewById(R.id.title)).setText("收货地址");
        type = getIntent().getIntExtra("type", 0);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        null_R = (TextView) findViewById(R.id.null_R);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        adress_adapter = new Adress_Adapter();
        adress_adapter.setNewData(mList);
        adress_adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adress_adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is also the first load, since initEventAndData requests nothing itself.
        NetWorkUtil.GetAdresslist(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                ShowAdressDialog(null);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AdressListBean.DataBean item = mList.get(position);
        switch (view.getId()) {
            case R.id.adress_L:
                // With type 0 a tap on the row itself is ignored; edit and delete work in both
                // modes.
                if (type != 0) {
                    setResult(RESULT_OK, new Intent().putExtra("id", item.getId()));
                    finish();
                }
                break;
            case R.id.edit:
                // The detail comes back as a PlaceBean, which opens the form already filled in.
                NetWorkUtil.GetAdressDetail(this, item.getId(), this);
                break;
            case R.id.delete:
                NetWorkUtil.DeleteAdresslist(this, "" + item.getId(), this);
                break;
        }
    }

    //新增或编辑地址
    private void ShowAdressDialog(PlaceBean.DataBean bean) {
        // A new Dialog and new views are built on each call, so the field references always point
        // at the latest form.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.adress_popwindow, null);
        dialog.setContentView(contentView);
        name_edit = contentView.findViewById(R.id.name_edit);
        phone_edit = contentView.findViewById(R.id.phone_edit);
        adress_edit = contentView.findViewById(R.id.adress_edit);
        area_text = contentView.findViewById(R.id.area_text);
        final ImageView defaultimage = contentView.findViewById(R.id.defaultimage);
        ((TextView) contentView.findViewById(R.id.title)).setText(bean == null ? "新增收货地址" : "编辑收货地址");
        editId = bean == null ? 0 : bean.getId();
        isDefault = bean != null && bean.isIsDefault();
        // Fresh arrays, so a new address starts with no region and an edit does not reuse picks
        // from an earlier form.
        codes = new String[3];
        names = new String[3];
        if (bean != null) {
            name_edit.setText(bean.getName());
            phone_edit.setText(bean.getPhone());
            adress_edit.setText(bean.getAddress());
            codes = new String[]{bean.getProvinceCode(), bean.getCityCode(), bean.getAreaCode()};
            names = new String[]{bean.getProvinceName(), bean.getCityName(), bean.getAreaName()};
            area_text.setText(names[0] + " " + names[1] + " " + names[2]);
        }
        defaultimage.setImageResource(isDefault ? R.mipmap.protect_eye_checkiocn : R.mipmap.adress_check_icon);
        // Toggling only changes the local flag; the flag is sent when the form is submitted.
        defaultimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDefault = !isDefault;
                defaultimage.setImageResource(isDefault ? R.mipmap.protect_eye_checkiocn : R.mipmap.adress_check_icon);
            }
        });
        area_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap restarts the region choice from the province list.
                NetWorkUtil.GetAdressProvice(MyDressActivity.this, MyDressActivity.this);
            }
        });
        contentView.findViewById(R.id.colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing discards the form without saving.
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(name_edit.getText().toString().trim())) {
                    Tools.ShowToast(MyDressActivity.this, "请输入收货人姓名");
                } else if (TextUtils.isEmpty(phone_edit.getText().toString().trim())) {
                    Tools.ShowToast(MyDressActivity.this, "请输入手机号码");
                } else if (TextUtils.isEmpty(codes[2])) {
                    Tools.ShowToast(MyDressActivity.this, "请选择所在地区");
                } else if (TextUtils.isEmpty(adress_edit.getText().toString().trim())) {
                    Tools.ShowToast(MyDressActivity.this, "请输入详细地址");
                } else {
                    Map<String, String> map = new HashMap<>();
                    if (editId != 0) {
                        map.put("id", editId + "");
                    }
                    map.put("name", name_edit.getText().toString().trim());
                    map.put("phone", phone_edit.getText().toString().trim());
                    map.put("provinceCode", codes[0]);
                    map.put("provinceName", names[0]);
                    map.put("cityCode", codes[1]);
                    map.put("cityName", names[1]);
                    map.put("areaCode", codes[2]);
                    map.put("areaName", names[2]);
                    map.put("address", adress_edit.getText().toString().trim());
                    // The boolean becomes the string "true" or "false".
                    map.put("isDefault", isDefault + "");
                    NetWorkUtil.SaveAdress(MyDressActivity.this, map, MyDressActivity.this);
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Outside touches do not close the form, so a stray tap cannot discard typed input.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is set to the full display width, so the bottom sheet spans the screen.
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    //选择省、市、区：确定后取下一级
    private void ChoiceArea(final List<Pickers> list) {
        // A one-element array lets the anonymous listeners replace the choice. It is preset to the
        // first item because the picker is set to row 0 below. An empty list gives null, and
        // confirm then only closes the dialog.
        final Pickers[] choice = {list.isEmpty() ? null : list.get(0)};
        View view = LayoutInflater.from(this).inflate(R.layout.choicesexdialog, null, false);
        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.show();
        PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
        pickerscrlllview.setData(list);
        pickerscrlllview.setSelected(0);
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                choice[0] = pickers;
            }
        });
        view.findViewById(R.id.concel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker closes first; the next level opens in a new dialog once its list
                // arrives.
                myDialog.dismiss();
                if (choice[0] == null) {
                    return;
                }
                // Trace: confirming a province at level 0 stores its code and name, nulls codes[1]
                // and codes[2], sets level to 1 and requests its cities. The city and then the
                // district go the same way, and at level 2 the label shows all three names.
                codes[level] = choice[0].getShowId();
                names[level] = choice[0].getShowConetnt();
                // Clearing the deeper codes stops a changed province from keeping the old city or
                // district.
                Arrays.fill(codes, level + 1, 3, null);
                if (level < 2) {
                    level++;
                    NetWorkUtil.GetAdressArea(MyDressActivity.this, choice[0].getShowId(), MyDressActivity.this);
                } else {
                    area_text.setText(names[0] + " " + names[1] + " " + names[2]);
                }
            }
        });
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof AdressListBean && ((AdressListBean) object).isSuccess()) {
            mList.clear();
            mList.addAll(((AdressListBean) object).getData());
            adress_adapter.setNewData(mList);
            // The empty-state text shows only when the reloaded list has no addresses.
            null_R.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (object instanceof PlaceBean && ((PlaceBean) object).isSuccess()) {
            ShowAdressDialog(((PlaceBean) object).getData());
        }
        if (object instanceof ProviceBean && ((ProviceBean) object).isSuccess()) {
            // A province list restarts the chain at level 0; AreaBean answers keep the level set
            // by the last confirm.
            level = 0;
            List<Pickers> list = new ArrayList<>();
            for (ProviceBean.DataBean item : ((ProviceBean) object).getData()) {
                list.add(new Pickers(item.getAreaName(), item.getAreaCode()));
            }
            ChoiceArea(list);
        }
        if (object instanceof AreaBean && ((AreaBean) object).isSuccess()) {
            List<Pickers> list = new ArrayList<>();
            for (AreaBean.DataBean item : ((AreaBean) object).getData()) {
                list.add(new Pickers(item.getAreaName(), item.getAreaCode()));
            }
            ChoiceArea(list);
        }
        // The message is shown whether or not the request succeeded; on success the form, if one
        // has been built, is closed and the list reloaded.
        if (object instanceof UpdatePasswordBean) {
            Tools.ShowToast(this, ((UpdatePasswordBean) object).getMsg());
            if (((UpdatePasswordBean) object).isSuccess()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                NetWorkUtil.GetAdresslist(this, this);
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
