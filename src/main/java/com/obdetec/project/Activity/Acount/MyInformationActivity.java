/*
 * Shows and edits a user profile (avatar, English name, sex and age) kept in a UserSession read
 * from shared preferences under the key "user". Clicks on the profile rows open bottom dialogs
 * with a picker or grid, or start ChoiceNameActivity. Each confirmed change is written into
 * userSession and passed to SaveData, which stores the whole session locally and sends only the
 * changed field plus userId to the server. Avatar choices and upload credentials arrive through
 * onSuccess, and an uploaded photo's URL arrives as a MessageEvent on the main thread.
 * initEventAndData has to run first, because it registers with EventBus and loads userSession,
 * which every handler reads.
 */
package com.obdetec.project.Activity.Acount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdetec.project.Adapter.ChoiceUserimage_Adapter;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.MessageEvent;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.AliOSSBean;
import com.obdetec.project.Beans.ChoiceImageBean;
import com.obdetec.project.Beans.Pickers;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.NewSpaceItemDecoration;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Utils.getPhotoFromPhotoAlbum;
import com.obdetec.project.Views.CircleImageView;
import com.obdetec.project.Views.CustomRecyclerView;
import com.obdetec.project.Views.PickerScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the rows, the child-click listener for the avatar grid, and the
 * callback for each network request made here, so onSuccess tells responses apart by their type.
 */
public class MyInformationActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, RetrofitListener {

