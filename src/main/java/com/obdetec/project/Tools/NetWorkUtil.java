/*
 * Turns each backend operation of the app into one call to Controller2, passing an endpoint
 * constant from Contants, a parameter map, the bean class to parse the reply into, and the
 * caller's RetrofitListener. Each method is static and synchronized. Many of them first reload the
 * stored UserSession from SharedPreferencesUtil under the key "user" into the shared static user
 * field, then copy its userid, token or englishName into the map. The rest build the map from
 * arguments only, send an empty or null map, or append an id to the endpoint string. Methods that
 * read user need a session saved earlier, typically by a login flow. The ones that log in or send
 * codes do not read it.
 */
package com.obdetec.project.Tools;

import android.content.Context;

import com.obdetec.project.Activity.Login.LoginActivity;
import com.obdetec.project.Base.AccountTestBean;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.AdressListBean;
import com.obdetec.project.Beans.AliOSSBean;
import com.obdetec.project.Beans.AppInstallBean;
import com.obdetec.project.Beans.AreaBean;
import com.obdetec.project.Beans.BookBean;
import com.obdetec.project.Beans.BookDataTitleTimeBean;
import com.obdetec.project.Beans.BookTimeBean;
import com.obdetec.project.Beans.ChoiceImageBean;
import com.obdetec.project.Beans.EnglishNameBean;
import com.obdetec.project.Beans.EnterInformationBean;
import com.obdetec.project.Beans.ExchangeCardBean;
import com.obdetec.project.Beans.FinishPackageListBean;
import com.obdetec.project.Beans.GetVideoBean;
import com.obdetec.project.Beans.GoToLessionBean;
import com.obdetec.project.Beans.Home_View_Bean;
import com.obdetec.project.Beans.IsBookLessionBean;
import com.obdetec.project.Beans.KESHIBean;
import com.obdetec.project.Beans.KeshiListBean;
import com.obdetec.project.Beans.LessionDetailBean;
import com.obdetec.project.Beans.LessionPackageBean;
import com.obdetec.project.Beans.LockInforBean;
import com.obdetec.project.Beans.LockPackageInforBean;
import com.obdetec.project.Beans.LoginSuccessBean;
import com.obdetec.project.Beans.MainViewBean;
import com.obdetec.project.Beans.MoreReportBean;
import com.obdetec.project.Beans.MoreUnfinishLessionBean;
import com.obdetec.project.Beans.MoreUnitLessionBean;
import com.obdetec.project.Beans.MorefinishLessionBean;
import com.obdetec.project.Beans.MyTeacherBean;
import com.obdetec.project.Beans.NewUnfinishPackageBean;
import com.obdetec.project.Beans.OrderBean;
import com.obdetec.project.Beans.OrderDetailBean;
import com.obdetec.project.Beans.PayResultBean;
import com.obdetec.project.Beans.PayReturnBean;
import com.obdetec.project.Beans.PlaceBean;
import com.obdetec.project.Beans.ProviceBean;
import com.obdetec.project.Beans.RecommendEnglishNameBean;
import com.obdetec.project.Beans.StudyListBean;
import com.obdetec.project.Beans.TeacherDetailBean;
import com.obdetec.project.Beans.UnfinishPackageBean;
import com.obdetec.project.Beans.UnitLessionListBean;
import com.obdetec.project.Beans.UnitListBean;
import com.obdetec.project.Beans.UpdatePasswordBean;
import com.obdetec.project.Beans.UserCenterBean;
import com.obdetec.project.Beans.UserISReciveBean;
import com.obdetec.project.Beans.UserInforBean;
import com.obdetec.project.Beans.WXSuccessBean;
import com.obdetec.project.Beans.WhiteBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.Utils.Controller2;
import com.obdetec.project.Utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state, so every method is called statically. Because each method is static
 * synchronized, all of them share the lock on NetWorkUtil.class. That lock is held only while the
 * map is built and handed to Controller2, which also serializes the writes to user.
 */
public class NetWorkUtil {

    /**
     * Shared cache of the session, reassigned from SharedPreferencesUtil.getBean(context, "user")
     * at the start of each method that needs it. A method never relies on an earlier call having
     * filled it. Because it is public and static, other code sees whichever session was loaded
     * last. If no bean is stored under "user", the cast gives null, and the first user.userid or
     * user.token read throws NullPointerException before any request goes out.
     */
    public static UserSession user;


