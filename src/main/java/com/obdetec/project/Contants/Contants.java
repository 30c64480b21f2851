/*
 * Holds process-wide configuration as public static fields. Three base addresses are read from
 * system properties once, when the class is first loaded, and fall back to built-in defaults.
 * Every endpoint string is built by joining a base with a fixed path. A few mutable flags and
 * objects sit alongside as shared state. Because the fields are non-final and set only once, in
 * declaration order, reassigning a base later does not change the endpoints already built from it.
 */
package com.obdetec.project.Contants;

import com.obdetec.project.Beans.AppInstallBean;

public class Contants {
    /**
     * This value is public and non-final, so any code can read or replace it at run time. No other
     * field here is derived from it.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Only DeviceUrl uses this base. Its default ends in a slash, so the page name is appended
     * without one. A value supplied through the system property must follow the same convention,
     * or the joined address loses or doubles the separator.
     */
    private static String CocosUrl=System.getProperty("obdetec.cocos", "http://172.26.13.18:8003/");

    /**
     * This is the base for every backend endpoint below. Its default ends with a slash and the
     * appended paths do not start with one, so a base B/ yields B/usercenter/oauth/passwordLogin
     * for the password login.
     */
    private static String Debu_realm=System.getProperty("obdetec.api", "https://api.service.example/");
    /**
     * This is the web page base. Unlike the API base, its default has no trailing slash, and the
     * page paths below start with one. It must stay declared above every field that reads it.
     * Static fields initialize top to bottom, and a qualified reference such as Contants.WebUrl
     * compiles even before the declaration, so it would read null and produce a string starting
     * with null.
     */
    public static String WebUrl=System.getProperty("obdetec.web", "https://web.service.example");
    /**
     * Null until some code assigns it; nothing in this class sets it.
     */
    public static  String openId;
    public static  String DeviceUrl =CocosUrl + "index.html";
    public static  String TESTURL = WebUrl + "/startAssessment";
    public static  String LoginCheck = WebUrl + "/tecentvcm";
    public static  String Deatil129URL = WebUrl + "/experienceClass";
    public static String TESTRESULTURL = WebUrl + "/report";
    public static  String CLASSDAYTURL = WebUrl + "/clsaaDetailBuy";
    public static  String SYSTEMCLASSURL = WebUrl + "/classHourDetails";
    /**
     * The random suffix is drawn once, at class load. Math.random() gives a value in [0, 1), which
     * is scaled by 100 and truncated, so 0.537 becomes 53 and the suffix is always 0 to 99. It
     * stays the same for every later read until the field is reassigned.
     */
    public static  String TeacherURL = Contants.WebUrl + "/uniqTeacher?" + (int) (Math.random() * 100);
    public static  String UserAgreement = WebUrl + "/agreement";
    public static String UserPirvacy = WebUrl + "/privacy";
    public static  String CouseSer = WebUrl + "/courseService";
    public static  String StudyReport = WebUrl + "/learningReport";
    /**
     * Shared counters start at 0; nothing in this class changes them.
     */
    public static int result=0;
    public static int ShowPop=0;
    /**
     * Shared flags start false; nothing in this class sets them.
     */
    public static boolean AppInstallResult=false;
    public static boolean ShowbuyAnimal=false;
    /**
     * Null until assigned; nothing in this class sets it, so readers must handle the null case.
     */
    public static AppInstallBean appInstallBean;
    /**
     * From here on, each endpoint is the API base plus a service path, fixed at class load.
     */
    public static String PostDeviceToken = Debu_realm+"thirdserver/app/push/deviceToken/save";
    public static String Login_byPassword = Debu_realm+"usercenter/oauth/passwordLogin";
    /**
     * Resolves to the same path as WXLoginBindPhone, so both name one endpoint.
     */
    public static String Login_byCode = Debu_realm+"usercenter/oauth/codeLogin";
    public static String GetInformation_byAccount = Debu_realm+"usercenter/account/get/info/account";
    public static String GetInformation_byUserid = Debu_realm+"usercenter/account/get/info/userId";
    public static String UpadatePassword = Debu_realm+"usercenter/account/update/password";
    public static String Out_Login = Debu_realm+"usercenter/oauth/logout";
    public static String Send_Code = Debu_realm+"usercenter/oauth/getCode";
    public static String GetInformation = Debu_realm+"usercenter/oauth/get/online/info";
    public static String Get_HomeTobView = Debu_realm+"aienglishprod/app/index/config/segment";
    public static String Get_HomeView = Debu_realm+"aienglishprod/app/index/config/segments";
    public static String Get_UserISrecive = Debu_realm+"aienglishprod/app/course/getObtain";
    public static String UserRecive= Debu_realm+"aienglishprod/app/course/obtain";
    public static String Freemoreonece= Debu_realm+"aienglishprod/app/appointment/reMakeFreeCourse";
    public static String GetChoiceImage= Debu_realm+"thirdserver/base/avatar/userInfo";
    public static String Get_UserCenterInformation= Debu_realm+"aienglishprod/user/center/get/info";
    public static String Get_VideoUrl= Debu_realm+"aienglishprod/app/video/getVideoPath";
    public static String Get_UserInformation= Debu_realm+"usercenter/user/info";
    public static String Save_UserInformation= Debu_realm+"usercenter/user/save";
    public static String GetChoiceNameList= Debu_realm+"thirdserver/base/englishName/list";
    public static String GetRcommentChoiceNameList= Debu_realm+"thirdserver/base/englishName/recommendList";
    public static String GetUserCenterKESHI= Debu_realm+"aienglishprod/user/center/get/hour";
    public static String GetUserAdressList= Debu_realm+"aienglishprod/user/address/find";
    public static String SaveAdress= Debu_realm+"aienglishprod/user/address/save";
    /**
     * Ends in a slash, as do GetreturnOderPay and DeleteAdresslist, so whatever a caller appends
     * becomes the next path segment.
     */
    public static String GetAdressDetail= Debu_realm+"aienglishprod/user/address/get/";
    public static String GetAdressProvince= Debu_realm+"thirdserver/base/area/province";
    public static String GetAdressArea= Debu_realm+"thirdserver/base/area/getByParent";
    public static String GetOrderList= Debu_realm+"aienglishprod/order/person/query";
    public static String Get0yuanOderPay= Debu_realm+"aienglishprod/order/person/course/free/pay";
    public static String Get129yuanOderPay= Debu_realm+"aienglishprod/order/person/course/pay";
    public static String GetLessionOderPay= Debu_realm+"aienglishprod/order/person/hour/pay";
    public static String GetKeshiList= Debu_realm+"aienglishprod/app/goods/lessonPeriod/page";
    public static String GetreturnOderPay= Debu_realm+"aienglishprod/order/person/pay/retry/";
    public static String GetOrderDetail= Debu_realm+"aienglishprod/order/person/confirm";
    public static String GetStudylist= Debu_realm+"aienglishprod/app/course/listPackageForAse";
    public static String GetStudyUnitlist= Debu_realm+"aienglishprod/app/course/listFinishedUnitsForAse";
    public static String GetStudyMorelist= Debu_realm+"aienglishprod/app/course/listCourseForAssessment";
    public static String DeleteAdresslist= Debu_realm+"aienglishprod/user/address/deleted/";
    public static String BinLession= Debu_realm+"aienglishprod/app/course/binding";
    public static String PushAppPaySuccess=Debu_realm+"thirdserver/admin/pay/sycNotify";
    public static String tuikuan=Debu_realm+"thirdserver/admin/pay/refund";
    public static String GoTOLession=Debu_realm+"aienglishprod/app/lesson/toLesson";
    public static String IsBookLession=Debu_realm+"aienglishprod/app/appointment/getStatus";
    public static String PayGetteacherinfo=Debu_realm+"aienglishprod/app/qrcodeuser/getPayQrCode";
    public static String GetMyTeacherInformation=Debu_realm+"aienglishprod/app/qrcodeuser/getQr";
    public static String GetBookTimeInformation=Debu_realm+"aienglishprod/app/appointment/getTimePeriod";
    public static String SubmitBookTimeInformation=Debu_realm+"aienglishprod/app/appointment/makeCourse";
    public static String GetBookTTimeInformation=Debu_realm+"aienglishprod/app/appointment/systemDate";
    public static String GetTeacherDetail=Debu_realm+"aienglishprod/app/teacher/getDetails";
    /**
     * Same path as GetUnitLessionList. Each is a separate string, so reassigning one leaves the
     * other unchanged.
     */
    public static String GetLessionList=Debu_realm+"aienglishprod/app/course/package/getCourseList";
    public static String GetLessionPackageList=Debu_realm+"aienglishprod/app/course/package/listPackage";
    public static String GetLockInformation=Debu_realm+"aienglishprod/app/course/package/getUnlockInfo";
    public static String UnLockPackage=Debu_realm+"aienglishprod/app/course/package/unlock";
    public static String GetUnitList=Debu_realm+"aienglishprod/app/course/package/getUnitList";
    public static String GetUnitLessionList=Debu_realm+"aienglishprod/app/course/package/getCourseList";
    public static String GetUnfinishPackageList=Debu_realm+"aienglishprod/app/course/getUnfinishedList";
    public static String GetNewUnfinishPackageList=Debu_realm+"aienglishprod/app/course/getUnfinishedCourse";
    public static String GetMoreUnfinishPackageList=Debu_realm+"aienglishprod/app/course/getMoreUnfinishedUnitList";
    public static String GetMorefinishPackageList=Debu_realm+"aienglishprod/app/course/getFinishedUnitList";
    public static String GetfinishPackageList=Debu_realm+"aienglishprod/app/course/getFinishedList";
    public static String GetMoredatafinishPackageList=Debu_realm+"aienglishprod/app/course/getFinishedCourseList";
    public static String GetMoredataunfinishPackageList=Debu_realm+"aienglishprod/app/course/getMoreUnFinishedCourseList";
    public static String GetLessionDetail=Debu_realm+"aienglishprod/app/course/getCourseDetail";
    public static String GetAppInstall=Debu_realm+"aienglishprod/app/version/getEnableDetails";
    public static String ExchangeCard=Debu_realm+"agentcenterprod/app/cardInfo/exchange";
    public static String Main_UserView=Debu_realm+"aienglishprod/app/index/config/firstPageInMiddle";
    public static String WXLogin=Debu_realm+"usercenter/oauth/wechatLogin";
    public static String WXLoginBindPhone=Debu_realm+"usercenter/oauth/codeLogin";
    /**
     * Like every endpoint here, it is non-final, so code may overwrite it at run time.
     */
    public static String UpLodImage=Debu_realm+"thirdserver/app/oss/getOssToken";
}
