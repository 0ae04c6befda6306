/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.pelnevel.android.lyyd.app.adapter;

public class CustomAppAdapter { 
}
