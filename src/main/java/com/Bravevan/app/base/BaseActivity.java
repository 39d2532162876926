/*
 * Base activity that locks portrait orientation, fades transitions on entry and on back, and on
 * every resume hands itself to AppController as the network status listener, so onNetworkStatus
 * can show a toast when the connection is reported down. It also offers launchActivity, which
 * starts another screen with CLEAR_TOP, and showToast, which reuses one centered toast. Subclasses
 * must supply onClick, since the interface is declared here but not implemented.
 */
package com.Bravevan.app.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.NetworkMonitor;

public abstract class BaseActivity extends Activity implements View.OnClickListener, NetworkMonitor.NetworkStatusListener {

	/**
	 * Always "BaseActivity", even in subclasses, because it comes from BaseActivity.class and not
	 * getClass().
	 */
	public final String tag = BaseActivity.class.getSimpleName();
	/**
	 * Created on the first showToast call and reused after that.
	 */
	private Toast toast;
	public Activity activity;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

		// launchActivity uses this field as the Intent context.
		activity = this;
	}


	@Override
	public void onResume() {
		super.onResume();

		//Set Network Listener
		AppController.getInstance().setErrorHandler(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}

	/**
	 * With CLEAR_TOP, if activityClass already has an instance in the task, the activities above
	 * it are closed; when finish is true this activity also ends, so Back does not return to it.
	 */
	public void launchActivity(Class<? extends Activity> activityClass, Bundle data, boolean finish) {
		Intent intent = new Intent(this.activity, activityClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(data);
		startActivity(intent);

		if(finish) {
			finish();
		}

	}

	public void launchActivity(Class<? extends Activity> activityClass, boolean finish) {
		Intent intent = new Intent(this.activity, activityClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

		if(finish) {
			finish();
		}

	}

	public void showToast(String message) {
		if(toast == null) {
			toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}

		// While the toast is on screen, a new message is dropped rather than replacing the visible
		// one.
		if (!toast.getView().isShown()) {
			toast.setText(message);
			toast.show();
		}

	}

	@Override
	public void onNetworkStatus(boolean isNetworkConnected) {

		if (!isNetworkConnected) {
			showToast("Network Error! Please check your network settings.");
		}

	}

}
