/*
 * Lets the user pick an English name from two four-column grids, one of recommended names and one
 * of all names, fetched for the sex chosen with the boy and girl buttons. The first fetch uses the
 * sex stored in the saved user session. Both network calls report to onSuccess, which tells the
 * answers apart by bean type and refills the matching list. A tap on a name in either grid ends
 * the screen with that name.
 */
package com.obdetec.project.Activity.Acount;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdetec.project.Adapter.EnglishName_Adapter;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.EnglishNameBean;
import com.obdetec.project.Beans.RecommendEnglishNameBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * English name picker: recommended and all names for a boy (sexType 1) or a girl (sexType 2).
 * A tapped name returns RESULT_OK with the extra "name".
 */
public class ChoiceNameActivity extends BaseActivity implements View.OnClickListener, RetrofitListener, BaseQuickAdapter.OnItemChildClickListener {
    private TextView title, boy, girl;
    private ImageView back;
    private EnglishName_Adapter recommendAdapter, nameAdapter;
    /**
     * Each list instance is handed to its adapter through setNewData, so onSuccess clears and
     * refills it in place.
     */
    private List<String> recommendList = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choicename;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        title = findViewById(R.id.title);
        title.setText("英文名");
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        boy = findViewById(R.id.boy);
        boy.setOnClickListener(this);
        girl = findViewById(R.id.girl);
        girl.setOnClickListener(this);
        recommendAdapter = new EnglishName_Adapter();
        nameAdapter = new EnglishName_Adapter();
        SetList((RecyclerView) findViewById(R.id.recommend_recycleview), recommendAdapter, recommendList);
        SetList((RecyclerView) findViewById(R.id.recycleview), nameAdapter, nameList);
        UserSession userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        // Sex "2" starts on the girl lists; any other value, including null, starts on the boy
        // lists.
        GetData("2".equals(userSession.sex) ? 2 : 1);
    }

    /**
     * Wires one grid to its adapter and list; both adapters share this activity as their
     * child-click listener.
     */
    private void SetList(RecyclerView recyclerView, EnglishName_Adapter adapter, List<String> list) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter.setNewData(list);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Colours the chosen button in the app colour, greys the other, and requests both the
     * recommended and the full list; for example GetData(2) highlights girl and asks for both girl
     * lists.
     */
    private void GetData(int sexType) {
        boy.setTextColor(getResources().getColor(sexType == 1 ? R.color.appcolor : R.color.color8));
        girl.setTextColor(getResources().getColor(sexType == 2 ? R.color.appcolor : R.color.color8));
        NetWorkUtil.GetrecommendEnglishNameList(this, sexType, this);
        NetWorkUtil.GetEnglishNameList(this, sexType, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.boy:
                GetData(1);
                break;
            case R.id.girl:
                GetData(2);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("name", (String) adapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccess(Object bean) {
        // Answers that fail isSuccess leave the names on screen unchanged.
        if (bean instanceof RecommendEnglishNameBean && ((RecommendEnglishNameBean) bean).isSuccess()) {
            recommendList.clear();
            for (RecommendEnglishNameBean.DataBean item : ((RecommendEnglishNameBean) bean).getData()) {
                recommendList.add(item.getName());
            }
            recommendAdapter.setNewData(recommendList);
        }
        if (bean instanceof EnglishNameBean && ((EnglishNameBean) bean).isSuccess()) {
            nameList.clear();
            for (EnglishNameBean.DataBean item : ((EnglishNameBean) bean).getData()) {
                nameList.add(item.getName());
            }
            nameAdapter.setNewData(nameList);
        }
    }

    @Override
    public void onError(String msg) {
        // Errors only show a toast; both grids keep what they last showed.
        Tools.ShowToast(this, msg);
    }

    @Override
    public void closeRefresh() {

    }
}