    //按账号查询信息
    public static synchronized <T> void TestAccount(final Context context, String account, final RetrofitListener<AccountTestBean> listener) {
        // The cast requires the caller to be a LoginActivity. Any other Context throws
        // ClassCastException here, before the map is built or Controller2 is reached.
        LoginActivity loginActivity = (LoginActivity) context;
        // Looks an account up by its identifier alone, with no session. The reply is parsed into
        // AccountTestBean and delivered to the listener.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("account", account);
        Controller2.getMyData(context, Contants.GetInformation_byAccount, requestData, AccountTestBean.class, listener);
    }

    //上传 deviceToken
    public static synchronized <T> void PostDeiveToken(final Context context,
                                                       final RetrofitListener<LoginSuccessBean> listener) {
        // Needs a saved session for userId. The device token is read separately from preferences
        // and defaults to the empty string when none was stored, so the request is still sent with
        // an empty deviceToken.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("deviceToken", SharedPreferencesUtil.getString(context, "deviceToken", ""));
        // deviceType and env are fixed literals in this request, so they are the same on every
        // call whatever build or device the app runs on.
        requestData.put("deviceType", "android");
        requestData.put("env", "test");
        requestData.put("userId", user.userid);

        Controller2.postMyData2(context, Contants.PostDeviceToken, requestData, LoginSuccessBean.class, listener);
    }

    //密码登录
    public static synchronized <T> void PasswordLogin(final Context context,
                                                      String userName, String password,
                                                      final RetrofitListener<LoginSuccessBean> listener) {
        // Password login reads no session, because none exists yet. platform is the literal "2",
        // the same value sent by CodeLogin, WX_Login and WX_LoginBindPhone.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userName", userName);
        requestData.put("password", password);
        requestData.put("platform", "2");

        Controller2.postMyData2(context, Contants.Login_byPassword, requestData, LoginSuccessBean.class, listener);
    }

    //发送验证码
    public static synchronized <T> void SendCode(final Context context, String mobile, int codeType,
                                                 final RetrofitListener<UpdatePasswordBean> listener) {
        // This is the only builder here that declares its map as Map<String, Object>. codeType
        // therefore goes in as an Integer rather than a decimal string. How it is serialized is
        // left to Controller2.getMyData.
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mobile", mobile);
        requestData.put("codeType", codeType);

        Controller2.getMyData(context, Contants.Send_Code, requestData, UpdatePasswordBean.class, listener);
    }


    //验证码登录
    public static synchronized <T> void CodeLogin(final Context context,
                                                  String userName, String smsCode,
                                                  final RetrofitListener<LoginSuccessBean> listener) {
        // Logs in with the phone or user name plus the SMS code obtained through SendCode. The
        // parameters mirror PasswordLogin, with smsCode in place of password.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userName", userName);
        requestData.put("smsCode", smsCode);
        requestData.put("platform", "2");

        Controller2.postMyData2(context, Contants.Login_byCode, requestData, LoginSuccessBean.class, listener);
    }

    //获取预选头像
    public static synchronized <T> void GetChoiceUserImage(final Context context,
                                                           final RetrofitListener<ChoiceImageBean> listener) {
        // Sends an empty map rather than null, unlike the other parameterless calls such as
        // GetAdresslist. Any difference between the two is decided inside Controller2.getMyData.
        HashMap<String, String> requestData = new HashMap<>();

        Controller2.getMyData(context, Contants.GetChoiceImage, requestData, ChoiceImageBean.class, listener);
    }

    //修改密码
    public static synchronized <T> void UpdataPassword(final Context context,
                                                       String oldPassword, String password,
                                                       final RetrofitListener<UpdatePasswordBean> listener) {
        // Changing the password sends both userId and token from the freshly loaded session. A
        // missing session fails here with NullPointerException instead of sending an
        // unauthenticated request.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("oldPassword", oldPassword);
        requestData.put("password", password);
        requestData.put("token", user.token);

        Controller2.postMyData2(context, Contants.UpadatePassword, requestData, UpdatePasswordBean.class, listener);
    }

    //退出登录
    public static synchronized <T> void Out_login(final Context context,
                                                  final RetrofitListener<UpdatePasswordBean> listener) {
        // Logout sends only the session token. This method does not clear the stored "user" bean
        // or the static user field, so both still hold the old session after the call.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("token", user.token);

        Controller2.postMyData2(context, Contants.Out_Login, requestData, UpdatePasswordBean.class, listener);
    }

