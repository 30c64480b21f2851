/*
 * Carries one reply in two levels. The common status fields code, msg and success sit at the top.
 * A DataBean holds the four strings an OSS client needs for an upload.
 */
package com.obdetec.project.Beans;

/**
 * Reply of the OSS token request: the STS credentials and bucket for the avatar upload.
 */
public class AliOSSBean {
    private String code;
    private String msg;
    private boolean success;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * All four fields are reachable only through getData(), so check getData() for null before
         * reading them.
         */
        private String accessKeyId;
        private String accessKeySecret;
        /**
         * STS credentials need this token together with the key id and secret. Without it, OSS
         * rejects the temporary key.
         */
        private String securityToken;
        /**
         * The bucket comes from the reply rather than being fixed in the app.
         */
        private String bucketName;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }
    }
}
