/*
 * Stand-in for the support library's Fragment under its shortened name, over the framework's
 * android.app.Fragment: the framework's lifecycle calls are handed to the shortened methods the
 * app overrides (a(LayoutInflater,ViewGroup,Bundle) onCreateView, a(Bundle) onCreate,
 * a(View,Bundle) onViewCreated, a(int,int,Intent) onActivityResult).
 */
package android.support.v4.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class i extends Fragment {

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(Bundle savedInstanceState) {
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }

    /* getActivity */
    public Activity j() {
        return getActivity();
    }

    /* getResources */
    public Resources k() {
        return getResources();
    }

    /* getFragmentManager */
    public n l() {
        return new n(getFragmentManager());
    }

    /* startActivity */
    public void a(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }
}
