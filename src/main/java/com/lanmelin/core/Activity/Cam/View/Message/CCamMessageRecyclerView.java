/*
 * RecyclerView subclass with only the attribute constructor, so it is built through layout
 * inflation.
 */
package com.lanmelin.core.Activity.Cam.View.Message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CCamMessageRecyclerView extends RecyclerView {

	public CCamMessageRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
