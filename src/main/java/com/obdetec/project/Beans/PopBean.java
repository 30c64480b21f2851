/*
 * Carries a set of string values and one int, each exposed through a getter and setter that read
 * or assign the field directly with no checks. Nothing is computed here: an instance is filled
 * through its setters and read back through its getters, so any field never set stays null, or 0
 * for soundType.
 */
package com.obdetec.project.Beans;

public class PopBean {
    private String GradingLevel;
    private String PackageLevel;
    public String getGradingLevel() {
        return GradingLevel;
    }

    /**
     * The field is capitalized and the parameter is not, which is the only thing letting this
     * unqualified assignment reach the field; if the parameter were renamed to match exactly, it
     * would assign to itself.
     */
    public void setGradingLevel(String gradingLevel) {
        GradingLevel = gradingLevel;
    }

    public String getPackageLevel() {
        return PackageLevel;
    }

    public void setPackageLevel(String packageLevel) {
        PackageLevel = packageLevel;
    }

    /**
     * courseId is declared further down; Java lets a method use a field declared later in the
     * class.
     */
    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    private String courseId;
    private String DATATIME;
    private String TimeId;
    private String makeId;
    private String PackageId;
    private String Day;
    private String UpdataMakeId;
    public String getDATATIME() {
        return DATATIME;
    }

    /**
     * Here the parameter has exactly the field's name, so the this qualifier is what makes the
     * assignment reach the field.
     */
    public void setDATATIME(String DATATIME) {
        this.DATATIME = DATATIME;
    }
    public String getTimeId() {
        return TimeId;
    }

    public void setTimeId(String timeId) {
        TimeId = timeId;
    }

    public String getMakeId() {
        return makeId;
    }

    public void setMakeId(String makeId) {
        this.makeId = makeId;
    }

    public String getPackageId() {
        return PackageId;
    }

    public void setPackageId(String packageId) {
        PackageId = packageId;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }
    public String getUpdataMakeId() {
        return UpdataMakeId;
    }

    public void setUpdataMakeId(String updataMakeId) {
        UpdataMakeId = updataMakeId;
    }

    /**
     * Defaults to 0 when never set, unlike the String fields, which default to null.
     */
    private int soundType;



    public int getSoundType() {
        return soundType;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }



}
