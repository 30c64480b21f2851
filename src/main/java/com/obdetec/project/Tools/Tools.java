/*
 * Static helpers shared by the app's screens: analytics events, custom toasts, camera and
 * microphone probes, date and duration formatting, a set of modal dialogs, avatar capture and
 * upload, and APK download and install. Callers pass an Activity or Context. Most dialog helpers
 * inflate a layout, wire click listeners that finish, start or report back to that activity, then
 * stretch the window to the full display width before showing it. Static fields carry state
 * between calls: goCamera stores the capture target, the sound dialogs share one MediaPlayer that
 * is released on dismiss, the downloads record the APK path, and myhandler closes ImageToast
 * dialogs. Results come back later through activity request codes (1, 2, 3000, 5000, 7878, 7879),
 * EventBus MessageEvent posts, or the RetrofitListener handed on to NetWorkUtil.
 */
package com.obdetec.project.Tools;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obdetec.project.Activity.Acount.MyAcountActivity;
import com.obdetec.project.Activity.Lession.BookLessionActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.Order.PayMethodActivity;
import com.obdetec.project.Activity.Reprort.TestLevelActivity;
import com.obdetec.project.Adapter.FamilyLock_Adapter;
import com.obdetec.project.Base.MessageEvent;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.MyTeacherBean;
import com.obdetec.project.Beans.PopBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Utils.NewSpaceItemDecoration;
import com.obdetec.project.Utils.RandomId;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Utils.WechatShareManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Every member is static, so callers use Tools.x(...) directly and all static fields are shared
 * across screens for the life of the process.
 */
public class Tools {

    /**
     * Reports an analytics event through MobclickAgent with an attribute map. For "Pay" the map is
     * {result=yes, time=now, Pay=keys}. "Pay1" is reported under the id "Pay" with result=no. Any
     * other id sends only {id=keys}. A null EventId throws NullPointerException at the first
     * equals call.
     */
    public static void Point(Context context, String EventId) {
        Map<String, Object> map = new HashMap<>();
        if (EventId.equals("Pay")) {
            map.put("result", "yes");
            map.put("time", System.currentTimeMillis());
        }
        if (EventId.equals("Pay1")) {
            map.put("result", "no");
            map.put("time", System.currentTimeMillis());
            EventId = "Pay";
        }
        map.put(EventId, "keys");

        MobclickAgent.onEventObject(context, EventId, map);
    }

    /**
     * Shows a long, centred toast built from R.layout.toast, whose TextView with id text receives
     * msg. Like any Toast, it must be created on a thread that has a Looper, normally the main
     * thread.
     */
    public static void ShowToast(Context context, String msg) {
        Toast toast = new Toast(context);
        // 获取自定义View
        View view = View.inflate(context, R.layout.toast, null);
        TextView showTv = (TextView) view.findViewById(R.id.text);
        showTv.setText(msg);
        toast.setView(view);
        // 设置Toast的位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        // 设置显示时长
        toast.setDuration(Toast.LENGTH_LONG);
        // show
        toast.show();
    }

    /**
     * Sets the window's screenBrightness twice; only the second write, value / 255, remains.
     * Callers therefore pass brightness on a 0–255 scale: 255 gives 1.0 (full), and 128 gives
     * about 0.502. The window treats values from 0 to 1 as an override, and a negative value means
     * the system default.
     */
    public static void updateSrceenlight(Activity mcontext, float value) {
        WindowManager.LayoutParams lp = mcontext.getWindow().getAttributes();
        lp.screenBrightness = value;
        mcontext.getWindow().setAttributes(lp);
        // 重置亮度
        lp = mcontext.getWindow().getAttributes();
        lp.screenBrightness = value / 255.0f;
        mcontext.getWindow().setAttributes(lp);
    }

    /**
     * Returns true only when there is an active network and it reports itself connected; with no
     * active network, getActiveNetworkInfo returns null and the result is false. The service is
     * taken from the Application context, not from the activity.
     */
    public static boolean CheckNetWork(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * 检测摄像头
     *
     * @return
     */
    public static boolean checkCameraEnable() {
        Camera camera = null;
        boolean result = true;

        try {

            //camera doesn't exist
            camera = Camera.open();
            // getNumberOfCameras and open(int) exist only from API 9, hence the version guard.
            if (camera == null && Build.VERSION.SDK_INT >= 9) {
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    String msg = "Trying to open camera with new open(" + Integer.valueOf(i) + ")";
                    Log.d("awcn.ByteArrayPool", msg);
                    try {
                        camera = Camera.open(i);
                    } catch (RuntimeException exception) {
                        Log.e("awcn.ByteArrayPool", "Camera #" + i + "failed to open: " + exception.getLocalizedMessage());
                    }
                    // Stops at the first index that opens, so only one camera is held and later
                    // released.
                    if (camera != null)
                        break;
                }
            }

            //Parameters failed
            if (camera.getParameters().getSupportedPreviewSizes() == null) {
                result = false;
            }

            //can not start preview
            Log.d("awcn.ByteArrayPool", "startPreview");
            camera.startPreview();

        } catch (Exception e) {
            Log.e("awcn.ByteArrayPool", "Camera is not available (in use or does not exist): " + e.getLocalizedMessage());
            result = false;

        } finally {
            // The camera is an exclusive system resource, so releasing it here lets the real
            // capture screen open it afterwards, whether the probe succeeded or threw.
            if (camera != null) {
                camera.release();
            }
        }

        return result;
    }

