/*
 * Caches a spinner row's text view for reuse.
 */
package com.valnoza.sdk;

import android.widget.TextView;

public class PaymentFSpinnerViewHolder {
    TextView tvContent;
}
