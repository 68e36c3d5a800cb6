/*
 * Holds a reply with a message and a drink-clock payload typed as DrinkClockBean.DataBean;
 * toString prints only the message.
 */
package com.ixmerex.deersound.bean;

/**
 * 喝水闹钟详情（删除时同一形状），data 与创建时相同
 */
public class DrinkItemBean {
    private String msg;
    private DrinkClockBean.DataBean data;

    public String getMsg() {
        return msg;
    }

    public DrinkClockBean.DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DrinkItemBean{msg='" + msg + "'}";
    }
}
