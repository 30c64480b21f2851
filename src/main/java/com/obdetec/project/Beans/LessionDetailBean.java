/*
 * Carries the detail of one course: identifying ids, display strings (cover, photo, names and
 * booking time), button and lock flags, one status code per lesson stage and an optional
 * countdown. The statuses for preview, class, exercise, pk and report sit side by side, so a page
 * can render each stage from the same three-value code. All values are set through the setters and
 * read back unchanged, and nothing is derived here.
 */
package com.obdetec.project.Beans;

/**
 * Reply of the course detail. Stage statuses are 0 locked, 1 in progress, 2 done; status true
 * means expired; second is the classroom countdown in seconds, null when there is none.
 */
public class LessionDetailBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Null until setData is called, and every field below is reached through it.
     */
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
         * teacherId, packageId, expiryDay and makeId are ints, so each reads 0 when not set and a
         * caller cannot tell a missing id from id 0.
         */
        private int teacherId;
        private int packageId;
        private int expiryDay;
        private int makeId;
        /**
         * cocosTag is kept as given, and no format is checked here.
         */
        private String cocosTag;
        private String courseCover;
        private String photoPath;
        private String courseName;
        private String courseNoStr;
        private String teacherName;
        /**
         * makeTimeStr is preformatted text, not a timestamp, and nothing here parses or compares
         * it.
         */
        private String makeTimeStr;
        /**
         * showMakeButton, hasUnlock and status are primitive booleans, so any of them left out
         * reads false; for status, that means not expired.
         */
        private boolean showMakeButton;
        private boolean hasUnlock;
        private boolean status;
        /**
         * Each of these five stage fields holds one of the three codes listed above as a plain
         * int. An unset one reads 0, the locked value, and values outside 0..2 pass through
         * unchecked.
         */
        private int previewStatus;
        private int classStatus;
        private int exerciseStatus;
        private int pkStatus;
        private int reportStatus;
        /**
         * A boxed Integer rather than an int, so that "no countdown" can be told apart from a
         * zero-second countdown; unboxing it into an int while it is null throws
         * NullPointerException.
         */
        private Integer second;

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public int getPackageId() {
            return packageId;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }

        public int getExpiryDay() {
            return expiryDay;
        }

        public void setExpiryDay(int expiryDay) {
            this.expiryDay = expiryDay;
        }

        public int getMakeId() {
            return makeId;
        }

        public void setMakeId(int makeId) {
            this.makeId = makeId;
        }

        public String getCocosTag() {
            return cocosTag;
        }

        public void setCocosTag(String cocosTag) {
            this.cocosTag = cocosTag;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public void setCourseCover(String courseCover) {
            this.courseCover = courseCover;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseNoStr() {
            return courseNoStr;
        }

        public void setCourseNoStr(String courseNoStr) {
            this.courseNoStr = courseNoStr;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getMakeTimeStr() {
            return makeTimeStr;
        }

        public void setMakeTimeStr(String makeTimeStr) {
            this.makeTimeStr = makeTimeStr;
        }

        public boolean isShowMakeButton() {
            return showMakeButton;
        }

        public void setShowMakeButton(boolean showMakeButton) {
            this.showMakeButton = showMakeButton;
        }

        public boolean isHasUnlock() {
            return hasUnlock;
        }

        public void setHasUnlock(boolean hasUnlock) {
            this.hasUnlock = hasUnlock;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public int getPreviewStatus() {
            return previewStatus;
        }

        public void setPreviewStatus(int previewStatus) {
            this.previewStatus = previewStatus;
        }

        public int getClassStatus() {
            return classStatus;
        }

        public void setClassStatus(int classStatus) {
            this.classStatus = classStatus;
        }

        public int getExerciseStatus() {
            return exerciseStatus;
        }

        public void setExerciseStatus(int exerciseStatus) {
            this.exerciseStatus = exerciseStatus;
        }

        public int getPkStatus() {
            return pkStatus;
        }

        public void setPkStatus(int pkStatus) {
            this.pkStatus = pkStatus;
        }

        public int getReportStatus() {
            return reportStatus;
        }

        public void setReportStatus(int reportStatus) {
            this.reportStatus = reportStatus;
        }

        /**
         * Returns the boxed value, so compare it with equals or check for null first: == on two
         * Integer objects compares references outside the small cached range, and two separate
         * Integers both holding 200 may fail ==.
         */
        public Integer getSecond() {
            return second;
        }

        public void setSecond(Integer second) {
            this.second = second;
        }
    }
}
