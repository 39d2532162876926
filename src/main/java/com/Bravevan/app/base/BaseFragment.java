/*
 * Fragment base that keeps the host activity from onCreate for launchActivity, shows one reused
 * centered toast, and gives subclasses a string list and a Gson instance.
 */
package com.Bravevan.app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

	/**
	 * Always "BaseFragment", whatever the subclass.
	 */
	public final String tag = BaseFragment.class.getSimpleName();
	private Toast toast;
	public Activity activity;
	public List<String> items = new ArrayList<>();
	public Gson gson = new Gson();



	/**
	 * Sets activity, which launchActivity uses as its Intent context, so onCreate must run before
	 * launchActivity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keep a reference to the activity
		activity = getActivity();
	}


	/**
	 * The fragment's own startActivity is used, so the fragment must be attached; CLEAR_TOP closes
	 * the activities above an existing instance of activityClass.
	 */
	public void launchActivity(Class<? extends Activity> activityClass, Bundle data, boolean finish) {
		Intent intent = new Intent(this.activity, activityClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(data);
		startActivity(intent);
	}

	public void showToast(String message) {
		if(toast == null) {
			// The context is the activity attached at the first call; later calls reuse this
			// toast, and a message sent while it is showing is dropped.
			toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}

		if (!toast.getView().isShown()) {
			toast.setText(message);
			toast.show();
		}

	}


}