    private RelativeLayout image_R, name_R, sex_R, age_R, loading_R;
    private TextView title, age, name, sex;
    private ImageView back;
    private CircleImageView userimage;
    /**
     * Reassigned each time a sex or age dialog opens, so it always points to the picker of the
     * dialog opened last.
     */
    private PickerScrollView pickerscrlllview;
    private List<Pickers> sexlist = new ArrayList<>();
    /**
     * Rebuilt from sexlist on every open, so the picker gets a fresh list. The copy is shallow, so
     * the Pickers objects themselves are shared.
     */
    private List<Pickers> copysexlist = new ArrayList<>();
    private List<Pickers> agelist = new ArrayList<>();
    private List<Pickers> copyagelist = new ArrayList<>();
    private Intent intent;
    private UserSession userSession;
    /**
     * Filled by onSuccess and handed to the avatar dialog, then changed in place by
     * onItemChildClick. It stays empty until the avatar list response arrives.
     */
    private List<ChoiceImageBean.DataBean> imagelist = new ArrayList<>();
    private ChoiceImageBean choiceImageBean;
    private AliOSSBean aliOSSBean;
    /**
     * Set in onActivityResult and read later in onSuccess, once the upload credentials come back.
     */
    private String photoPath;//上传图片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myinformation;
    }

    //点击事件监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.image_R:
                ChoiceImage(userimage, imagelist);
                break;
            case R.id.name_R:
                intent = new Intent(MyInformationActivity.this, ChoiceNameActivity.class);
                // The request code 1000 is matched in onActivityResult to take the new name.
                startActivityForResult(intent, 1000);
                break;
            case R.id.sex_R:

                copysexlist.clear();
                for (int i = 0; i < sexlist.size(); i++) {
                    copysexlist.add(sexlist.get(i));
                }

                ChoiceSex(sex, copysexlist);

                break;
            case R.id.age_R:

                copyagelist.clear();
                for (int i = 0; i < agelist.size(); i++) {
                    copyagelist.add(agelist.get(i));
                }

                ChoiceAge(age, copyagelist);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    //eventbus事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        // A non-empty message is taken as the new avatar URL. It hides the upload spinner, updates
        // the session and saves the change. An empty one tells of a failed upload.
        if (event != null) {
            // A null or empty message falls through to the else branch and counts as a failed
            // upload.
            if (!TextUtils.isEmpty(event.getMessage()))//判断中间是否包含元素
            {
                if (event.getMessage() != null) {
                    loading_R.setVisibility(View.GONE);
                    userSession.avatarUrl = event.getMessage();//封装进对象

                    Map<String, String> map = new HashMap<>();
                    map.put("avatarUrl", userSession.avatarUrl);

                    SaveData(map);
                }
            } else {
                loading_R.setVisibility(View.GONE);
                Tools.ShowToast(this, "上传失败");
            }
        }
    }

    //初始化数据
    @Override
    protected void initEventAndData() {
        // This registration is undone in onDestroy, which checks isRegistered first.
        EventBus.getDefault().register(this);

        AppManager.getAppManager().addActivity(this);

        loading_R = (RelativeLayout) findViewById(R.id.loading_R);
        // Every handler reads and changes this same object, and SaveData writes it back under the
        // same "user" key.
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");

        // The ids are what get stored in userSession.sex and sent to the server. The labels are
        // only shown on screen.
        sexlist.add(new Pickers("男", "1"));
        sexlist.add(new Pickers("女", "2"));

        // Ages run from 3 to 12. Each id is the number as a string, and each label adds 岁, for
        // example id "7" with label "7岁".
        agelist.add(new Pickers("3岁", "3"));
        agelist.add(new Pickers("4岁", "4"));
        agelist.add(new Pickers("5岁", "5"));
        agelist.add(new Pickers("6岁", "6"));
        agelist.add(new Pickers("7岁", "7"));
        agelist.add(new Pickers("8岁", "8"));
        agelist.add(new Pickers("9岁", "9"));
        agelist.add(new Pickers("10岁", "10"));
        agelist.add(new Pickers("11岁", "11"));
        agelist.add(new Pickers("12岁", "12"));


        title = (TextView) findViewById(R.id.title);
        title.setText("个人信息");

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        image_R = (RelativeLayout) findViewById(R.id.image_R);
        image_R.setOnClickListener(this);
        // Returning true consumes the long press, so the plain click handler for image_R does not
        // also run.
        image_R.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Tools.UserImageDialog(v, MyInformationActivity.this);
                return true;
            }
        });

        name_R = (RelativeLayout) findViewById(R.id.name_R);
        name_R.setOnClickListener(this);

        sex_R = (RelativeLayout) findViewById(R.id.sex_R);
        sex_R.setOnClickListener(this);

        age_R = (RelativeLayout) findViewById(R.id.age_R);
        age_R.setOnClickListener(this);

        userimage = (CircleImageView) findViewById(R.id.userimage);
        // Memory and disk caching are skipped, so the avatar is fetched again each time the screen
        // opens. On error, user_image is shown.
        Glide.with(this).load(userSession.avatarUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.user_image).centerCrop().into(userimage);
        name = (TextView) findViewById(R.id.name);
        name.setText(userSession.englishName);

        sex = (TextView) findViewById(R.id.sex);

        // "0" means unset and gives a blank label. "1" shows 男, and any other value, such as "2",
        // shows 女.
        if (!"0".equals(userSession.sex)) {
            if ("1".equals(userSession.sex)) {
                sex.setText("男");
            } else {
                sex.setText("女");
            }
        } else {
            sex.setText("");
        }


        age = (TextView) findViewById(R.id.age);
        // "0" gives a blank label. Any other value has 岁 added, so "7" shows as "7岁".
        if ("0".equals(userSession.age)) {
            age.setText("");
        } else {
            age.setText(userSession.age + "岁");
        }


        // Asks for the list of avatar choices. The ChoiceImageBean reply is appended to imagelist
        // in onSuccess.
        NetWorkUtil.GetChoiceUserImage(this, this);
    }

    //选择性别
    private void ChoiceSex(final TextView sextextView, List<Pickers> list) {
        // These are one-element arrays so the anonymous listeners below can change the chosen
        // values. Both start empty.
        final String[] chosenText = {""};
        final String[] chosenId = {""};
        View view = LayoutInflater.from(this).inflate(R.layout.choicesexdialog, null, false);
        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.show();


        pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);

        // With an empty list the picker gets no data and chosenText[0] stays empty.
        if (list.size() > 0) {

            // An empty label means no sex is stored, so the first entry becomes the default. The
            // chosen id follows every scroll; only the sure button puts it into userSession.
            if (TextUtils.isEmpty(sex.getText().toString())) {
                chosenText[0] = list.get(0).getShowConetnt();
                chosenId[0] = list.get(0).getShowId();
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(0);
            } else {

                int index = 0;

                // This looks up the stored id to preselect it. If no id matches, index stays 0 and
                // chosenText[0] stays empty, so confirming without scrolling writes an empty label.
                for (int i = 0; i < list.size(); i++) {

                    if (list.get(i).getShowId().equals(userSession.sex)) {
                        chosenText[0] = list.get(i).getShowConetnt();
                        chosenId[0] = list.get(i).getShowId();
                        index = i;
                    }
                }

                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(index);
            }

        }
        // Each scroll replaces the pending choice. Nothing reaches userSession until sure is
        // pressed.
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

            @Override
            public void onSelect(Pickers pickers) {
                System.out.println("选择：" + pickers.getShowId() + "--银行：" + pickers.getShowConetnt());
                chosenText[0] = pickers.getShowConetnt();
                chosenId[0] = pickers.getShowId();
            }
        });

        ((TextView) view.findViewById(R.id.concel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancelling drops the pending choice, so the label and userSession stay as they
                // were.
                myDialog.dismiss();
            }
        });

        ((TextView) view.findViewById(R.id.sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                myDialog.dismiss();
                // The label gets the text and userSession gets the id. For example, confirming 女
                // shows "女" and stores "2".
                sextextView.setText(chosenText[0]);

                userSession.sex = chosenId[0];
                Map<String, String> map = new HashMap<>();
                map.put("sex", userSession.sex);

                SaveData(map);

            }
        });

    }

    //选择年龄
    private void ChoiceAge(TextView textView, List<Pickers> list) {
        final String[] chosenText = {""};
        final String[] chosenId = {""};
        View view = LayoutInflater.from(this).inflate(R.layout.choiceagedialog, null, false);
        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.show();

        // A final alias, so the sure listener can set the label it was given.
        final TextView ages = textView;

        pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
        if (list.size() > 0) {

            // This mirrors ChoiceSex. An empty label takes the first age, id "3", as the default.
            if (TextUtils.isEmpty(age.getText().toString())) {
                chosenText[0] = list.get(0).getShowConetnt();
                chosenId[0] = list.get(0).getShowId();
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(0);
            } else {

                int index = 0;

                for (int i = 0; i < list.size(); i++) {

                    // Matching is by id against userSession.age, so a stored "7" preselects index
                    // 4.
                    if (list.get(i).getShowId().equals(userSession.age)) {
                        chosenText[0] = list.get(i).getShowConetnt();
                        chosenId[0] = list.get(i).getShowId();
                        index = i;
                    }
                }

                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(index);
            }


        }
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

            @Override
            public void onSelect(Pickers pickers) {
                System.out.println("选择：" + pickers.getShowId() + "--" + pickers.getShowConetnt());
                chosenText[0] = pickers.getShowConetnt();
                chosenId[0] = pickers.getShowId();
            }
        });

        ((TextView) view.findViewById(R.id.concel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.Point(MyInformationActivity.this, "Age_Concle");
                myDialog.dismiss();
            }
        });

        ((TextView) view.findViewById(R.id.sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Tools.Point(MyInformationActivity.this, "Age_Submit");
                myDialog.dismiss();
                // The label gets the picker text, for example "7岁", while userSession.age and the
                // request get only the id "7".
                ages.setText(chosenText[0]);

                userSession.age = chosenId[0];
                Map<String, String> map = new HashMap<>();
                map.put("age", userSession.age);

                SaveData(map);
            }
        });
    }

    //头像
    private void ChoiceImage(final ImageView imageView, final List<ChoiceImageBean.DataBean> list) {
        View view = LayoutInflater.from(this).inflate(R.layout.choiceimagedialog, null, false);
        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.show();

        CustomRecyclerView customRecyclerView = (CustomRecyclerView) view.findViewById(R.id.recycleview);
        // The avatars are laid out in three columns, with a 48 value and a 0 value passed to the
        // spacing decoration.
        customRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //加个分隔线
        customRecyclerView.addItemDecoration(new NewSpaceItemDecoration(48, 0));
        ChoiceUserimage_Adapter choiceUserimage_adapter = new ChoiceUserimage_Adapter();
        choiceUserimage_adapter.setNewData(list);
        customRecyclerView.setAdapter(choiceUserimage_adapter);
        // Taps on the views inside each item go to onItemChildClick, which records Choiceindex for
        // the submit button below.
        choiceUserimage_adapter.setOnItemChildClickListener(this);

        ((TextView) view.findViewById(R.id.submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                // With no avatar choices loaded there is nothing to pick.
                if (list.isEmpty()) {
                    return;
                }

                //imageview改变图片
                Glide.with(MyInformationActivity.this).load(list.get(Choiceindex).getAvatarUrl()).fitCenter().into(imageView);

                userSession.avatarUrl = list.get(Choiceindex).getAvatarUrl();

                Map<String, String> map = new HashMap<>();
                map.put("avatarUrl", userSession.avatarUrl);

                SaveData(map);
            }
        });
    }

    //提交数据
    private void SaveData(Map<String, String> map) {
        // The whole session is stored locally before the request, so the local copy keeps the
        // change even if the request then fails and onError only shows a toast.
        SharedPreferencesUtil.putBean(MyInformationActivity.this, "user", userSession);
        // userId is added to the caller's map, so each request carries the changed field plus the
        // user id, for example {"age":"7","userId":...}.
        map.put("userId", userSession.userid);
        NetWorkUtil.SaveUser_Infor(this, map, this);
    }

    /**
     * Held at activity level, so a choice made in one avatar dialog still counts the next time the
     * dialog opens.
     */
    private int Choiceindex = 0;

    //列表点击事件
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.userimage:
                // All flags are cleared before the tapped item is marked, so only one avatar has
                // type true. setNewData then redraws the grid with that selection.
                for (int i = 0; i < imagelist.size(); i++) {
                    imagelist.get(i).type = false;
                }

                Choiceindex = position;
                imagelist.get(position).type = true;
                adapter.setNewData(imagelist);
                break;
        }
    }

    //startactivityforresult的回调结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {

                    // On API 24 and above the path comes from Tools.cameraSavePath. Below that it
                    // is the encoded path of Tools.uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)//Android7.0及以上
                    {
                        photoPath = String.valueOf(Tools.cameraSavePath);
                    } else {

                        photoPath = Tools.uri.getEncodedPath();
                    }
                    Glide.with(this).load(photoPath).centerCrop().into(userimage);
                    // The spinner stays visible until the upload's MessageEvent reaches
                    // onMoonEvent, or until the UplodImage request fails; either hides it.
                    loading_R.setVisibility(View.VISIBLE);
                    // Asks for upload credentials. The AliOSSBean reply in onSuccess then starts
                    // the upload of photoPath.
                    NetWorkUtil.UplodImage(this, this);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The returned content Uri is turned into a file path before the photo is
                    // shown and uploaded, along the same path as request code 1.
                    photoPath = getPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
                    Glide.with(this).load(photoPath).centerCrop().into(userimage);
                    loading_R.setVisibility(View.VISIBLE);
                    NetWorkUtil.UplodImage(this, this);

                }
                break;
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    // If the "name" extra is missing, an empty string is shown and saved.
                    name.setText(data.getExtras().getString("name", ""));
                    userSession.englishName = data.getExtras().getString("name", "");

                    Map<String, String> map = new HashMap<>();
                    map.put("englishName", userSession.englishName);
                    SaveData(map);
                }
                break;

        }
    }

    //回调
    @Override
    public void onSuccess(Object object) {
        if (object instanceof ChoiceImageBean) {

            choiceImageBean = (ChoiceImageBean) object;
            // addAll appends, so every ChoiceImageBean reply adds to the avatars already held.
            imagelist.addAll(choiceImageBean.getData());
        }

        if (object instanceof AliOSSBean) {
            aliOSSBean = (AliOSSBean) object;

            if (aliOSSBean.isSuccess()) {
                // Passes the local photoPath together with the key id, key secret, security token
                // and bucket name from the response.
                Tools.ReturnImageUrl(this, photoPath, aliOSSBean.getData().getAccessKeyId(), aliOSSBean.getData().getAccessKeySecret(), aliOSSBean.getData().getSecurityToken(), aliOSSBean.getData().getBucketName());
            } else {
                // An unsuccessful credential response hides the spinner without a toast, unlike
                // onError.
                loading_R.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onError(String message) {
        // Any failed request shows its message and hides the upload spinner, even if the spinner
        // was not showing.
        Tools.ShowToast(this, message);
        loading_R.setVisibility(View.GONE);
    }
}
