// Stand-in for the Umeng push SDK's com.umeng.message.IUmengRegisterCallback: the result of
// registering the device for push.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
