/*
 * Holds the three row widgets that MyAdapter looks up once per inflated view.
 */
package com.valnoza.sdk;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	ImageView iv;
	TextView tv;
	ImageView imgRight;
}
