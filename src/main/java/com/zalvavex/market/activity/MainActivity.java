/*
 * Hosts a full-screen web page, whose address comes from a string resource, inside a CustomWebView
 * layered over the activity layout. A WebChromeClient shows a loading dialog while page progress
 * is below 100 and dismisses it at 100. The back key first walks back through web history and then
 * falls to a double-press-to-exit scheme timed by a Handler. Long-press results from the web view
 * arrive as strings and are opened with a VIEW intent.
 */
package com.zalvavex.market.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalvavex.market.R;
import com.zalvavex.market.dialog.LoadingDialog;
import com.zalvavex.market.util.ToastUtil;
import com.zalvavex.market.view.CustomWebView;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements CustomWebView.LongClickCallBack {

	private WebView webview;	
	
	
	private int backPressCount = 0;
	
	
	private LoadingDialog loadingDialog;
	
	private String TAG = "MainActivity";

	
	
	private WebChromeClient webChromeClient = new WebChromeClient(){
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress callbacks repeat during a load, so the dialog is created only while the
			// field is null; clearing it after dismissal lets the next load create a fresh one.
			if(newProgress == 100)
			{
				if(loadingDialog != null && loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}else
			{
				if(loadingDialog == null)
				{
					loadingDialog = new LoadingDialog(MainActivity.this);

					loadingDialog.show();
				}
			}
			super.onProgressChanged(view, newProgress);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		initWebView();
	}
	
	
	private void initWebView()
	{
		// ADJUST_RESIZE shrinks the window when the keyboard opens so page inputs stay visible;
		// STATE_HIDDEN keeps the keyboard closed at start.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// Passing this activity as the callback routes the view's long-press results to
		// onLongClickCallBack.
		webview = new CustomWebView(this, this);
	    webview.setFocusable(true);
	    webview.setFocusableInTouchMode(true);
	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
	    // Adds the web view on top of the activity_main content, filling the parent in both
	    // directions.
	    addContentView(webview, lp);
	    webview.setWebChromeClient(webChromeClient);
	    
	    webview.loadUrl(getResources().getString(R.string.host_url));
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(webview.canGoBack())
			{
				webview.goBack();
				return true;
			}
			
			// backPressCount stays 0 or 1. The first back press with no web history opens a 3-second
			// window, and a second press inside it exits.
			if(backPressCount == 0)
			{
				ToastUtil.showToast(this, R.string.press_again_to_exit,Toast.LENGTH_SHORT);
				backPressCount++;
				// Message 0 decrements backPressCount after 3000 ms, setting it back to 0.
				exitHandler.sendEmptyMessageDelayed(0, 3000);
				return true;
			}else if(1 == backPressCount)
			{
				// Drops the pending reset so the handler cannot decrement the counter after exit
				// begins.
				exitHandler.removeMessages(0);
				finish();
				System.exit(0);
				return true;
			}
		}
		// Reached for every key other than back.
		return super.onKeyDown(keyCode, event);
	}
	
	// Resets the exit counter once the double-press window has elapsed
	private Handler exitHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			backPressCount--;
		}
	};
	
	@Override
	public void onLongClickCallBack(String result) {
		goIntent(result);
	}
	
	public void goIntent(String result)
	{
		// Any string is parsed; startActivity throws ActivityNotFoundException when no installed
		// app handles the resulting URI.
		Uri uri = Uri.parse(result);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
}
