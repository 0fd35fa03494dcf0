/*
 * Holds one user's profile as returned by the login call, read through getters only. The fields
 * stay at their defaults (0 or null) until a reflective parser fills them. Several values, such as
 * id, userName, sex, examTypeId and vipDate, have static counterparts in ConfUtils, and copying
 * them across is left to the callers.
 */
package cyvimex.zk.app.Model;

/**
 * 登录返回的用户信息 (userInfo/newLogin3)
 */
public class LoginModel {
    private long id;
    private String userName;
    private int sex;
    private String provinceName;
    private String cityName;
    private String examTypeName;
    private int examTypeId;
    private String examDirection;
    private String education;
    private int userType;
    /**
     * An int here, whereas ConfUtils.openSmsRemind is a boolean, so copying it across needs a
     * conversion.
     */
    private int openSmsRemind;
    /**
     * vipDate and currentDate are both strings, so comparing them needs them parsed into Dates
     * first.
     */
    private String vipDate;
    private String currentDate;
    private int vipFee;
    private String accessUrl;
    private String projectName;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public int getSex() {
        return sex;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getExamTypeName() {
        return examTypeName;
    }

    public int getExamTypeId() {
        return examTypeId;
    }

    public String getExamDirection() {
        return examDirection;
    }

    public String getEducation() {
        return education;
    }

    public int getUserType() {
        return userType;
    }

    public int getOpenSmsRemind() {
        return openSmsRemind;
    }

    public String getVipDate() {
        return vipDate;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public int getVipFee() {
        return vipFee;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public String getProjectName() {
        return projectName;
    }
}
