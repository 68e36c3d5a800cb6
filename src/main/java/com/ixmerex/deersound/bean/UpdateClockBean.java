/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.ixmerex.deersound.bean;

public class UpdateClockBean {
}