    //获取首页数据
    public static synchronized <T> void GetHome_Data(final Context context,
                                                     final RetrofitListener<Home_View_Bean> listener) {
        // The session is reloaded into the static field, but no field of it is put in a request.
        // The home view call itself sends a null map.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Controller2.getMyData(context, Contants.Get_HomeView, null, Home_View_Bean.class, listener);
    }

    //获取个人信息
    public static synchronized <T> void GetUser_Infor(final Context context,
                                                      final RetrofitListener<UserInforBean> listener) {
        // Requests the profile of the stored user by userId and parses the reply into
        // UserInforBean.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        Controller2.getMyData(context, Contants.Get_UserInformation, requestData, UserInforBean.class, listener);
    }

    //个人领取信息
    public static synchronized <T> void GetUserISrecive(final Context context,
                                                        final RetrofitListener<UserISReciveBean> listener) {
        // Same shape as GetUser_Infor: userId only, parsed into UserISReciveBean.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        Controller2.getMyData(context, Contants.Get_UserISrecive, requestData, UserISReciveBean.class, listener);
    }
    //领取
    public static synchronized <T> void UserRecive(final Context context,
                                                   final RetrofitListener<UpdatePasswordBean> listener) {
        // Sends no parameters and reads no session. Any identification of the user has to come
        // from Controller2 or the endpoint itself.
        Controller2.postMyData2(context, Contants.Get0yuanOderPay, null, UpdatePasswordBean.class, listener);
    }

    //保存个人信息
    public static synchronized <T> void SaveUser_Infor(final Context context, Map<String, String> map,
                                                       final RetrofitListener<UserInforBean> listener) {
        // The caller's map is forwarded as is: no userId or token is added here, so the caller
        // must put every field the endpoint needs into it. Reloading user only refreshes the
        // shared field.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Controller2.postMyData2(context, Contants.Save_UserInformation, map, UserInforBean.class, listener);
    }

    //获取我的老师
    public static synchronized <T> void GetMyTeacherInformation(final Context context,
                                                                final RetrofitListener<MyTeacherBean> listener) {
        // Uses the session userId to fetch the teacher bound to this user.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        Controller2.getMyData(context, Contants.GetMyTeacherInformation, requestData, MyTeacherBean.class, listener);
    }

    //获取英文名列表
    public static synchronized <T> void GetEnglishNameList(final Context context,
                                                           int sexType,
                                                           final RetrofitListener<EnglishNameBean> listener) {
        // sexType + "" turns the int into its decimal string, so 1 is sent as "1" and 0 as "0".
        // Any int is accepted; this method does no range check.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("sexType", sexType + "");
        Controller2.getMyData(context, Contants.GetChoiceNameList, requestData, EnglishNameBean.class, listener);
    }

    //获取推荐英文名列表
    public static synchronized <T> void GetrecommendEnglishNameList(final Context context,
                                                                    int sexType,
                                                                    final RetrofitListener<RecommendEnglishNameBean> listener) {
        // Same parameters and conversion as GetEnglishNameList, sent to the recommended-names
        // endpoint and parsed into RecommendEnglishNameBean.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("sexType", sexType + "");
        Controller2.getMyData(context, Contants.GetRcommentChoiceNameList, requestData, RecommendEnglishNameBean.class, listener);
    }

    //获取约课时间信息
    public static synchronized <T> void GetBookTimeInformation(final Context context,
                                                               String courseId, String date,
                                                               final RetrofitListener<BookTimeBean> listener) {
        // Combines the session userId with the course and date passed in. The date string is
        // forwarded without parsing or format checks.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("courseId", courseId);
        requestData.put("date", date);
        Controller2.getMyData(context, Contants.GetBookTimeInformation, requestData, BookTimeBean.class, listener);
    }

    //获取约课时间话题信息
    public static synchronized <T> void GetBookTTimeInformation(final Context context,
                                                                String day,
                                                                final RetrofitListener<BookDataTitleTimeBean> listener) {

        // day is already a String, so day + "" leaves a non-null value unchanged. A null day
        // becomes the four-character text "null" instead of leaving the key out. No session is
        // read.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("day", day + "");
        Controller2.getMyData(context, Contants.GetBookTTimeInformation, requestData, BookDataTitleTimeBean.class, listener);
    }

