/*
 * Callback reporting a long press on a view at a list position.
 */
package com.caldevex.iroid_common_interfaces;

import android.view.View;

public interface RecyclerVIewClickListener
{
    void onLongClick(View view, int position);
}
