/*
 * Holds balance and withdraw under data, both as strings, so any sum or comparison needs a numeric
 * conversion first.
 */
package com.ixmerex.deersound.bean;

public class MineWalletBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String balance;
        private String withdraw;

        public String getBalance() {
            return balance;
        }

        public String getWithdraw() {
            return withdraw;
        }
    }
}