    //提交约课信息
    public static synchronized <T> void SubmitBookInformation(final Context context, String courseId,
                                                              String date,
                                                              String timeId, String makeId,
                                                              final RetrofitListener<BookBean> listener) {
        // Submits a booking with five fields, all strings: the session userId and the four caller
        // values, each forwarded unchecked. The reply is parsed into BookBean.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("courseId", courseId);
        requestData.put("date", date);
        requestData.put("makeId", makeId);
        requestData.put("timeId", timeId);

        Controller2.postMyData2(context, Contants.SubmitBookTimeInformation, requestData, BookBean.class, listener);
    }

    //获取老师详细信息
    public static synchronized <T> void GetTeacherDetailInformation(final Context context,
                                                                    String id,
                                                                    final RetrofitListener<TeacherDetailBean> listener) {
        // The session is reloaded, but only the caller's id is sent, so the teacher lookup does
        // not depend on who is logged in.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("id", id);
        Controller2.getMyData(context, Contants.GetTeacherDetail, requestData, TeacherDetailBean.class, listener);
    }

    //获取课节列表
    public static synchronized <T> void GetLessionList(final Context context,
                                                       String unitId,
                                                       final RetrofitListener<UserInforBean> listener) {
        // Sends only unitId. The reply is parsed with the UserInforBean class given here, so the
        // listener must accept that type.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("unitId", unitId);
        Controller2.getMyData(context, Contants.GetLessionList, requestData, UserInforBean.class, listener);
    }

    //课程包列表
    public static synchronized <T> void GetLessionPackageList(final Context context,
                                                              final RetrofitListener<LessionPackageBean> listener) {
        // Lists course packages for the session user, keyed only by userId.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        Controller2.getMyData(context, Contants.GetLessionPackageList, requestData, LessionPackageBean.class, listener);
    }

    //获取解锁信息
    public static synchronized <T> void GetLockInformation(final Context context,
                                                           String id,
                                                           final RetrofitListener<LockInforBean> listener) {
        // Pairs the session userId with a package id to fetch unlock information. It is normally
        // followed by UnLockPackage with the same id.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("id", id);
        Controller2.getMyData(context, Contants.GetLockInformation, requestData, LockInforBean.class, listener);
    }

    //解锁包
    public static synchronized <T> void UnLockPackage(final Context context,
                                                      String id,
                                                      final RetrofitListener<LockPackageInforBean> listener) {
        // The same two fields as GetLockInformation, but handed to Controller2.postMyData3. This
        // is the only method in the class that uses that variant.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("id", id);
        Controller2.postMyData3(context, Contants.UnLockPackage, requestData, LockPackageInforBean.class, listener);
    }

    //单元课程列表
    public static synchronized <T> void GetUnitList(final Context context,
                                                    String packageId,
                                                    final RetrofitListener<UnitListBean> listener) {
        // Reads no session: units are looked up by packageId alone.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("packageId", packageId);
        Controller2.getMyData(context, Contants.GetUnitList, requestData, UnitListBean.class, listener);
    }

    //单元课程课节列表
    public static synchronized <T> void GetUnitLessionList(final Context context,
                                                           String packageId, String unitId,
                                                           final RetrofitListener<UnitLessionListBean> listener) {
        // Narrows GetUnitList to one unit by sending packageId and unitId together. Neither value
        // is checked for null or empty.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("packageId", packageId);
        requestData.put("unitId", unitId);
        Controller2.getMyData(context, Contants.GetUnitLessionList, requestData, UnitLessionListBean.class, listener);
    }

    //我的课未完成
    public static synchronized <T> void GetUnfinishPackageList(final Context context,
                                                               final RetrofitListener<UnfinishPackageBean> listener) {
        // Fetches the session user's unfinished packages by userId.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        Controller2.getMyData(context, Contants.GetUnfinishPackageList, requestData, UnfinishPackageBean.class, listener);
    }

    //课程包列表未完成
    public static synchronized <T> void GetNewUnfinishPackageList(final Context context,
                                                                  final RetrofitListener<NewUnfinishPackageBean> listener) {
        // Same request shape as GetUnfinishPackageList, aimed at a different endpoint and parsed
        // into NewUnfinishPackageBean.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        Controller2.getMyData(context, Contants.GetNewUnfinishPackageList, requestData, NewUnfinishPackageBean.class, listener);
    }

