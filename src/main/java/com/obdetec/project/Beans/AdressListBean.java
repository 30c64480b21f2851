/*
 * Holds the delivery address list reply: the common code, msg and success fields and a list of
 * DataBean entries, one per saved address. Adress_Adapter reads name, phone, the three region
 * names, address and isDefault from each entry to draw a row, and it does not read the region
 * codes.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of the user's delivery address list; each entry has the same fields as PlaceBean.data.
 */
public class AdressListBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Stays null unless the reply sets it.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One saved address. Each region level is stored as both a code and a name.
     */
    public static class DataBean {
        /**
         * Numeric id of the entry; it reads as 0 when the reply leaves it out.
         */
        private int id;
        private String name;
        private String phone;
        /**
         * Each region is carried twice, as a code and as a name. The row text shows only the
         * names, in the order province, city, area.
         */
        private String provinceCode;
        private String provinceName;
        private String cityCode;
        private String cityName;
        private String areaCode;
        private String areaName;
        /**
         * The street part, appended directly after the area name in the row text.
         */
        private String address;
        /**
         * Only this flag decides which of the two check icons the row shows.
         */
        private boolean isDefault;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * The accessor is named isIsDefault because the field itself starts with "is".
         * Adress_Adapter calls it by this name.
         */
        public boolean isIsDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }
}
