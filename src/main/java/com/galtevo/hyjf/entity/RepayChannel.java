/*
 * A repayment option built in code from a bitmap, a name, a selected flag and a type. Only the
 * bitmap and name can be read back.
 */
package com.galtevo.hyjf.entity;

import android.graphics.Bitmap;

public class RepayChannel {
	private Bitmap bitmap;
	private String name;
	private boolean selected;
	private int type;

	public RepayChannel(Bitmap bitmap, String name, boolean selected, int type) {
		this.bitmap = bitmap;
		this.name = name;
		this.selected = selected;
		this.type = type;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getName() {
		return name;
	}
}
