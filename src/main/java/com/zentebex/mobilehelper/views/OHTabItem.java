/*
 * Renders one tab as an inflated layout holding an icon and a title, switching between a normal
 * and a highlighted look for title color and icon. Icons are fetched through
 * HttpAccessUtil.requestImageThread, which is passed mHandler and a message type. The handler
 * stores the Bitmap from msg.obj and shows it only when it matches the current highlight state, so
 * a late download never undoes a highlight. Color names are applied only when exactly seven
 * characters long, such as "#33AA66". Otherwise the title keeps its color and backgrounds fall
 * back to color resources.
 */
package com.zentebex.mobilehelper.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentebex.mobilehelper.R;
import com.zentebex.mobilehelper.utils.HttpAccessUtil;
import com.zentebex.mobilehelper.utils.Validation;

public class OHTabItem extends LinearLayout {
	// Handler message types for finished icon downloads
	private static final int REQUEST_NORMAL_IMAGE_FINISH = 7;
	private static final int REQUEST_HIGHLIGHT_IMAGE_FINISH = 8;

	private ImageView mItemIcon;
	private TextView mItemTitle;
	private Bitmap mIconNormalBitmap;
	private Bitmap mIconHighlightBitmap;
	private String mItemTitleFontColorName;
	private String mItemTitleFontSelectColorName;
	private String mItemImageUrl;
	private String mItemImageSelectedUrl;
	/**
	 * Tracks whether the highlighted look is showing; showNormalIcon and showHighlightIcon set it
	 * and the handler reads it.
	 */
	private boolean mItemHighlighted;

	public OHTabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.activity_tab_item, this, true);

		mItemIcon = findViewById(R.id.item_icon);
		mItemTitle = findViewById(R.id.item_title);
		mItemHighlighted = false;
	}

	public OHTabItem(Context context) {
		this(context, null);
	}

	public boolean itemHighlighted() {
		return mItemHighlighted;
	}

	public void setItemTitle(String title) {
		// A null or empty title leaves the inflated layout's text untouched.
		if (title != null && title.length() > 0)
			mItemTitle.setText(title);
	}

	public void setItemTitleColors(String fontColorName, String fontSelectedColorName) {
		mItemTitleFontColorName = fontColorName;
		mItemTitleFontSelectColorName = fontSelectedColorName;
		showNormalFontColor();
	}

	public void setItemImageUrl(String imageUrl) {
		mItemImageUrl = imageUrl;
		// A download is requested only while no normal bitmap is held, so a later call with a new
		// URL after a download finished stores the URL but keeps the old icon.
		if (mIconNormalBitmap == null && Validation.validString(mItemImageUrl))
			requestImageUrl(mItemImageUrl, REQUEST_NORMAL_IMAGE_FINISH);
	}

	public void setItemImageSelectedUrl(String imageSelectedUrl) {
		mItemImageSelectedUrl = imageSelectedUrl;
		if (mIconHighlightBitmap == null && Validation.validString(mItemImageSelectedUrl))
			requestImageUrl(mItemImageSelectedUrl, REQUEST_HIGHLIGHT_IMAGE_FINISH);
	}

	public void showNormalFontColor() {
		// Only seven-character names such as "#33AA66" are applied; anything else leaves the
		// current text color.
		if (mItemTitleFontColorName != null && mItemTitleFontColorName.length() == 7)
			mItemTitle.setTextColor(Color.parseColor(mItemTitleFontColorName));
	}

	public void showHighlightFontColor() {
		if (mItemTitleFontSelectColorName != null && mItemTitleFontSelectColorName.length() == 7)
			mItemTitle.setTextColor(Color.parseColor(mItemTitleFontSelectColorName));
	}

	public void showNormalIcon() {
		mItemHighlighted = false;
		showNormalFontColor();
		// Until its download completes the icon view keeps what it showed, while the flag and font
		// color still switch.
		if (mIconNormalBitmap != null)
			mItemIcon.setImageBitmap(mIconNormalBitmap);
	}

	public void showHighlightIcon() {
		mItemHighlighted = true;
		showHighlightFontColor();
		if (mIconHighlightBitmap != null)
			mItemIcon.setImageBitmap(mIconHighlightBitmap);
	}

	public void setBgWithColors(String normalColor, String pressedColor) {
		StateListDrawable bg = new StateListDrawable();
		Drawable pressedDrawable;
		// The pressed state uses pressedColor, and the fallbacks come from color resources when a
		// name isn't seven characters.
		if (pressedColor != null && pressedColor.length() == 7)
			pressedDrawable = new ColorDrawable(Color.parseColor(pressedColor));
		else
			pressedDrawable = getResources().getDrawable(R.color.tabitem_bgcolor_highlight_default);
		Drawable normalDrawable;
		if (normalColor != null && normalColor.length() == 7)
			normalDrawable = new ColorDrawable(Color.parseColor(normalColor));
		else
			normalDrawable = getResources().getDrawable(R.color.tabitem_bgcolor_default);
		// A StateListDrawable picks the first matching entry, so the pressed entry must come
		// before the empty state set, which matches every state.
		bg.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
		bg.addState(View.EMPTY_STATE_SET, normalDrawable);
		setBackgroundDrawable(bg);
	}

	public void setBgWithColor(String normalColor, boolean isSelected) {
		StateListDrawable bg = new StateListDrawable();
		Drawable normalDrawable;
		if (normalColor != null && normalColor.length() == 7)
			normalDrawable = new ColorDrawable(Color.parseColor(normalColor));
		else {
			// With no usable color, isSelected picks the highlight or the normal default resource;
			// both states share one drawable, so pressing shows no change.
			if ( isSelected )
				normalDrawable = getResources().getDrawable(R.color.tabitem_bgcolor_highlight_default);
			else
				normalDrawable = getResources().getDrawable(R.color.tabitem_bgcolor_default);
		}
		bg.addState(View.PRESSED_ENABLED_STATE_SET, normalDrawable);
		bg.addState(View.EMPTY_STATE_SET, normalDrawable);
		setBackgroundDrawable(bg);
	}

	/**
	 * Built without a Looper argument, so messages run on the thread that created the view, which
	 * lets the icon view be updated there.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_NORMAL_IMAGE_FINISH:
				mIconNormalBitmap = (Bitmap) msg.obj;
				if (!mItemHighlighted)
					showNormalIcon();
				break;
			case REQUEST_HIGHLIGHT_IMAGE_FINISH:
				mIconHighlightBitmap = (Bitmap) msg.obj;
				if (mItemHighlighted)
					showHighlightIcon();
				break;
			}
		}
	};

	private void requestImageUrl(final String imageUrl, final int finishMessageType) {
		HttpAccessUtil.requestImageThread(imageUrl, mHandler, finishMessageType);
	}
}