    //用户中心课时卡
    public static synchronized <T> void GetkeshiInformation(final Context context,
                                                            final RetrofitListener<KESHIBean> listener) {
        // No map and no session: the reply depends only on what Controller2 sends with the
        // request.
        Controller2.getMyData(context, Contants.GetUserCenterKESHI, null, KESHIBean.class, listener);
    }

    //获取用户中心信息
    public static synchronized <T> void GetUserCenterInformation(final Context context,
                                                                 final RetrofitListener<UserCenterBean> listener) {
        // Parameterless like GetkeshiInformation, parsed into UserCenterBean.
        Controller2.getMyData(context, Contants.Get_UserCenterInformation, null, UserCenterBean.class, listener);
    }

    //未完成卡详情页
    public static synchronized <T> void GetMoreunfinishpackagelist(final Context context,
                                                                   String packageId,
                                                                   final RetrofitListener<MoreUnitLessionBean> listener) {
        // Detail page for one unfinished package. It sends userId and packageId and parses into
        // MoreUnitLessionBean.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("packageId", packageId);
        Controller2.getMyData(context, Contants.GetMoreUnfinishPackageList, requestData, MoreUnitLessionBean.class, listener);
    }

    //完成卡详情页
    public static synchronized <T> void GetMorefinishpackagelist(final Context context, String packageId,
                                                                 final RetrofitListener<MoreUnitLessionBean> listener) {
        // The finished counterpart of GetMoreunfinishpackagelist: same fields and same bean class,
        // different endpoint.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("packageId", packageId);
        Controller2.getMyData(context, Contants.GetMorefinishPackageList, requestData, MoreUnitLessionBean.class, listener);
    }

    //已完成卡
    public static synchronized <T> void Getfinishpackagelist(final Context context,
                                                             final RetrofitListener<FinishPackageListBean> listener) {
        // Lists the session user's finished packages by userId only.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        Controller2.getMyData(context, Contants.GetfinishPackageList, requestData, FinishPackageListBean.class, listener);
    }

    //已完成课详情页
    public static synchronized <T> void Getmorefinishpackagelist(final Context context,
                                                                 String packageId, String unitId,
                                                                 final RetrofitListener<MorefinishLessionBean> listener) {
        // unitId is optional, and the empty string means "whole package". With unitId "" the map
        // is {userId, packageId}. With "12" it also carries unitId "12". A null unitId throws
        // NullPointerException at unitId.equals, so callers pass "" rather than null.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("packageId", packageId);
        if (!unitId.equals("")) {
            requestData.put("unitId", unitId);
        }
        Controller2.getMyData(context, Contants.GetMoredatafinishPackageList, requestData, MorefinishLessionBean.class, listener);
    }

    //未完成课程详情页
    public static synchronized <T> void Getmoreunfinishpackagelist(final Context context,
                                                                   String packageId, String unitId,
                                                                   final RetrofitListener<MoreUnfinishLessionBean> listener) {
        // Uses the same empty-string rule as Getmorefinishpackagelist: "" drops unitId and null
        // throws NullPointerException. Only the endpoint and the bean class differ.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("packageId", packageId);
        if (!unitId.equals("")) {
            requestData.put("unitId", unitId);
        }
        Controller2.getMyData(context, Contants.GetMoredataunfinishPackageList, requestData, MoreUnfinishLessionBean.class, listener);
    }

    //获取地址列表
    public static synchronized <T> void GetAdresslist(final Context context,
                                                      final RetrofitListener<AdressListBean> listener) {
        // Lists saved addresses with a null map and no session read.
        Controller2.getMyData(context, Contants.GetUserAdressList, null, AdressListBean.class, listener);
    }

    //获取省份
    public static synchronized <T> void GetAdressProvice(final Context context,
                                                         final RetrofitListener<ProviceBean> listener) {
        // The top level of the region picker; its result supplies the codes that GetAdressArea
        // expects.
        Controller2.getMyData(context, Contants.GetAdressProvince, null, ProviceBean.class, listener);
    }

    //获取地区
    public static synchronized <T> void GetAdressArea(final Context context,
                                                      String parentAreaCode,
                                                      final RetrofitListener<AreaBean> listener) {
        // Child regions are fetched by their parent's code. Calling this again with a returned
        // code walks one level deeper.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("parentAreaCode", parentAreaCode);
        Controller2.getMyData(context, Contants.GetAdressArea, requestData, AreaBean.class, listener);

    }

