/*
 * Declares no fields or methods, so any instance carries no data.
 */
package com.ixmerex.deersound.bean;

public class MineVoicePayBean {
}
