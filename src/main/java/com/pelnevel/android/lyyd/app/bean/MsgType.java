/*
 * An empty public class that adds no fields or methods to Object.
 */
package com.pelnevel.android.lyyd.app.bean;

public class MsgType  {
}
