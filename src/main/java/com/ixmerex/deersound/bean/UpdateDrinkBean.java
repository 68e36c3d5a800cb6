package com.ixmerex.deersound.bean;

/**
 * 编辑喝水闹钟的返回，与创建时相同
 */
public class UpdateDrinkBean extends DrinkClockBean {
}
