package com.obdetec.project.Beans;

/**
 * Token and user id handed to the H5 pages by the JS bridge GetToken() as JSON.
 */
public class H5JsBean {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
