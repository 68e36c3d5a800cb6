/*
 * Read-only banner result list. BannerAdapter appends each description to the server base address
 * to form the image URL.
 */
package com.ixmerex.deersound.bean;

import java.util.List;

public class BannerBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private long id;
        private String description;

        public long getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }
}
