package com.zalvavex.market.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebView extends WebView {

	public interface LongClickCallBack {
		void onLongClickCallBack(String result);
	}

	private LongClickCallBack mCallBack;

	@SuppressLint("SetJavaScriptEnabled")
	public CustomWebView(Context context, LongClickCallBack callBack) {
		super(context);
		mCallBack = callBack;
		getSettings().setJavaScriptEnabled(true);
		// Pages open inside this view, so the back key can walk its history.
		setWebViewClient(new WebViewClient());
		setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The link or image address under the finger, if any.
				String extra = getHitTestResult().getExtra();
				if (extra == null) {
					return false;
				}
				mCallBack.onLongClickCallBack(extra);
				return true;
			}
		});
	}
}
