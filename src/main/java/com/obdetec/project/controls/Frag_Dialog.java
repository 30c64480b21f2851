/*
 * Builds and shows two full-width, centered dialogs over a given Activity. showDialog hands its
 * two images to Animal: the first loops a waiting animation and, when tapped, gives way to the
 * second. Tapping the second dismisses the dialog, reports the claim through NetWorkUtil and opens
 * EnterInformationActivity for a result under ENTERINFORMATION_CODE. show129Dialog offers a button
 * that opens a web page and a close button that a background thread reveals through myhandler two
 * seconds after showing. showDialog reads and writes static fields of MainActivity.
 */
package com.obdetec.project.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obdetec.project.Activity.EnterInformationActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.SharedPreferencesUtil;

public class Frag_Dialog {

    /**
     * Request code passed to startActivityForResult, so a caller can match the returned result
     * against it.
     */
    public static int ENTERINFORMATION_CODE = 1000;
    /**
     * Static so that myhandler can reach it. Each show129Dialog call overwrites it, so a delayed
     * message reveals the close button of the latest dialog.
     */
    public static ImageView colse;

    public static void showDialog(final Activity mContext, final RetrofitListener retrofitListener) {
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle1);
        //填充对话框的布局
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.receive_0yuancoupon, null);

        dialog.setContentView(inflate);

        ImageView imageView = inflate.findViewById(R.id.coupon_image);
        ImageView imageView1 = inflate.findViewById(R.id.coupon_image1);
        imageView1.setVisibility(View.GONE);
        // Order matters: D_StartAnimal must build Animal.Openanimation before D_LightAnimal's tap
        // handler can start it.
        Animal.D_StartAnimal(mContext, imageView1);
        Animal.D_LightAnimal(mContext, imageView, imageView1);

        // Resets the same two MainActivity flags as the claim button, so closing the dialog any
        // other way leaves them in the same state.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MainActivity.redopen = false;
                MainActivity.IsOpen = true;
            }
        });

        //领取按钮
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Tools.Point(mContext, "Red_Receive");
                MainActivity.redopen = false;
                MainActivity.IsOpen = true;
                //点击领取 刷新UI
                NetWorkUtil.UserRecive(mContext, retrofitListener);
                // Waits one second on the current thread after starting the claim request, then
                // opens the information screen with type 0.
                try {
                    Thread.sleep(1000);
                    Intent intent = new Intent(mContext, EnterInformationActivity.class);
                    intent.putExtra("type", 0);
                    mContext.startActivityForResult(intent, Frag_Dialog.ENTERINFORMATION_CODE);
                    // Reads "ispro" with a default of true, so pass_R is hidden unless that key
                    // holds false.
                    if (SharedPreferencesUtil.getBoolean(mContext, "ispro", true)) {
                        MainActivity.pass_R.setVisibility(View.GONE);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
        //获取当前Activity所在的窗体
        Window mWindow = dialog.getWindow();
        //设置Dialog居中显示
        mWindow.setGravity(Gravity.CENTER);
        //设置点击外部不可取消
        dialog.setCanceledOnTouchOutside(false);

        // Sets the width to the full display width and moves the dialog 20 down from its centered
        // position.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        //设置宽度
        params.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        params.y = 20;//设置偏移
        dialog.getWindow().setAttributes(params);
        mWindow.setAttributes(params);
        //弹出对话框
        if (MainActivity.indexPosition == 0) {
            dialog.show();
        }

    }

    public static void show129Dialog(final Activity mContext, final RetrofitListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.receive_129yuancoupon, null);
        //初始化控件

        dialog.setContentView(inflate);
        ImageView imageView = inflate.findViewById(R.id.submit);
        colse = (ImageView) inflate.findViewById(R.id.colse);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                //跳转到详情网页
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url", Contants.Deatil129URL);
                intent.putExtra("title", "");
                mContext.startActivity(intent);
            }
        });

        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //获取当前Activity所在的窗体
        Window mWindow = dialog.getWindow();
        //设置Dialog居中显示
        mWindow.setGravity(Gravity.CENTER);
        //设置点击外部不可取消
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        //设置宽度
        params.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        params.y = 20;//设置偏移
        dialog.getWindow().setAttributes(params);
        mWindow.setAttributes(params);


        dialog.show();
        //延时显示关闭按钮
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    myhandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Message 1 makes the close button visible, and any other code is ignored. Returning false
     * lets the Handler's own handleMessage also run.
     */
    public static Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    colse.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
