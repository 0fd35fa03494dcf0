/*
 * Process-wide mutable settings kept in static fields: the server base URL with three endpoint
 * prefixes built from it, a signing key string, and the signed-in user's details. The prefixes are
 * computed once, when the class loads. Changing SERVER_URL later therefore leaves them pointing at
 * the old host unless each one is reassigned, as StartApp.pointAt does.
 */
package cyvimex.zk.app.utils;

/**
 * 全局配置：服务器地址、签名私钥和登录后的用户信息
 */
public class ConfUtils {
    public static String SERVER_URL = "http://127.0.0.1:8080";
    public static String SERVER_PERSONAL = SERVER_URL + "/personal/";
    public static String SERVER_USEINFO = SERVER_URL + "/userInfo/";
    public static String SERVER_DATAURL = SERVER_URL + "/data/";
    // PKCS#8 RSA private key (Base64) generated for this project only; not a merchant's key
    public static String APPKEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgHVFfCDRBx/84LRSu6qRmiJ8o3oB3Qe58cwAwTEOWuXJyslizVS2BilecbA+4rTH9MWNDWd2K+4JDla0iR8JLGHH/LbqUHRYA031wH8lFe+qP5pOL27m/myLtTnpu2H1rSWq9QuG6JJbtgDoqqSK2RqEekETmV2jzKpin2sBWp3CraXgI15TqDSLVGMpZGoi+3Gf1rx5wjcLR9ONB0mA2SpKh/Egm0vWbVapsRDUB9ifcC+pnxEBGZOmc/MsocdAT0WAbhn2ZK31zW95iaZV6omzpDz+1iF0w7LUv1n3T/Dp0NhJ+xcWWZJa6BOmJQybs/SPp6nLk6gCobe30ebYYzXNAC6UhdETw4Kc6OfqCJVAP0j8DaqLnGObDJHb0n7bzq5hhNtga6Q01Mt+eiXVJUEchu/35R/1GsYju7CTLW7bd0t23Hb3zgV1wJPXj2PKvcLNGLrGj/PEPTF8ajnjc61S8O5PfrvIABtuS7SM2O/CJlZH85LT0JleTQ1TetTq+/KyrwHA7o2oAAsxrj23ieZOqOZVmVGljuPP5pjnEyJxzn23cm81lbCmWlERKcj812PANpQVnjdSH0Fzz53ZPRml2aZHFB67V1Y6C4617D3z9S7GqutNlLTIm45/DGQbM0TyjWaI1pNVbtylJ03KFsRe18xoq7OVcQLSj1ogEgvIrBs3KyZPz5Hfno1/u0Z4+869JEih6zT1lXKGBq2ilO1ewFVypQqJ+lN/R5nuN00y5otJqzxGAk7VFpYXdPb3saDqFO2GnQQBXwL+Bp+Y78IOhq3pClM9m4vNpO=";

    /**
     * Starts with a default value and is replaced by FragmentToActivity when the user switches
     * project.
     */
    public static String projectName = "成人高考";
    public static String vipDate;
    public static String wechatContent = "关注我们的微信公众号，获取最新考试资讯";
    public static long UserId;
    public static String username;
    public static int sex;
    /**
     * A boolean here, while LoginModel carries this value as an int.
     */
    public static boolean openSmsRemind;
    public static int vip;
    public static int examTypeId;
}
