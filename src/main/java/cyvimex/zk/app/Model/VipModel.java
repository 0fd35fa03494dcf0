/*
 * Describes one VIP package: its description, its price as an int and its length in days.
 */
package cyvimex.zk.app.Model;

/**
 * 会员套餐 (personal/vipContent2)
 */
public class VipModel {
    private String content;
    private int money;
    private int day;

    public String getContent() {
        return content;
    }

    public int getMoney() {
        return money;
    }

    public int getDay() {
        return day;
    }
}
