/*
 * Models a list of withdrawal records under data.result, each with change_type, transfor_status,
 * the payee's name and account, an amount, create_time and success_time, all kept as strings.
 */
package com.ixmerex.deersound.bean;

import java.util.List;

public class WithDrawBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * Every field is a string, so amounts need a numeric conversion and times need parsing
         * before they are compared. success_time stays null when it is never filled.
         */
        public static class ResultBean {
            private String change_type;
            private String transfor_status;
            private String payee_real_name;
            private String payee_account;
            private String amount;
            private String create_time;
            private String success_time;

            public String getChange_type() {
                return change_type;
            }

            public String getTransfor_status() {
                return transfor_status;
            }

            public String getPayee_real_name() {
                return payee_real_name;
            }

            public String getPayee_account() {
                return payee_account;
            }

            public String getAmount() {
                return amount;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getSuccess_time() {
                return success_time;
            }
        }
    }
}