    //保存地址
    public static synchronized <T> void SaveAdress(final Context context,
                                                   Map<String, String> map,
                                                   final RetrofitListener<UpdatePasswordBean> listener) {
        // Like SaveUser_Infor, the caller's map is sent unchanged, so it must hold every address
        // field the endpoint needs.
        Controller2.postMyData2(context, Contants.SaveAdress, map, UpdatePasswordBean.class, listener);
    }

    //获取地址详情
    public static synchronized <T> void GetAdressDetail(final Context context,
                                                        int addressId,
                                                        final RetrofitListener<PlaceBean> listener) {
        // The id goes into the endpoint string rather than a map: with addressId 15 the path is
        // Contants.GetAdressDetail followed by "15". The map is null.
        Controller2.getMyData(context, Contants.GetAdressDetail + addressId, null, PlaceBean.class, listener);
    }

    //获取订单详情
    public static synchronized <T> void GetOderDetail(final Context context, int spuType, int spuId,
                                                      final RetrofitListener<OrderDetailBean> listener) {
        // Both ids are ints turned into decimal strings, so spuType 2 and spuId 30 are sent as "2"
        // and "30".
        Map<String, String> requestData = new HashMap<>();
        requestData.put("spuType", spuType + "");
        requestData.put("spuId", spuId + "");
        Controller2.getMyData(context, Contants.GetOrderDetail, requestData, OrderDetailBean.class, listener);
    }

    //获取129支付方式
    public static synchronized <T> void Get129Paymethod(final Context context, long addressId, String spuId, int payMode,
                                                        final RetrofitListener<PayReturnBean> listener) {
        // addressId is a long, so values beyond the int range keep all their digits when turned
        // into a string. spuId is passed as given and payMode as its decimal string. The reply,
        // PayReturnBean, goes to the listener.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("addressId", addressId + "");
        requestData.put("spuId", spuId);
        requestData.put("payMode", payMode + "");

        Controller2.postMyData2(context, Contants.Get129yuanOderPay, requestData, PayReturnBean.class, listener);
    }

    //获取课包支付方式
    public static synchronized <T> void GetLessionPaymethod(final Context context, long addressId, String spuId, int payMode,
                                                            final RetrofitListener<PayReturnBean> listener) {
        // Same three fields and conversions as Get129Paymethod, sent to the lesson-package payment
        // endpoint instead.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("addressId", addressId + "");
        requestData.put("spuId", spuId);
        requestData.put("payMode", payMode + "");

        Controller2.postMyData2(context, Contants.GetLessionOderPay, requestData, PayReturnBean.class, listener);
    }

    //获取返回支付方式
    public static synchronized <T> void GetReturnPaymethod(final Context context, int orderId, int payId,
                                                           final RetrofitListener<PayResultBean> listener) {
        // Both ids go into the path, joined by a slash: orderId 7 and payId 3 give
        // Contants.GetreturnOderPay followed by "7/3". No map is sent.
        Controller2.postMyData2(context, Contants.GetreturnOderPay + orderId + "/" + payId, null, PayResultBean.class, listener);
    }

    //获取课程详情
    public static synchronized <T> void GetLessionDetail(final Context context,String courseId, String makeId,
                                                         final RetrofitListener<LessionDetailBean> listener) {
        // Fetches one booked course by the session userId, courseId and makeId. These are the same
        // courseId and makeId used when booking and entering a lesson.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("courseId", courseId);
        requestData.put("makeId", makeId);
        Controller2.getMyData(context, Contants.GetLessionDetail, requestData, LessionDetailBean.class, listener);
    }


    //获取订单列表
    public static synchronized <T> void GetOderlist(Context context, int pageIndex, int statusType,
                                                    final RetrofitListener<OrderBean> listener) {
        // Pages are fixed at ten orders; pageIndex is sent as given, with no lower bound checked
        // here.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("pageIndex", pageIndex + "");
        requestData.put("pageSize", "10");
        // statusType picks the tradeStatus filter. 0 sends none, 1 sends "10", and 2 sends "100".
        // Any other value matches no case and falls out of the switch, so it behaves like 0 and
        // lists every status.
        switch (statusType) {
            case 0:
                break;
            case 1:
                requestData.put("tradeStatus", "10");
                break;
            case 2:
                requestData.put("tradeStatus", "100");
                break;
        }
        Controller2.getMyData(context, Contants.GetOrderList, requestData, OrderBean.class, listener);
    }