    /**
     * 检测麦克风
     *
     * @return
     */
    public static boolean isVoicePermission() {
        try {
            int tempchannel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int sampleRate = 22050;
            int temptrackEncoding = AudioFormat.ENCODING_PCM_16BIT;
            AudioRecord tempaudio = null;
            int buffersize = AudioRecord.getMinBufferSize(sampleRate, tempchannel,
                    temptrackEncoding);
            tempaudio = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    tempchannel, temptrackEncoding, buffersize);
            tempaudio.startRecording();
            if (tempaudio.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                tempaudio.release();
                return false;
            }
            tempaudio.release();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检测摄像头硬件
     *
     * @param context
     * @return
     */
    public static boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            Toast.makeText(context, "搜索到摄像头硬件", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            // no camera on this device
            Toast.makeText(context, "不具备摄像头硬件", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 序列化日期
     *
     * @param stringDateStr
     * @return
     */
    public static Date parseServerTime(String stringDateStr) {
        Date parsed = null;
        String inputFormat = "yyyy-MM-dd";
        try {
            parsed = new SimpleDateFormat(inputFormat).parse(stringDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * 转化时间格式
     */
    public static String switchCreateTime(String create_time) {
        if (!TextUtils.isEmpty(create_time)) {
            String datetime;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");//因为时间格式要求是T所以必须这么写
            try {
                Date parse = sdf.parse(create_time);
                // Date.toString always uses the English "EEE MMM dd HH:mm:ss zzz yyyy" layout,
                // which is why sdf2 must use exactly that pattern with Locale.US to read it back.
                String format = parse.toString();//把时间变成Mon Dec 07 00:16:22 GMT+08:00 2015的样子
                SimpleDateFormat sdf2 = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);//因为mCreate_time的格式是Mon Dec 07 00:16:22 GMT+08:00 2015所以必须是“EEE MMM dd HH:mm:ss zzz yyyy”，中间的空格都不能变啊妈蛋！，Locale.US必须这样写self.simpleDateFormat.locale = [[NSLocale alloc] initWithLocaleIdentifier:@"en_US"]
                Date parse1 = sdf2.parse(format);
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                datetime = sdf3.format(parse1);
            } catch (ParseException e) {
                datetime = null;
                e.printStackTrace();

            }
            return datetime;
        } else {
            return "";
        }
    }

    /**
     * 检测麦克风状态
     *
     * @return
     */
    public static boolean checkIfMicrophoneIsBusy(Context context) {
        AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
        Boolean hasPermission = true;
        try {
            if (mic.getState() != AudioRecord.STATE_INITIALIZED)
                hasPermission = false;
            mic.startRecording();
            if (mic.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                mic.stop();
                hasPermission = false;
            }
            mic.stop();
        } finally {
            mic.release();
            mic = null;
        }
        return hasPermission;
    }

    /**
     * 整形转时间播放显示的格式
     */
    public static String getTimeFromInt(int playtime) {
        if (playtime <= 0) {
            return "0:00";
        }
        String gettime = "";
        int minute = playtime / 60;
        int second = playtime % 60;
        String s1 = "";
        if (minute >= 10) {
            s1 = String.valueOf(minute);
        } else {
            s1 = "0" + String.valueOf(minute);
        }
        String s2 = "";
        if (second >= 10) {
            s2 = String.valueOf(second);
        } else {
            s2 = "0" + String.valueOf(second);
        }
        gettime = s1 + ":" + s2;
        return gettime;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK (1 = Sunday through 7 = Saturday) to a Chinese weekday character,
     * using the default time zone and locale calendar. A null date throws inside setTime.
     */
    public static String getWeek(Date date) {
        String week = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int week_int = calendar.get(Calendar.DAY_OF_WEEK);
        if (week_int == 1) {
            week = "日";
        }
        if (week_int == 2) {
            week = "一";
        }
        if (week_int == 3) {
            week = "二";
        }
        if (week_int == 4) {
            week = "三";
        }
        if (week_int == 5) {
            week = "四";
        }
        if (week_int == 6) {
            week = "五";
        }
        if (week_int == 7) {
            week = "六";
        }
        return week;
    }

    /**
     * Returns false only when this package is found in the foreground. On API 21+ it scans running
     * processes for IMPORTANCE_FOREGROUND entries whose pkgList contains this package. On older
     * versions it compares the package of the top activity in the most recent task. If neither
     * check finds the package, the app counts as being in the background.
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            // getRunningAppProcesses may return null, in which case the loop is skipped and the
            // method reports background.
            if (runningProcesses != null)
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.equals(context.getPackageName())) {
                                isInBackground = false;
                            }
                        }
                    }
                }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            if (taskInfo != null) {
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                if (componentInfo.getPackageName().equals(context.getPackageName())) {
                    isInBackground = false;
                }
            }
        }
        return isInBackground;
    }

    /**
     * Bottom action sheet for sharing through WechatShareManager. The text button sends a text
     * share with scene argument 0, and the picture button sends the launcher drawable with scene
     * argument 1. Both first check PayMethod.isWxAppInstalled and show a toast instead of sharing
     * when it reports false.
     */
    public static void ShareDialog(final Activity mContext) {
        final WechatShareManager mShareManager = WechatShareManager.getInstance(mContext);
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_view, null);
        dialog.setContentView(view);
        ImageView cancel = view.findViewById(R.id.colse);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView wxshare = view.findViewById(R.id.wxshare);
        wxshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean result = PayMethod.isWxAppInstalled(mContext);
                if (result) {
                    dialog.dismiss();
                    // The cast depends on getShareContentText returning a ShareContentText; the
                    // same applies to the picture cast below.
                    WechatShareManager.ShareContentText text = (WechatShareManager.ShareContentText) mShareManager.getShareContentText("微信文本分享");
                    mShareManager.shareByWebchat(text, 0);
                } else {
                    ShowToast(mContext, "请先安装微信");
                }
            }
        });
        ImageView wxCshare = view.findViewById(R.id.wxCshare);
        wxCshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                boolean result = PayMethod.isWxAppInstalled(mContext);
                if (result) {
                    dialog.dismiss();
                    WechatShareManager.ShareContentPicture text = (WechatShareManager.ShareContentPicture) mShareManager.getShareContentPicture(R.drawable.ic_launcher_background);
                    mShareManager.shareByWebchat(text, 1);
                } else {
                    ShowToast(mContext, "请先安装微信");
                }
            }
        });

