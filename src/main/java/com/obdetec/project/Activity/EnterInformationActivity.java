/*
 * Collects a learner's name, English name, age and English level, saves them into the cached
 * UserSession and sends them to the server, then binds a course from the server's reply.
 * initEventAndData builds the picker lists and fills the fields from the session. Each way of
 * changing a field ends in Check: typing, the two picker dialogs, and the result from
 * ChoiceNameActivity. Check enables the submit button only when all four fields are non-empty. The
 * pickers store ids in ageindex and basicindex, and those ids are what gets sent. A successful
 * save triggers the lesson-binding call, and that reply decides whether to return a result or open
 * the lesson detail screen.
 */
package com.obdetec.project.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdetec.project.Activity.Acount.ChoiceNameActivity;
import com.obdetec.project.Activity.Lession.LessionDetailActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.EnterInformationBean;
import com.obdetec.project.Beans.Pickers;
import com.obdetec.project.Beans.UserInforBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Views.PickerScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterInformationActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private LinearLayout age_L;
    private LinearLayout level_L;
    private TextView age;
    /**
     * agelist is filled once in initEventAndData. cpoyagelist is cleared and refilled from it on
     * every tap before it is handed to the age dialog.
     */
    private List<Pickers> agelist = new ArrayList<>();
    private List<Pickers> cpoyagelist = new ArrayList<>();
    private PickerScrollView pickerscrlllview;
    private ImageView back;
    private TextView title;
    private UserInforBean userInforBean;
    private EnterInformationBean enterInformationBean;
    private TextView gostudy;
    /**
     * Id of the confirmed age. For the "7岁" entry it is "7". This value, not the displayed text,
     * goes into userSession.age and the request.
     */
    private String ageindex;
    private EditText name;
    private TextView english_name;
    private TextView level;
    /**
     * Id of the confirmed level, "1" or "2" from levellist. It is sent as basicEnglish.
     */
    private String basicindex;
    private List<Pickers> levellist = new ArrayList<>();
    private List<Pickers> copylevellist = new ArrayList<>();
    private UserSession userSession;
    private LinearLayout name_L;
    /**
     * One Intent field is reused for every launch and result in this activity, so each path
     * assigns a new instance before using it.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterinformation;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.age_L:
                // The dialog gets its own list object, but the Pickers entries inside it are the
                // same objects as in agelist.
                cpoyagelist.clear();
                for (int i = 0; i < agelist.size(); i++) {
                    cpoyagelist.add(agelist.get(i));
                }
                ChoiceAge(age, cpoyagelist);
                break;
            case R.id.name_L:
                intent = new Intent(EnterInformationActivity.this, ChoiceNameActivity.class);
                // Request code 1000 must match the check in onActivityResult, or the chosen
                // English name is never applied.
                startActivityForResult(intent, 1000);
                break;
            case R.id.level_L:
                copylevellist.clear();
                for (int i = 0; i < levellist.size(); i++) {
                    copylevellist.add(levellist.get(i));
                }
                ChoiceLevel(level, copylevellist);
                break;
            case R.id.gostudy:
                Log.e("sss", english_name.getText().toString() + "++++" + age.getText().toString() + "====" + level.getText().toString());
                // These checks mirror Check. Their order decides which toast appears first: name,
                // then English name, then age, then level.
                if (TextUtils.isEmpty(name.getText().toString())){
                    Tools.ShowToast(this,"请填写姓名");
                    break;
                }
                if (TextUtils.isEmpty(english_name.getText().toString())){
                    Tools.ShowToast(this,"请填写英文姓名");
                    break;
                }
                if (TextUtils.isEmpty(age.getText().toString())){
                    Tools.ShowToast(this,"请选择年龄");
                    break;
                }
                if (TextUtils.isEmpty(level.getText().toString())){
                    Tools.ShowToast(this,"请选择英语基础");
                    break;
                }


                // The session is updated before the map is built, so both carry the same values.
                // Age and level are sent as ids. Picking "8岁" sends age "8".
                userSession.realName=name.getText().toString();
                userSession.englishName=english_name.getText().toString();
                userSession.age=ageindex;
                userSession.basicEnglish=basicindex;
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", userSession.userid);
                map.put("realName", userSession.realName);
                map.put("age", userSession.age);
                map.put("englishName", userSession.englishName);
                map.put("basicEnglish", userSession.basicEnglish);
                // The reply arrives asynchronously in onSuccess or onError, since this activity is
                // passed as the listener.
                SaveData(map);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK with type 1, the same result shape that onSuccess uses when it
        // finishes without opening a lesson.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            intent = new Intent();
            intent.putExtra("type", 1);
            setResult(RESULT_OK, intent);
            finish();
            // Returning true consumes the key, so the default back handling in super does not also
            // run.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initEventAndData() {
        Tools.Point(this,"EnterBaseinfo_Gostudy");
        // The session is read under the key "user". SaveData later writes it back under the same
        // key.
        userSession = (UserSession) SharedPreferencesUtil.getBean(this,"user");
        AppManager.getAppManager().addActivity(this);

        // Each entry pairs display text with an id. There are ten ages, from 3 to 12, and each id
        // is the bare number string.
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

        // Level ids are "1" and "2". A stored "0" is treated as unset when the field is prefilled.
        levellist.add(new Pickers("0基础", "1"));
        levellist.add(new Pickers("非0基础", "2"));


        age_L = (LinearLayout) findViewById(R.id.age_L);
        age_L.setOnClickListener(this);

        level_L = (LinearLayout) findViewById(R.id.level_L);
        level_L.setOnClickListener(this);

        name_L=(LinearLayout)findViewById(R.id.name_L);
        name_L.setOnClickListener(this);

        back = (ImageView) findViewById(R.id.back);
        // The back arrow is hidden, so leaving goes through the hardware back key handled in
        // onKeyDown.
        back.setVisibility(View.GONE);

        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.enter_infor_titletext));

        gostudy = (TextView) findViewById(R.id.gostudy);
        // The button starts disabled. The Check call at the end of this method re-evaluates it
        // after the prefill.
        gostudy.setEnabled(false);
        gostudy.setOnClickListener(EnterInformationActivity.this);

        name=(EditText)findViewById(R.id.name);

        // Only the name field is watched. The other three fields change only through code paths
        // that call Check themselves.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //        这个方法是字符改变后调用。
            @Override
            public void afterTextChanged(Editable editable) {
                Check();
            }
        });


        // These lookups must stay before name.setText below. That setText fires the watcher, and
        // Check reads these fields.
        english_name = (TextView) findViewById(R.id.english_name);
        age = (TextView) findViewById(R.id.age);
        level = (TextView) findViewById(R.id.level);
        // The launching intent must carry extras here. Type 1 changes the button label, and in
        // onSuccess it makes the activity return a result instead of opening a lesson.
        if (getIntent().getExtras().getInt("type", 0) == 1) {
            gostudy.setText("去测评");
        }

        if (!TextUtils.isEmpty(userSession.englishName)){
            english_name.setText(userSession.englishName);
            Settext(english_name);
        }

        // An age of "0" counts as unset. A stored "6" shows "6岁" and sets ageindex to "6", so the
        // age dialog preselects that entry.
        if (!TextUtils.isEmpty(userSession.age)&&!userSession.age.equals("0")){
           age.setText(userSession.age+"岁");
            ageindex=userSession.age;
            Settext(age);
        }

        if (!TextUtils.isEmpty(userSession.realName)){
            name.setText(userSession.realName);
            Settext(name);
        }

        // The stored level id is mapped back to its display text. If no entry matches, the text
        // stays empty but the field is still styled as filled.
        if (!TextUtils.isEmpty(userSession.basicEnglish)&&!userSession.basicEnglish.equals("0")){
            basicindex=userSession.basicEnglish;
            for (int i = 0; i < levellist.size(); i++) {
                if (levellist.get(i).getShowId().equals(basicindex)){
                    level.setText(levellist.get(i).getShowConetnt());
                }
            }
            Settext(level);
        }
        // This call covers the case where no setText above fired the name watcher, for example
        // when the stored realName is empty.
        Check();


    }

    /**
     * The nested checks enable the button with the app-colour background only when all four fields
     * have text. Any empty field disables it and uses the plain background.
     */
    private void Check() {
        if (TextUtils.isEmpty(name.getText().toString())){
            gostudy.setEnabled(false);
            gostudy.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
        }else{
            if (TextUtils.isEmpty(english_name.getText().toString())){
                gostudy.setEnabled(false);
                gostudy.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
            }else{
                if (TextUtils.isEmpty(age.getText().toString())) {
                    gostudy.setEnabled(false);
                    gostudy.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                } else {
                    if (TextUtils.isEmpty(level.getText().toString())) {
                        gostudy.setEnabled(false);
                        gostudy.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                    }else{
                        gostudy.setEnabled(true);
                        gostudy.setBackground(getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
                    }
                }
            }
        }
    }

    /**
     * Applied whenever a field receives a value, so the colour, size and bold face mark the field
     * as filled in.
     */
    private void Settext(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.inputcodetextcolor));
        textView.setTextSize(getResources().getDimensionPixelOffset(R.dimen.sp_6));
        Typeface fondBold = Typeface.defaultFromStyle(Typeface.BOLD);
        textView.setTypeface(fondBold);
    }

    // 选择年龄
    private void ChoiceAge(final TextView textView, List<Pickers> list) {
        // One-element arrays let the anonymous listeners below update these values. The id starts
        // at the current ageindex.
        final String[] text = {""};
        final String[] id = {ageindex};
        final View view = LayoutInflater.from(this).inflate(R.layout.choiceagedialog, null, false);
        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.show();
        pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
        // With an empty list the wheel gets no data. Confirming then writes an empty text and
        // leaves ageindex as it was.
        if (list.size() > 0) {
            if (TextUtils.isEmpty(age.getText().toString())) {
                // An empty field preselects the first entry and its id.
                text[0] = list.get(0).getShowConetnt();
                id[0]=list.get(0).getShowId();
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(0);
            } else {
                // Finds the entry whose id equals ageindex. If none matches, the wheel shows index
                // 0 while text stays empty and id keeps ageindex until the wheel moves.
                int select = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getShowId().equals(ageindex)) {
                        text[0] = list.get(i).getShowConetnt();
                        id[0] = list.get(i).getShowId();
                        select = i;
                    }
                }
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(select);
            }
        }
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                System.out.println("选择：" + pickers.getShowId() + "--银行：" + pickers.getShowConetnt());
                text[0] = pickers.getShowConetnt();
                // The id follows the wheel as it moves; only confirming puts it into ageindex.
                id[0] = pickers.getShowId();
            }
        });
        TextView concel = (TextView) view.findViewById(R.id.concel);
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(EnterInformationActivity.this,"Age_Concle");
                // Cancelling, or tapping outside the dialog, leaves the field and ageindex
                // unchanged.
                myDialog.dismiss();
            }
        });
        TextView sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(EnterInformationActivity.this,"Age_Submit");
                myDialog.dismiss();
                // Only confirming writes the text and ageindex. Without moving the wheel this is
                // the preselected entry.
                textView.setText(text[0]);
                ageindex = id[0];
                Settext(textView);
                Check();
            }
        });

    }

    // 基础英语
    private void ChoiceLevel(final TextView textView, List<Pickers> list) {
        // Works like ChoiceAge but drives basicindex and the level field. A different layout hosts
        // the same picker, cancel and sure ids.
        final String[] text1 = {""};
        final String[] id = {basicindex};
        final View view = LayoutInflater.from(this).inflate(R.layout.choicesexdialog, null, false);
        final Dialog myDialog = new Dialog(this, R.style.DialogTheme);
        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.show();
        pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
        // An empty list leaves the wheel without data, and confirming then writes empty text.
        if (list.size() > 0) {
            // An empty field preselects the first level and its id.
            if (TextUtils.isEmpty(level.getText().toString())) {
                text1[0] = list.get(0).getShowConetnt();
                id[0]=list.get(0).getShowId();
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(0);
            } else {
                // Preselects the entry whose id equals basicindex, falling back to index 0 if none
                // matches.
                int select = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getShowId().equals(basicindex)) {
                        text1[0] = list.get(i).getShowConetnt();
                        id[0] = list.get(i).getShowId();
                        select = i;
                    }
                }
                pickerscrlllview.setData(list);
                pickerscrlllview.setSelected(select);
            }
        }

        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                System.out.println("选择：" + pickers.getShowId() + "--" + pickers.getShowConetnt());
                text1[0] = pickers.getShowConetnt();
                id[0]=pickers.getShowId();
            }
        });
        TextView concel = (TextView) view.findViewById(R.id.concel);
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(EnterInformationActivity.this,"BaseEnglist_Concle");
                // Cancel only closes the dialog. basicindex keeps its previous value.
                myDialog.dismiss();
            }
        });
        TextView sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(EnterInformationActivity.this,"BaseEnglist_Submit");
                myDialog.dismiss();
                // Confirm writes both the display text and basicindex, then re-runs Check so the
                // button reflects the new state.
                textView.setText(text1[0]);
                basicindex = id[0];
                Settext(textView);
                Check();
            }
        });

    }

    // 保存数据
    private void SaveData(Map<String, String> map) {
        // The session is stored locally before the request, so the entered values persist even if
        // the request fails.
        SharedPreferencesUtil.putBean(this,"user",userSession);
        NetWorkUtil.SaveUser_Infor(this, map, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request 1000 is handled. The returned extras must hold "name",
        // which defaults to empty text; an empty name keeps the button disabled.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            english_name.setText(data.getExtras().getString("name",""));
            Settext(english_name);
            Check();
        }
    }

    // 保存完数据 绑定课程
    @Override
    public void onSuccess(Object t) {
        // Two reply types arrive here. A successful UserInforBean from the save starts the lesson
        // binding, and the EnterInformationBean that binding returns decides navigation.
        if (t instanceof UserInforBean){
            userInforBean=(UserInforBean)t;
            if (userInforBean.isSuccess()) {
                NetWorkUtil.BinLession(EnterInformationActivity.this, this);
            }
        }
        if (t instanceof EnterInformationBean) {
            enterInformationBean = (EnterInformationBean) t;
            if (enterInformationBean.isSuccess()) {
                if (enterInformationBean.getData()!=null){
                    // A courseId of 0, or missing data, returns type 1 to the caller. A non-zero
                    // id opens LessionDetailActivity unless the activity was launched with type 1.
                    // courseId 12 is passed as the string "12".
                    if (enterInformationBean.getData().getCourseId()==0){
                        intent = new Intent();
                        intent.putExtra("type", 1);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        // This is the same launch extra that changed the button label in
                        // initEventAndData.
                        if (getIntent().getExtras().getInt("type", 0) == 1) {
                            intent = new Intent();
                            intent.putExtra("type", 1);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            intent = new Intent(EnterInformationActivity.this, LessionDetailActivity.class);
                            intent.putExtra("courseId", enterInformationBean.getData().getCourseId() + "");
                            intent.putExtra("makeId", enterInformationBean.getData().getMakeId() + "");
                            startActivity(intent);
                            Tools.Point(EnterInformationActivity.this,"Go_LessionDetail");
                            finish();
                        }
                    }
                }else{
                    intent = new Intent();
                    intent.putExtra("type", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        }
    }

    @Override
    public void onError(String msg) {
        // Failures only show the message. The fields and button are left as they were, so the user
        // can submit again.
        Tools.ShowToast(EnterInformationActivity.this, msg);
    }

    @Override
    public void closeRefresh() {

    }

}