    //获取课时卡列表
    public static synchronized <T> void Getkeshilist(Context context, int pageIndex,
                                                     final RetrofitListener<KeshiListBean> listener) {
        // Uses the same ten-item paging as GetOderlist, but goes through postMyData2 and has no
        // status filter.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("pageIndex", pageIndex + "");
        requestData.put("pageSize", "10");

        Controller2.postMyData2(context, Contants.GetKeshiList, requestData, KeshiListBean.class, listener);
    }

    //我学的课列表
    public static synchronized <T> void Getstudylist(Context context,
                                                     final RetrofitListener<StudyListBean> listener) {
        // Lists the courses the session user studies, keyed by userId.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        Controller2.getMyData(context, Contants.GetStudylist, requestData, StudyListBean.class, listener);
    }

    //学习列表单元信息
    public static synchronized <T> void GetstudyUnitlist(Context context, String packageId,
                                                         final RetrofitListener<MoreUnitLessionBean> listener) {
        // Unit-level view of one studied package, using the same MoreUnitLessionBean class as the
        // package detail calls.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("packageId", packageId);

        Controller2.getMyData(context, Contants.GetStudyUnitlist, requestData, MoreUnitLessionBean.class, listener);
    }

    //学习列表课详情信息
    public static synchronized <T> void GetstudyMorelist(Context context, String packageId, String unitId,
                                                         final RetrofitListener<MoreReportBean> listener) {
        // Unlike the two Getmore... methods, this one omits unitId only when it is null. An empty
        // string is sent as an empty unitId, and a null value does not throw.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("packageId", packageId);
        if (unitId!=null) {
            requestData.put("unitId", unitId);
        }
        Controller2.getMyData(context, Contants.GetStudyMorelist, requestData, MoreReportBean.class, listener);

    }

    //删除地址
    public static synchronized <T> void DeleteAdresslist(Context context, String id,
                                                         final RetrofitListener<UpdatePasswordBean> listener) {
        // The address id is appended straight to the endpoint string, as in GetAdressDetail, and
        // no map is sent.
        Controller2.postMyData2(context, Contants.DeleteAdresslist + id, null, UpdatePasswordBean.class, listener);
    }

    //上报支付成功凭证
    public static synchronized <T> void PushAppPaySuccess(Context context, String outTradeNo, String tradeNo,
                                                          final RetrofitListener<UpdatePasswordBean> listener) {
        // Reports a finished payment with outTradeNo and tradeNo passed in by the caller. Nothing
        // from the session is added.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("outTradeNo", outTradeNo);
        requestData.put("tradeNo", tradeNo);
        Controller2.postMyData2(context, Contants.PushAppPaySuccess, requestData, UpdatePasswordBean.class, listener);
    }

    //退款接口
    public static synchronized <T> void tuikuan(Context context, String tradeNo,
                                                final RetrofitListener<UpdatePasswordBean> listener) {
        // Sends only tradeNo to the refund endpoint; no session or order id is included.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("tradeNo", tradeNo);
        Controller2.postMyData2(context, Contants.tuikuan, requestData, UpdatePasswordBean.class, listener);
    }

    //进入课程
    public static synchronized <T> void GoToLession(Context context,
                                                    String courseId, String lessonNode, String makeId, String lessonId,
                                                    final RetrofitListener<GoToLessionBean> listener) {
        // Enters a lesson with six fields. userName takes the session's englishName, not the login
        // name, so whatever the session holds in englishName is what is sent.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("courseId", courseId);
        requestData.put("lessonId", lessonId);
        requestData.put("lessonNode", lessonNode);
        requestData.put("makeId", makeId);
        requestData.put("userId", user.userid);
        requestData.put("userName", user.englishName);

        Controller2.postMyData2(context, Contants.GoTOLession, requestData, GoToLessionBean.class, listener);
    }

    //绑定上课
    public static synchronized <T> void BinLession(Context context,
                                                   final RetrofitListener<EnterInformationBean> listener) {
        // Sends only the session userId and parses the reply into EnterInformationBean.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);

        Controller2.postMyData2(context, Contants.BinLession, requestData, EnterInformationBean.class, listener);
    }

