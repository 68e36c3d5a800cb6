/*
 * Read-only holder for a result list whose entries carry only a description string.
 */
package com.ixmerex.deersound.bean;

import java.util.List;

public class AdShowBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
