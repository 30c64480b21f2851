/*
 * Submit sends both trimmed fields through NetWorkUtil.ExchangeCard with this activity as
 * listener. onSuccess handles only ExchangeCardBean and picks the success or the close icon by
 * isSuccess.
 */
package com.obdetec.project.Activity.Acount;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Beans.ExchangeCardBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;

/**
 * Redeems a class card (number and password) for lesson hours; after a success it returns to the
 * my tab once the answer's toast has gone.
 */
public class ClassCodeActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {

    /**
     * Card number and password inputs; their text is read only when submit is pressed.
     */
    private EditText card_no, card_pass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classcode;
    }

    @Override
    protected void initEventAndData() {
        ((TextView) findViewById(R.id.title)).setText("兑换码");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        card_no = (EditText) findViewById(R.id.card_no);
        card_pass = (EditText) findViewById(R.id.card_pass);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // No local check is made, so empty fields are sent as empty strings.
                NetWorkUtil.ExchangeCard(this, card_no.getText().toString().trim(), card_pass.getText().toString().trim(), this);
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof ExchangeCardBean) {
            ExchangeCardBean bean = (ExchangeCardBean) object;
            if (bean.isSuccess()) {
                Tools.ImageToast(this, R.mipmap.seccess_icon, bean.getMsg());
                // The my tab counts the new hours up.
                Contants.ShowbuyAnimal = true;
                // Set before the delayed finish, so the caller receives RESULT_OK when the screen
                // closes.
                setResult(RESULT_OK);
                // ImageToast closes its dialog after 3 s; the screen goes after it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3500);
            } else {
                // A failed redemption keeps the screen open with the entered values, so the user
                // can try again.
                Tools.ImageToast(this, R.mipmap.close_icon, bean.getMsg());
            }
        }
    }

    @Override
    public void onError(String error) {
        // Request errors only show a toast; no result is set.
        Tools.ShowToast(this, error);
    }

    @Override
    public void closeRefresh() {

    }
}
