package com.obdetec.project.Beans;

/**
 * Reply of the booking (appointment/makeCourse). dialogType is the Tools.TotleshowDialog type to
 * show (7 booked, 8 slot taken, 9 cannot book, 10 no lesson hours left), soundType its sound,
 * message its text; makeId is the booking id after a successful booking.
 */
public class BookBean {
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
        private int makeId;
        private int dialogType;
        private int soundType;
        private String message;

        public int getMakeId() {
            return makeId;
        }

        public void setMakeId(int makeId) {
            this.makeId = makeId;
        }

        public int getDialogType() {
            return dialogType;
        }

        public void setDialogType(int dialogType) {
            this.dialogType = dialogType;
        }

        public int getSoundType() {
            return soundType;
        }

        public void setSoundType(int soundType) {
            this.soundType = soundType;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
