package com.zentebex.mobilehelper.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentebex.mobilehelper.OHDefines;
import com.zentebex.mobilehelper.R;
import com.zentebex.mobilehelper.models.OHAppInfo;
import com.zentebex.mobilehelper.utils.HttpAccessUtil;
import com.zentebex.mobilehelper.utils.Validation;

/**
 * 标题栏：logo、标题和搜索图标。图片在后台线程下载，经 mHandler 设置。
 */
public class OHTitlebar extends LinearLayout {
	private ImageView mLogo;
	private TextView mTitle;
	private ImageView mSearch;

	public OHTitlebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.activity_title_bar, this, true);

		mLogo = findViewById(R.id.logo);
		mTitle = findViewById(R.id.title);
		mSearch = findViewById(R.id.search);
	}

	public OHTitlebar(Context context) {
		this(context, null);
	}

	public void setAppInfo(OHAppInfo appInfo) {
		// 没有标题时显示应用名
		if (Validation.validString(appInfo.getAppTitle()))
			mTitle.setText(appInfo.getAppTitle());
		else
			mTitle.setText(R.string.app_name);
		// 与 OHTabItem 一样，只接受 "#RRGGBB"
		String fontColor = appInfo.getTitleFontColorName();
		if (fontColor != null && fontColor.length() == 7)
			mTitle.setTextColor(Color.parseColor(fontColor));
		String bgColor = appInfo.getTitleBarBgColorName();
		if (bgColor != null && bgColor.length() == 7)
			setBackgroundColor(Color.parseColor(bgColor));
		if (Validation.validString(appInfo.getLogoUrl()))
			HttpAccessUtil.requestImageThread(appInfo.getLogoUrl(), mHandler, OHDefines.MSG_REQUEST_SUCCESS_LOGO_IMAGE);
		if (Validation.validString(appInfo.getSearchImgUrl()))
			HttpAccessUtil.requestImageThread(appInfo.getSearchImgUrl(), mHandler, OHDefines.MSG_REQUEST_SUCCESS_SEARCH_IMAGE);
	}

	public void showSearchIcon(boolean show) {
		mSearch.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 下载失败时保留原来的图标
			if (msg.obj == null)
				return;
			switch (msg.what) {
			case OHDefines.MSG_REQUEST_SUCCESS_LOGO_IMAGE:
				mLogo.setImageBitmap((Bitmap) msg.obj);
				break;
			case OHDefines.MSG_REQUEST_SUCCESS_SEARCH_IMAGE:
				mSearch.setImageBitmap((Bitmap) msg.obj);
				break;
			}
		}
	};
}