    //是否已约课
    public static synchronized <T> void IsBookLession(Context context, String courseId,
                                                      final RetrofitListener<IsBookLessionBean> listener) {
        // Checks booking status for one course of the session user; the reply comes back as
        // IsBookLessionBean.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("courseId", courseId);

        Controller2.getMyData(context, Contants.IsBookLession, requestData, IsBookLessionBean.class, listener);
    }

    //支付成功获取老师信息
    public static synchronized <T> void PayGetteacherInfor(Context context, String orderNum,
                                                           final RetrofitListener<MyTeacherBean> listener) {
        // Looks up the teacher assigned by a paid order. The reply reuses MyTeacherBean, the same
        // class GetMyTeacherInformation parses into.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userId", user.userid);
        requestData.put("orderNum", orderNum);

        Controller2.getMyData(context, Contants.PayGetteacherinfo, requestData, MyTeacherBean.class, listener);
    }

    //获取视频链接
    public static synchronized <T> void GetVideoUrl(Context context,
                                                    String makeId, String type,
                                                    final RetrofitListener<GetVideoBean> listener) {
        // The session is reloaded, but only makeId and type are sent, so the video lookup does not
        // include the user id.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("makeId", makeId);
        requestData.put("type", type);

        Controller2.getMyData(context, Contants.Get_VideoUrl, requestData, GetVideoBean.class, listener);
    }

    //获取应用安装信息
    public static synchronized <T> void GetAppInstall(final Context context,
                                                      final RetrofitListener<AppInstallBean> listener) {
        // Parameterless like the other null-map calls; the reply is parsed into AppInstallBean.
        Controller2.getMyData(context, Contants.GetAppInstall, null, AppInstallBean.class, listener);
    }

    //免费再上一次
    public static synchronized <T> void Freesmoreonece(Context context,String makeId,
                                                       final RetrofitListener<WhiteBean> listener) {
        // Sends makeId with the session userId and parses the reply into WhiteBean.
        user = (UserSession) SharedPreferencesUtil.getBean(context,"user");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("makeId", makeId);
        requestData.put("userId", user.userid);
        Controller2.postMyData2(context, Contants.Freemoreonece, requestData, WhiteBean.class, listener);
    }

    //兑换码
    public static synchronized <T> void ExchangeCard(Context context, String cardNo,
                                                     String cardPass,
                                                     final RetrofitListener<ExchangeCardBean> listener) {
        // Redeems a card with its number and password as given. No session field is added, so the
        // user is identified only by what Controller2 sends.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("cardNo", cardNo);
        requestData.put("cardPass", cardPass);
        Controller2.postMyData2(context, Contants.ExchangeCard, requestData, ExchangeCardBean.class, listener);
    }

    //获取主页用户信息
    public static synchronized <T> void Main_UserView(final Context context,
                                                      final RetrofitListener<MainViewBean> listener) {
        Controller2.getMyData(context, Contants.Main_UserView, null, MainViewBean.class, listener);
    }

    //获取oss上传信息
    public static synchronized <T> void UplodImage(final Context context,
                                                   final RetrofitListener<AliOSSBean> listener) {
        Controller2.getMyData(context, Contants.UpLodImage, null, AliOSSBean.class, listener);
    }

    //微信登录
    public static synchronized <T> void WX_Login(final Context context, String code,
                                                 final RetrofitListener<WXSuccessBean> listener) {
        // Exchanges the code passed in for a login, using the same platform literal "2" as the
        // other login calls. The reply type, WXSuccessBean, differs from the LoginSuccessBean used
        // by password and code login.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("code", code);
        requestData.put("platform", "2");
        Controller2.postMyData2(context, Contants.WXLogin, requestData, WXSuccessBean.class, listener);
    }

    //微信登录绑定手机号
    public static synchronized <T> void WX_LoginBindPhone(final Context context,
                                                          String userName,
                                                          String smsCode, String openId,
                                                          final RetrofitListener<LoginSuccessBean> listener) {
        // Completes a WeChat login by tying openId to a phone number checked with an SMS code. It
        // returns LoginSuccessBean like CodeLogin, whose fields it repeats with openId added.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("userName", userName);
        requestData.put("smsCode", smsCode);
        requestData.put("openId", openId);
        requestData.put("platform", "2");

        Controller2.postMyData2(context, Contants.WXLoginBindPhone, requestData, LoginSuccessBean.class, listener);
    }

}
