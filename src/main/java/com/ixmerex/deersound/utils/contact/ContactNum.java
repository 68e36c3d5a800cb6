/*
 * Shared int codes for how a list load places its rows, plus the first page number as a string.
 */
package com.ixmerex.deersound.utils.contact;

public class ContactNum {
    /** 下拉刷新，新数据插在前面 */
    public static final int CONTACT_INT_ZERO = 0;
    /** 加载更多，数据追加在后面 */
    public static final int CONTACT_INT_ONE = 1;
    /** 首次加载、重试或搜索 */
    public static final int CONTACT_INT_TWO = 2;
    /** 页数从第1页开始 */
    public static final String CONTACT_STRING_ONE = "1";
}