        // Shared window setup, repeated in each dialog helper: gravity, outside-touch dismissal,
        // full display width, and y = 20, an offset in pixels from the gravity edge (up from the
        // bottom here). The attributes must be set before show() for the width to take effect.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


    //几位小数截取/
    public static String NumberFormat(float f, int index) {
        String result = String.format(Locale.US, "%." + index + "f", f);
        return result;
    }

    /**
     * Starts WeChat login. It registers the app id, then sends a SendAuth request with scope
     * snsapi_userinfo and a fixed state string when the app is installed; otherwise it shows a
     * toast. The method returns right after sending and does not wait for the authorisation
     * result.
     */
    public static void LoginToWeiXin(Activity mContext) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Contants.APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(Contants.APP_ID);
        if (api != null && api.isWXAppInstalled()) {
            //建议动态监听微信启动广播进行注册到微信
            // 发送授权登录请求
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            ShowToast(mContext, "微信未安装,请先安装微信");
            return;
        }
    }

    /**
     * Target file for the most recent camera capture. goCamera overwrites it on each call, and
     * because it is static it outlives the dialog and activity that started the capture.
     */
    public static File cameraSavePath;//拍照照片路径
    /**
     * Uri handed to the camera app for cameraSavePath: a FileProvider content Uri on API 24+ and a
     * file Uri below that.
     */
    public static Uri uri;

    /**
     * Centred picker dialog for the avatar source. Each choice dismisses the dialog. On API 23+, a
     * missing permission triggers a request (7878 for camera, 7879 for storage) instead of
     * starting capture, and the outcome arrives in the activity's onRequestPermissionsResult with
     * that code. Capture does not resume automatically from here.
     */
    public static void UserImageDialog(View view, final Activity context) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.showuserimagepop, null);
        dialog.setContentView(v);
        TextView Camera = (TextView) v.findViewById(R.id.camera);
        TextView photo = (TextView) v.findViewById(R.id.photo);
        TextView concel = (TextView) v.findViewById(R.id.concel);
        Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    int cameraPermission = context.checkSelfPermission(Manifest.permission.CAMERA);
                    if (cameraPermission == PackageManager.PERMISSION_DENIED) {
                        //进行权限请求
                        ActivityCompat.requestPermissions(context,
                                new String[]{Manifest.permission.CAMERA},
                                7878);
                    } else {
                        Tools.goCamera(context);
                    }
                } else {
                    Tools.goCamera(context);
                }
                dialog.dismiss();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    int storagePermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // Note the inverted test compared with the camera branch: any state other than
                    // DENIED goes straight to the album.
                    if (storagePermission != PackageManager.PERMISSION_DENIED) {
                        Tools.goPhotoAlbum(context);
                    } else {
                        //进行权限请求
                        ActivityCompat.requestPermissions(context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                7879);
                    }
                } else {
                    Tools.goPhotoAlbum(context);
                }
                dialog.dismiss();
            }
        });
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = context.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Launches the camera app for result code 1. It first creates a timestamped .jpg path in the
     * external storage root and stores it, with its Uri, in the static fields above.
     */
    public static void goCamera(Activity context) {
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.obdetec.project.FileProvider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        context.startActivityForResult(intent, 1);
    }

    /**
     * Opens the system image picker for result code 2; the chosen image comes back in the
     * activity's onActivityResult data.
     */
    public static void goPhotoAlbum(Activity context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        context.startActivityForResult(intent, 2);
    }

    /**
     * 上传图片到阿里云
     *
     * @param filepath 文件在手机的路径
     */
    public static void ReturnImageUrl(Context context, String filepath, String access_key_id, String access_key_secret, String security_token, final String buckname) {
        final UserSession userSession = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(access_key_id, access_key_secret, security_token);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
        // The endpoint can be overridden through the "obdetec.oss" system property; otherwise the
        // default shown is used.
        final OSS oss = new OSSClient(context.getApplicationContext(), System.getProperty("obdetec.oss", "http://oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);
        PutObjectRequest put = new PutObjectRequest(buckname, "appavatar/" + userSession.userid + ".jpg", filepath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // asyncPutObject returns immediately, and exactly one of onSuccess or onFailure is called
        // later on the SDK's side.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // presignPublicObjectURL builds an unsigned URL for the object, so it is only
                // viewable when the bucket or object allows public read.
                EventBus.getDefault().post(new MessageEvent(oss.presignPublicObjectURL(buckname, "appavatar/" + userSession.userid + ".jpg")));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // 空消息表示上传失败
                EventBus.getDefault().post(new MessageEvent(""));
            }
        });
    }

    /**
     * 截取float的几位小数
     *
     * @param num    源数据
     * @param number 需要的小数点后几位
     */
    public static float NumberFormatFloat(float num, int number) {
        String result = NumberFormat(num, number);
        return Float.parseFloat(result);
    }

    /**
     * Decodes Base64 text with Base64.DEFAULT into a Bitmap. Malformed Base64 throws
     * IllegalArgumentException. Bytes that are not a decodable image make decodeByteArray return
     * null.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    /**
     * Closes dialogs sent by ImageToast as message what = 1, with the Dialog in obj. It is created
     * with the implicit-looper constructor during class initialisation, so it runs on the looper
     * of the thread that first touches Tools, and that thread must have a Looper.
     */
    public static Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // 界面已关闭时其窗口已被移除，不再关闭
                if (((Dialog) msg.obj).getWindow().getDecorView().isAttachedToWindow()) {
                    ((Dialog) msg.obj).dismiss();
                }
            }
            // Returning false also lets Handler's own handleMessage run; it does nothing here.
            return false;
        }
    });

    /**
     * Centred image-and-text toast dialog that closes itself after about 3 seconds. imageurl is a
     * resource id loaded with Glide. A message containing "该卡状态异常" shows the layout's fixed errmsg
     * view instead of the text. A null Msg throws at contains.
     */
    public static void ImageToast(Activity mContext, int imageurl, String Msg) {
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.imagetoast, null);
        dialog.setContentView(view);
        ImageView mImage = (ImageView) view.findViewById(R.id.image);
        Glide.with(mContext).load(imageurl).fitCenter().into(mImage);
        TextView tv = (TextView) view.findViewById(R.id.msg);
        TextView errmsg = view.findViewById(R.id.errmsg);
        if (Msg.contains("该卡状态异常")) {
            tv.setVisibility(View.GONE);
            errmsg.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            errmsg.setVisibility(View.GONE);
            tv.setText(Msg);
        }
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dialog.show();
        // A background thread sleeps 3000 ms and then posts the dialog to myhandler, so the
        // dismiss itself runs on the handler's looper, not on this worker thread. An interrupt
        // skips the post and leaves the dialog open until the user closes it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = dialog;
                    myhandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * General result dialog whose sound, layout and button actions all depend on bean and type.
     * bean must be non-null because getSoundType is read first. type 1, 7, 8, 9, 10, 12 and 13
     * show the single goback button. type 2, 3, 4, 6, 11 and 14 show the cancel/submit row type_L.
     * Any other type leaves the layout's default visibility.
     */
    public static void TotleshowDialog(final Activity mContext, String msg1, final int type, final PopBean bean, final RetrofitListener Listener) {
        // soundType 1–7 each play one raw clip into the static mediaPlayer, and any other value
        // stays silent. The player is kept in the shared field so the dismiss listener below can
        // stop and release it.
        switch (bean.getSoundType()) {
            case 1:
                //课程被抢播放
                mediaPlayer = MediaPlayer.create(mContext, R.raw.lessionlost);
                mediaPlayer.start();
                break;
            case 2:
                //学习已分配课程数量等于3节场景播放
                mediaPlayer = MediaPlayer.create(mContext, R.raw.enterlession10);
                mediaPlayer.start();
                break;
            case 3:
                //学习当前课程结束
                mediaPlayer = MediaPlayer.create(mContext, R.raw.lession_end);
                mediaPlayer.start();
                break;
            case 4:
                //重新预约播放
                mediaPlayer = MediaPlayer.create(mContext, R.raw.aginbook);
                mediaPlayer.start();
                break;
            case 5:
                //结束场景播放
                mediaPlayer = MediaPlayer.create(mContext, R.raw.lession_unbook);
                mediaPlayer.start();
                break;
            case 6:
                //学习推荐预约的课程并点击了 不预约播放
                mediaPlayer = MediaPlayer.create(mContext, R.raw.lessionend);
                mediaPlayer.start();
                break;
            case 7:
                //直接预约课程播放
                mediaPlayer = MediaPlayer.create(mContext, R.raw.lession_booked);
                mediaPlayer.start();
                break;
        }
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.result_popwindow, null);
        dialog.setContentView(v);
        ImageView close = (ImageView) v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView content = (TextView) v.findViewById(R.id.content);
        TextView title = (TextView) v.findViewById(R.id.title);
        content.setText(msg1);
        TextView goback = v.findViewById(R.id.goback);
        // Routing for goback: type 1 only closes. 7 returns RESULT_OK with UpdataMakeid and
        // finishes. 8 only logs an event. 10 opens the account screen. 12 asks NetWorkUtil for
        // lock information. 13 opens booking for request code 3000. Every other type, for example
        // 9, finishes the calling activity.
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (type != 1) {
                    if (type == 7) {
                        Intent intent = new Intent();
                        intent.putExtra("UpdataMakeid", bean.getUpdataMakeId());
                        mContext.setResult(Activity.RESULT_OK, intent);
                        mContext.finish();
                    } else if (type == 8) {
                        Point(mContext, "Change_Submit_book_time");
                    } else if (type == 10) {
                        Intent intent = new Intent(mContext, MyAcountActivity.class);
                        mContext.startActivity(intent);
                    } else if (type == 12) {//跳转锁包理由
                        NetWorkUtil.GetLockInformation(mContext, bean.getPackageId() + "", Listener);
                    } else if (type == 13) {//跳转预约评测课
                        Intent intent = new Intent(mContext, BookLessionActivity.class);
                        intent.putExtra("courseId", bean.getCourseId());
                        intent.putExtra("makeId", bean.getMakeId());
                        intent.putExtra("day", bean.getDay() + "");
                        mContext.startActivityForResult(intent, 3000);
                    } else {
                        mContext.finish();
                    }

                }
            }
        });
        RelativeLayout type_L = (RelativeLayout) v.findViewById(R.id.type_L);
        TextView concel = (TextView) v.findViewById(R.id.concel);
        // Cancel always closes the dialog and, for types 3, 4 and 6, also records which choice was
        // declined.
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (type == 4 || type == 3) {
                    Point(mContext, "Thinkmore");
                } else if (type == 6) {
                    Point(mContext, "Sure_Submit_book_no");
                }
            }
        });
        TextView submit = (TextView) v.findViewById(R.id.submit);
        // Routing for submit: type 2 finishes the activity. 6 submits the booking with the bean's
        // course, time and make ids. 3 and 4 unlock the package. 11 opens booking for request code
        // 3000. 14 calls Freesmoreonece for the make id. Network results go to Listener, not to
        // this dialog.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (type == 2) {
                    mContext.finish();
                } else if (type == 6) {
                    Point(mContext, "Sure_Submit_book_yes");
                    NetWorkUtil.SubmitBookInformation(mContext, bean.getCourseId(), bean.getDATATIME(), bean.getTimeId(), bean.getMakeId(), Listener);
                } else if (type == 4 || type == 3) {
                    Point(mContext, "Unlock");
                    NetWorkUtil.UnLockPackage(mContext, bean.getPackageId(), Listener);
                } else if (type == 11) {
                    Intent intent = new Intent(mContext, BookLessionActivity.class);
                    intent.putExtra("courseId", bean.getCourseId());
                    intent.putExtra("makeId", bean.getMakeId());
                    intent.putExtra("day", bean.getDay() + "");
                    mContext.startActivityForResult(intent, 3000);
                } else if (type == 14) {
                    //再上一节
                    NetWorkUtil.Freesmoreonece(mContext, bean.getMakeId(), Listener);
                }
            }
        });
        if (type == 1) {
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
        } else if (type == 2) {
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
            concel.setText("再想想");
            submit.setText("解锁课包");
        } else if (type == 4) {
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
            concel.setText("再想想");
            submit.setText("解锁课包");
            // For type 4, msg1 is replaced by HTML that highlights both levels. For example,
            // gradingLevel 2 and packageLevel 4 read "...从L2课包开始学起，你确定要解锁L4课包吗？" with both level
            // labels in orange.
            content.setText(Html.fromHtml("宝贝的定级评测结果，建议从<font color='#FF9000'>L" + bean.getGradingLevel() + "</font>课包开始学起，你确定要解锁<font color='#FF9000'>L" + bean.getPackageLevel() + "</font>课包吗？"));
        } else if (type == 6) {
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
        } else if (type == 7) {
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
        } else if (type == 8) {
            goback.setVisibility(View.VISIBLE);
            goback.setText("更换时间");
            type_L.setVisibility(View.GONE);
        } else if (type == 9) {
            goback.setVisibility(View.VISIBLE);
            goback.setText("我知道啦");
            type_L.setVisibility(View.GONE);
        } else if (type == 10) {
            goback.setVisibility(View.VISIBLE);
            goback.setText("购买课程");
            type_L.setVisibility(View.GONE);
        } else if (type == 11) {
            //点击按钮时预约评测课并且购买
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
        } else if (type == 12) {
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
            goback.setText("立即解锁");
        } else if (type == 13) {
            goback.setText("立即预约");
            goback.setVisibility(View.VISIBLE);
            type_L.setVisibility(View.GONE);
        } else if (type == 14) {
            goback.setVisibility(View.GONE);
            type_L.setVisibility(View.VISIBLE);
            submit.setText("再上一次");
        }
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Type 7 cannot be closed by an outside touch because its goback path must deliver a
        // result and finish. The back key can still cancel, since setCancelable is left at its
        // default.
        if (type == 7) {
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
        }
        // Each way of closing ends here, so the clip stops and the shared player is released and
        // cleared, which leaves the next dialog free to create a new one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Single MediaPlayer shared by TotleshowDialog and TshowDialog. It is assigned when a dialog
     * opens and nulled by that dialog's dismiss listener, so only the most recently created player
     * is tracked.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * Purchase-prompt dialog that plays a fixed clip and shows only the goback button labelled
     * "购买课程". That button opens MyAcountActivity, and closing the dialog by any route stops and
     * releases the shared player.
     */
    public static void TshowDialog(final Activity mContext) {
        mediaPlayer = MediaPlayer.create(mContext, R.raw.buylessiontime);
        mediaPlayer.start();
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.result1_popwindow, null);
        dialog.setContentView(v);
        TextView content = (TextView) v.findViewById(R.id.content);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView goback = v.findViewById(R.id.goback);
        RelativeLayout type_L = (RelativeLayout) v.findViewById(R.id.type_L);
        TextView concel = (TextView) v.findViewById(R.id.concel);
        concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView submit = (TextView) v.findViewById(R.id.submit);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, MyAcountActivity.class);
                mContext.startActivity(intent);
            }
        });
        goback.setVisibility(View.VISIBLE);
        type_L.setVisibility(View.GONE);
        goback.setText("购买课程");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Teacher contact card built from myTeacherBean.getData(). It shows the photo (loaded only
     * when a URL is present), the name, a role label (type 1 is course adviser, anything else is
     * study supervisor), the WeChat QR image and account. The copy button puts the account on the
     * clipboard and logs an event. Outside touches do not close it; the close button and the back
     * key do.
     */
    public static void showDialog(final Activity mContext, String msg, final MyTeacherBean myTeacherBean) {
        final UserSession userSession = (UserSession) SharedPreferencesUtil.getBean(mContext, "user");
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.teacherresult_popwindow, null);
        dialog.setContentView(v);
        ImageView close = (ImageView) v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Point(mContext, "Self_teacherColse");
                dialog.dismiss();
            }
        });
        RoundedImageView teacherimage = v.findViewById(R.id.teacherimage);
        if (!TextUtils.isEmpty(myTeacherBean.getData().getRelatedPersonnelPic())) {
            Glide.with(mContext).load(myTeacherBean.getData().getRelatedPersonnelPic()).centerCrop().into(teacherimage);
        }
        TextView textView = (TextView) v.findViewById(R.id.teachername);
        textView.setText(myTeacherBean.getData().getRelatedPersonnelName());
        TextView teachertype = (TextView) v.findViewById(R.id.teachertype);
        if (myTeacherBean.getData().getRelatedPersonnelType() == 1) {
            teachertype.setText("课程顾问-");
        } else {
            teachertype.setText("学习督导-");
        }
        RoundedImageView wximage = v.findViewById(R.id.wximage);
        Glide.with(mContext).load(myTeacherBean.getData().getQrPic()).centerCrop().into(wximage);
        TextView wxnum = (TextView) v.findViewById(R.id.wxnum);
        wxnum.setText("微信号：" + myTeacherBean.getData().getWechatAccount());
        TextView copy = v.findViewById(R.id.copy);

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //复制
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建普通文字ClipData
                ClipData clipData = ClipData.newPlainText("微信号", myTeacherBean.getData().getWechatAccount());
                clipboard.setPrimaryClip(clipData);
                ShowToast(mContext, "复制成功");
                Tools.Point(mContext, "Self_teacherCopy");
            }
        });
        TextView content = (TextView) v.findViewById(R.id.content);
        content.setText("Hello！\r\n" +
                "我是" + myTeacherBean.getData().getRelatedPersonnelName() + "老师，欢迎你加入星光学堂的大家庭！\r\n" +
                "很开心可以成为你的老师！接下来我会陪伴你开启在星光学堂的学习之旅，快来添加老师微信吧！");
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Prompt inviting a level test. The start button always closes the dialog and opens
     * TestLevelActivity, logging an event, unless the stored session's basicEnglish equals "0".
     * The constant is on the left, so a null basicEnglish counts as not "0" and still opens the
     * test. A missing session throws only when start is tapped.
     */
    public static void TestshowDialog(final Activity mContext) {
        final UserSession userSession = (UserSession) SharedPreferencesUtil.getBean(mContext, "user");
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.starttest_popwindow, null);
        dialog.setContentView(v);
        TextView content = (TextView) v.findViewById(R.id.content);
        content.setText(Html.fromHtml("想知道宝贝的英语水平吗？ 只需<font color='#FF9000'>2分钟</font>即可给出专业的<font color='#FF9000'>定级报告</font>哦！<br><br>定级之后，系统会推荐给你最适合宝贝的课程！</br></br>"));
        ImageView close = (ImageView) v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView start = v.findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!"0".equals(userSession.basicEnglish)) {
                    Intent intent = new Intent(mContext, TestLevelActivity.class);
                    mContext.startActivity(intent);
                    Point(mContext, "Pop_startest");
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * @param mContext
     * @param type
     * @param spuId    点击锁包跳转的packageId，deblocking=0  or 点击 立即报名跳转的spuId或者充值页面跳转的spuId
     */
    public static void FamilyLockshowDialog(final Activity mContext, final int type, final int spuId) {
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.family_lock, null);
        dialog.setContentView(v);
        final LinearLayout family_L = (LinearLayout) v.findViewById(R.id.family_L);

        ImageView colse = (ImageView) v.findViewById(R.id.colse);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        final TextView firstnum = (TextView) v.findViewById(R.id.firstnum);
        final TextView secondnum = (TextView) v.findViewById(R.id.secondnum);
        firstnum.setText(RandomId.getNum(9) + "");
        secondnum.setText(RandomId.getNum(9) + "");

        final TextView result = (TextView) v.findViewById(R.id.result);
        final List<String> datalist = new ArrayList<>();
        // A one-element array so the anonymous listener below can reassign the answer slot; a
        // plain local would have to be effectively final.
        final int[] index = {RandomId.getNum(5)};
        // The correct product goes into the slot index[0]. Each other slot is filled from
        // RandomId.getNum(90) and redrawn until it differs from the product. Distractors may
        // repeat each other, and the answer appears only when getNum(5) yields a slot from 0 to 5.
        for (int i = 0; i < 6; i++) {
            if (i == index[0]) {
                datalist.add(Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString()) + "");
            } else {
                int num;
                do {
                    num = RandomId.getNum(90);
                } while (num == Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString()));
                datalist.add(num + "");
            }
        }
        final RecyclerView recycleview = (RecyclerView) v.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycleview.addItemDecoration(new NewSpaceItemDecoration(20, 20));
        final FamilyLock_Adapter familyLock_adapter = new FamilyLock_Adapter();
        familyLock_adapter.setNewData(datalist);
        recycleview.setAdapter(familyLock_adapter);
        familyLock_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.num:
                        result.setText(datalist.get(position));
                        // The expected product is recomputed from the displayed operands on each
                        // tap, so it always matches the current puzzle after a reshuffle.
                        if (Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString()) == Integer.parseInt(result.getText().toString())) {
                            dialog.dismiss();
                            if (type == 1) {
                                Intent intent = new Intent(mContext, PayMethodActivity.class);
                                intent.putExtra("spuid", spuId);
                                intent.putExtra("type", type);
                                mContext.startActivity(intent);
                            }
                            if (type == 2) {
                                Intent intent = new Intent(mContext, PayMethodActivity.class);
                                intent.putExtra("spuid", spuId);
                                intent.putExtra("type", type);
                                mContext.startActivity(intent);
                            }
                            if (type == 3) {
                                Intent intent = new Intent(mContext, MyAcountActivity.class);
                                mContext.startActivity(intent);
                            }
                        } else {
                            Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dialoganim);
                            family_L.startAnimation(loadAnimation);
                            result.setText("");
                            firstnum.setText(RandomId.getNum(9) + "");
                            secondnum.setText(RandomId.getNum(9) + "");
                            // The same list instance is cleared and refilled because both the
                            // adapter and this listener hold it; setNewData then redraws the grid
                            // with the new options.
                            datalist.clear();
                            index[0] = RandomId.getNum(5);
                            for (int i = 0; i < 6; i++) {
                                if (i == index[0]) {
                                    datalist.add(Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString()) + "");
                                } else {
                                    int num;
                                    do {
                                        num = RandomId.getNum(90);
                                    } while (num == Integer.parseInt(firstnum.getText().toString()) * Integer.parseInt(secondnum.getText().toString()));
                                    datalist.add(num + "");
                                }
                            }
                            familyLock_adapter.setNewData(datalist);
                        }
                        break;
                }

            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 获取app设置界面的intent
     */
    public static void getAppDetailSettingIntent(Context mContext) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
        }
        mContext.startActivity(localIntent);
    }

    /**
     * External-storage path that both download methods save to; each call overwrites it.
     */
    public static String Installpath;
    /**
     * Last successfully downloaded APK as reported by the download callback, which may differ from
     * Installpath when auto-rename picks another name.
     */
    public static File APKfile;

    /**
     * Downloads an APK with xUtils into Installpath, showing progress on a SeekBar. When external
     * storage is not mounted it does nothing. On success it installs directly, except on API 26+
     * without install permission, where it opens the unknown-sources settings instead. onFinished
     * runs after success, error or cancel, re-enabling submit for another attempt.
     */
    public static void downloadUpdateApk(final Context mContext, String url, final SeekBar mSeek, final TextView submit) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 获取sd权限
            Installpath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qql.apk";
            RequestParams requestParams = new RequestParams(url);
            requestParams.setSaveFilePath(Installpath);
            requestParams.setAutoRename(true);
            Log.i("ddd", Installpath);

            // 發送請求
            x.http().get(requestParams, new Callback.ProgressCallback<File>() {

                @Override
                public void onSuccess(File result) {
                    APKfile = result;
                    Log.i("ddd", "下载成功");
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (!isHasInstallPermissionWithO(mContext)) {
                            //如果没有永远允许安装来自此应用的权限，就跳转设置页
                            startInstallPermissionSettingActivity(mContext);
                        } else {
                            installAPK(result, mContext);
                        }
                    } else {
                        installAPK(result, mContext);
                    }
                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i("ddd", "下载失败============" + ex.getMessage());
                    ShowToast(mContext, "下载失败，请重试");

                }

                @Override
                public void onCancelled(CancelledException cex) {
                    Log.i("ddd", "取消下载");
                }

                @Override
                public void onFinished() {
                    Log.i("ddd", "结束下载");
                    submit.setEnabled(true);
                    submit.setText("立即下载");
                }

                @Override
                public void onWaiting() {
                    Log.i("ddd", "等待下载");
                }

                @Override
                public void onStarted() {
                    Log.i("ddd", "开始下载");
                }

                /**
                 * 參數1：總大小，參數2：當前下載位置，參數3：是否需要更新ui
                 */
                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    Log.i("ddd", "正在下载中......" + total + "----" + current + "=====");
                    // Percent done, for example current 500000 of total 2000000 gives 25. With
                    // total 0 the division yields NaN, which casts to 0.
                    mSeek.setProgress((int) ((current * 1.0 / (total * 1.0)) * 100));
                }
            });
        }
    }

    /**
     * Same flow as downloadUpdateApk, but it drives a NumberProgressBar; this is the variant
     * NewVisionDialog uses.
     */
    public static void downloadUpdateApk1(final Context mContext, String url, final NumberProgressBar mSeek, final TextView submit) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 获取sd权限
            Installpath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qql.apk";
            RequestParams requestParams = new RequestParams(url);
            requestParams.setSaveFilePath(Installpath);
            requestParams.setAutoRename(true);
            Log.i("ddd", Installpath);

            // 發送請求
            x.http().get(requestParams, new Callback.ProgressCallback<File>() {

                @Override
                public void onSuccess(File result) {
                    APKfile = result;
                    Log.i("ddd", "下载成功");
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (!isHasInstallPermissionWithO(mContext)) {
                            //如果没有永远允许安装来自此应用的权限，就跳转设置页
                            startInstallPermissionSettingActivity(mContext);
                        } else {
                            installAPK(result, mContext);
                        }
                    } else {
                        installAPK(result, mContext);
                    }
                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i("ddd", "下载失败============" + ex.getMessage());
                    ShowToast(mContext, "下载失败，请重试");

                }

                @Override
                public void onCancelled(CancelledException cex) {
                    Log.i("ddd", "取消下载");
                }

                @Override
                public void onFinished() {
                    Log.i("ddd", "结束下载");
                    submit.setEnabled(true);
                    submit.setText("立即下载");
                }

                @Override
                public void onWaiting() {
                    Log.i("ddd", "等待下载");
                }

                @Override
                public void onStarted() {
                    Log.i("ddd", "开始下载");
                }

                /**
                 * 參數1：總大小，參數2：當前下載位置，參數3：是否需要更新ui
                 */
                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    Log.i("ddd", "正在下载中......" + total + "----" + current + "=====");
                    mSeek.setProgress((int) ((current * 1.0 / (total * 1.0)) * 100));
                }
            });
        }
    }


    /**
     * Whether the user allows this app to install packages. canRequestPackageInstalls exists only
     * from API 26, so callers must check the version first, as the download callbacks do. A null
     * context gives false.
     */
    public static boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 开启安装未知来源权限
     *
     * @param context
     */
    public static void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((Activity) context).startActivityForResult(intent,5000);
    }

    /**
     * Hands the APK to the system installer, but returns silently when the file is missing or
     * hasSameSignature rejects it, so the user sees nothing in those cases. The installer runs in
     * a new task. API 24+ uses a FileProvider content Uri with a read grant; older versions use a
     * file Uri.
     */
    public static void installAPK(File apkFile, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!apkFile.exists()) {
            return;
        }
        if (!hasSameSignature(context, apkFile)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(context, "com.obdetec.project.FileProvider", apkFile);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }


    }

    /**
     * Accepts the archive only when it declares this app's package name and its set of signing
     * certificates equals the installed app's set. Order is ignored, and Signature equality
     * compares the certificate bytes. An unreadable archive, any empty signature list, or a
     * missing installed package gives false.
     */
    private static boolean hasSameSignature(Context context, File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Update dialog. It shows the version as "V" + versionName plus the release notes, and submit
     * starts downloadUpdateApk1 with the NumberProgressBar. An empty URL only shows a toast. When
     * cancelable is false the close icon is hidden and both the back key and outside touches are
     * ignored, so the dialog stays until the process ends or the install takes over.
     */
    public static void NewVisionDialog(final Activity mContext, String installtext, final String UpdateUrl, String versionName, boolean cancelable) {
        final Dialog Visiondialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.newvision_view, null);
        Visiondialog.setContentView(v);
        final TextView submit = (TextView) v.findViewById(R.id.submit);
        ImageView colse = (ImageView) v.findViewById(R.id.colse);
        if (cancelable) {
            colse.setVisibility(View.VISIBLE);
        } else {
            colse.setVisibility(View.GONE);
        }
        final SeekBar Seekbar = (SeekBar) v.findViewById(R.id.seekbar);
        final NumberProgressBar NumberProgressBar = (NumberProgressBar) v.findViewById(R.id.numberbar);
        // The SeekBar is disabled, capped at 100 and hidden; this dialog shows progress only on
        // the NumberProgressBar.
        Seekbar.setEnabled(false);
        Seekbar.setClickable(false);
        Seekbar.setMax(100);
        Seekbar.setVisibility(View.INVISIBLE);
        NumberProgressBar.setVisibility(View.INVISIBLE);
        TextView vision_code = (TextView) v.findViewById(R.id.vision_code);
        vision_code.setText("V" + versionName);
        TextView installtext1 = (TextView) v.findViewById(R.id.installtext);
        installtext1.setText(installtext);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(UpdateUrl)) {
                    ShowToast(mContext, "下载地址为空");
                } else {
                        NumberProgressBar.setVisibility(View.VISIBLE);
                        submit.setText("正在下载中……");
                        // Disabling submit prevents a second parallel download; the download's
                        // onFinished restores the button and its label.
                        submit.setEnabled(false);
                        downloadUpdateApk1(mContext, UpdateUrl, NumberProgressBar, submit);
                }

            }
        });
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Visiondialog.dismiss();
            }
        });
        // Each dismissal made while MainActivity is the host reloads its home data through the
        // activity's home field.
        Visiondialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).home.GetMainData();
                }
            }
        });
        Window dialogWindow = Visiondialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Visiondialog.setCancelable(cancelable);
        Visiondialog.setCanceledOnTouchOutside(cancelable);
        WindowManager.LayoutParams lp = Visiondialog.getWindow().getAttributes();
        lp.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 20;
        Visiondialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        Visiondialog.show();
    }

}
