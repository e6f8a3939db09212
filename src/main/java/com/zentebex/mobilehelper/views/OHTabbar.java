/*
 * Builds a row of equally weighted OHTabItem views, one per OHAppButton, and reports taps to an
 * OnTabItemClickListener with the tapped index and button. Each item is tagged with ITEM_TAG_BASE
 * plus its index. That tag turns a click back into an index and lets setSelectedIndex find items.
 * With mHoldSelectedState on, the chosen item keeps a flat selected background and a highlighted
 * icon until another is chosen; otherwise items change only while pressed. setBtnInfoArray must
 * run before setSelectedIndex, which reads mBtnInfos.
 */
package com.zentebex.mobilehelper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zentebex.mobilehelper.R;
import com.zentebex.mobilehelper.models.OHAppButton;
import com.zentebex.mobilehelper.utils.Validation;

import java.util.List;

public class OHTabbar extends LinearLayout {
	public interface OnTabItemClickListener {
		public void onClick(int index, OHAppButton btnInfo);
	}

	/**
	 * Tags are boxed Integers, so findViewWithTag matches them by equals: the third item is tagged
	 * 20003.
	 */
	private static int ITEM_TAG_BASE = 20001;
	private Context mContext;
	private LinearLayout mTabbarContainer;
	private List<OHAppButton> mBtnInfos;
	private OnTabItemClickListener mTabItemClickListener;
	private boolean mHoldSelectedState;
	/**
	 * Starts at -1, so no item counts as selected until one is chosen.
	 */
	private int mSelectedIndex;


	public boolean isHoldSelectedState() {
		return mHoldSelectedState;
	}

	public void setHoldSelectedState(boolean holdSelectedState) {
		this.mHoldSelectedState = holdSelectedState;
	}

	public int getSelectedIndex() {
		return mSelectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		// An index at or past the button count is ignored and leaves the selection unchanged.
		if ( selectedIndex < mBtnInfos.size() ) {
			mSelectedIndex = selectedIndex;
			for (int index = 0; index < mTabbarContainer.getChildCount(); index++) {
				OHTabItem itemView = mTabbarContainer.findViewWithTag(ITEM_TAG_BASE + index);
				OHAppButton btnInfo = mBtnInfos.get(index);
				// With three buttons, hold on and index 1: item 1 gets its selected background
				// color for both states, plus the highlight icon if it has a selected image URL.
				// Items 0 and 2 get pressable backgrounds and normal icons.
				if ( mHoldSelectedState ) {
					if ( index == mSelectedIndex ) {
						itemView.setBgWithColor(btnInfo.getBgSelectedColorName(), true);
						if (Validation.validString(btnInfo.getImageSelectedUrl())) {
							itemView.showHighlightIcon();
						} 
					}
					else {
						itemView.setBgWithColors(btnInfo.getBgColorName(), btnInfo.getBgSelectedColorName());
						itemView.showNormalIcon();
					}
				}
				else {
					// Without hold, every item, the chosen one included, gets a pressable
					// background, so nothing stays marked.
					itemView.setBgWithColors(btnInfo.getBgColorName(), btnInfo.getBgSelectedColorName());
				}
			}
		}
	}

	public OHTabbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.activity_tab_bar, this, true);
		mTabbarContainer = findViewById(R.id.tabbar);
		mSelectedIndex = -1;
	}

	public OHTabbar(Context context) {
		this(context, null);
	}

	public List<OHAppButton> getBtnInfoArray() {
		return mBtnInfos;
	}

	public void setBtnInfoArray(List<OHAppButton> btnInfos) {
		if (Validation.validList(btnInfos)) {
			// Passing the same list instance again does nothing, even if its contents changed; a
			// null or empty list also leaves the bar as it is.
			if (mBtnInfos != btnInfos) {
				mBtnInfos = btnInfos;
				mTabbarContainer.removeAllViews();
				for (int index = 0; index < btnInfos.size(); index++) {
					OHAppButton btnInfo = btnInfos.get(index);
					OHTabItem item = new OHTabItem(mContext);
					item.setTag(ITEM_TAG_BASE + index);
					// Zero width with weight 1 splits the row evenly among the items.
					LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.MATCH_PARENT);
					contentLayoutParams.weight = 1;
					if (index != 0)
						contentLayoutParams.leftMargin = 0;
					mTabbarContainer.addView(item, contentLayoutParams);
					// Items with a selected icon swap icons while pressed; the others only swap
					// title color.
					if (Validation.validString(btnInfo.getImageSelectedUrl())) {
						item.setOnTouchListener(new OnTouchListener() {
							// Whether the item was highlighted before this touch
							private boolean mWasHighlighted;
							public boolean onTouch(View view, MotionEvent event) {
								OHTabItem itemView = (OHTabItem) view;
								switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									// Remembers the state at press time, so a release reverts only
									// an item that this touch highlighted and leaves a held
									// selection in place.
									mWasHighlighted = itemView.itemHighlighted();
									if ( !mWasHighlighted )
										itemView.showHighlightIcon();
									break;
								case MotionEvent.ACTION_UP:
									if ( !mWasHighlighted )
										itemView.showNormalIcon();
									break;
								}
								// Returning false lets the view's own touch handling run, so
								// pressed backgrounds and the click listener still work.
								return false;
							}
						});
					} else {
						item.setOnTouchListener(new OnTouchListener() {
							public boolean onTouch(View view, MotionEvent event) {
								OHTabItem itemView = (OHTabItem) view;
								switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									itemView.showHighlightFontColor();
									break;
								case MotionEvent.ACTION_UP:
									itemView.showNormalFontColor();
									break;
								}
								return false;
							}
						});
					}
					item.setBgWithColors(btnInfo.getBgColorName(), btnInfo.getBgSelectedColorName());
					// Reapplies a held selection when the bar is rebuilt after an index was
					// already chosen.
					if ( mHoldSelectedState && index == mSelectedIndex )
						item.setBgWithColor(btnInfo.getBgSelectedColorName(), true);
					item.setItemTitle(btnInfo.getName());
					item.setItemTitleColors(btnInfo.getFontColorName(), btnInfo.getFontSelectedColorName());
					item.setItemImageUrl(btnInfo.getImageUrl());
					item.setItemImageSelectedUrl(btnInfo.getImageSelectedUrl());
					item.setOnClickListener(mClickListener);
				}
			}
		}
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Recovers the index from the tag: tag 20003 minus 20001 gives 2.
			int index = Integer.parseInt(v.getTag().toString()) - ITEM_TAG_BASE;
			OHTabbar tabbar = (OHTabbar) v.getParent();
			tabbar.setSelectedIndex(index);
			
			if (mTabItemClickListener != null) {
				OHAppButton btnInfo = mBtnInfos.get(index);
				mTabItemClickListener.onClick(index, btnInfo);
			}
		}
	};

	public void setOnTabItemClickListener(OnTabItemClickListener listener) {
		this.mTabItemClickListener = listener;
	}
}
