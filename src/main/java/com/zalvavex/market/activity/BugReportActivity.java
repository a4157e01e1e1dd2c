/*
 * Shows an error text passed in through the launching intent beneath an explanatory string, and
 * lets the user either close the screen or send the report. Sending builds one request from
 * device, app-version and OS details plus the error text, with method "recordError", and issues it
 * as a GET to the shared address. The server's JSON reply decides the outcome: a non-empty error
 * field is toasted and the screen stays open; otherwise the result's info text is toasted and the
 * activity finishes.
 */
package com.zalvavex.market.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvavex.market.HkApplication;
import com.zalvavex.market.R;
import com.zalvavex.market.network.HttpUtil;
import com.zalvavex.market.network.Urls;
import com.zalvavex.market.util.LogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.URI;

import org.apache.http.Header;
import org.json.JSONObject;

public class BugReportActivity extends Activity implements View.OnClickListener{

	protected static final String TAG = "BugReportActivity";
	private String errorInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bug_report);
		// Null when the intent carries no "error" extra; the concatenation below then displays the
		// text "null" after the explanation.
		errorInfo = getIntent().getStringExtra("error");
		
		TextView btn_submit = (TextView) findViewById(R.id.btn_submit);
		TextView btn_cancle = (TextView) findViewById(R.id.btn_cancle);
		TextView text_bug = (TextView) findViewById(R.id.text_bug);
		String sorry = getResources().getString(R.string.bug_explain);
		text_bug.setText(sorry+"\n"+errorInfo);
		btn_submit.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			finish();
			break;
		case R.id.btn_submit:
			submitBug();
			break;
		}
	}
	
	/**
	 * Returns the installed package's versionCode, or 0 when the package lookup throws.
	 */
	private int getVersion(){
		int version = 0;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {					
			e.printStackTrace();
		}
		return version;
	}
	
	private void submitBug(){
		RequestParams params = new RequestParams();
		String requestId = HkApplication.application.getAppId();
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		params.put("requestId", requestId);
		params.put("deviceId", tm.getDeviceId());
		params.put("method", "recordError");
		// Appending an empty string turns the int version code into a request parameter string.
		params.put("appVersion", getVersion()+"");
		params.put("deviceModel", Build.MODEL);
		params.put("platType", "A");
		params.put("platDesc", Build.VERSION.RELEASE);
		params.put("error", errorInfo);
		
		HttpUtil.get(Urls.address, params, new JsonHttpResponseHandler() {

			@Override
			public void setRequestURI(URI requestURI) {
				// Logs the full request URL, including every query parameter built above.
				LogUtil.i(TAG, "submitBug/setRequestURI", requestURI.toString());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				LogUtil.i(TAG, "submitBug/onSuccess", response.toString());
				JSONObject result = response.optJSONObject("result");
				String error = response.optString("error");
				// org.json's optString yields the text "null" for a JSON null value, so that text
				// is treated the same as an absent or empty error.
				if(!TextUtils.isEmpty(error) && !error.equals("null")){
					Toast.makeText(BugReportActivity.this, error, Toast.LENGTH_LONG).show();
				}else{
					// A missing "result" object leads to an empty toast, but the screen still
					// finishes.
					String info = result != null ? result.optString("info") : "";
					Toast.makeText(BugReportActivity.this, info, Toast.LENGTH_LONG).show();
					BugReportActivity.this.finish();
				}
			}
		});
	}
}
