/*
 * A drawer-based host screen that puts one content fragment into containerView, chosen by the
 * "value" string extra it was started with. Drawer taps mostly start a new MasterActivity with a
 * different "value", so each section runs in its own instance. The DVR item opens
 * DVRSectionActivity instead. onCreate shows the fragment and then binds the drawer views, which
 * onResume fills with the stored avatar, user name and employee id.
 */
package com.Bravevan.app.activity;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Bravevan.app.R;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.base.BaseActivity;
import com.Bravevan.app.fragment.DvrSummaryFragment;
import com.Bravevan.app.fragment.ExpenseFormFragment;
import com.Bravevan.app.fragment.LeaveRequestFragment;
import com.Bravevan.app.fragment.LeaveRequestSummaryFragment;
import com.Bravevan.app.fragment.PjpSummaryFragment;
import com.Bravevan.app.fragment.PjpSummaryFragment2;
import com.Bravevan.app.fragment.PlaceholderFragment;
import com.Bravevan.app.fragment.PreJourneyPlanFragment;
import com.Bravevan.app.fragment.SendEmailFragment;
import com.Bravevan.app.user.LoginActivity;
import com.Bravevan.app.user.ProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MasterActivity extends BaseActivity {
    ImageView drawerButton;
    ImageView avatarImage;
    TextView signinText,userNameText;
    private DrawerLayout drawerLayout;
    LinearLayout profileNavLayout,pjpNavLayout,dvrNavLayout,leaveNavLayout,sendExpenseNavLayout,contactNavLayout,mailNavLayout,logoutNavLayout;
    /**
     * Holds the last fragment passed to showFragment.
     */
    private Fragment currentFragment = null;
    String mode;

    /**
     * Replaces whatever is in containerView and commits the transaction.
     */
    public void showFragment(Fragment fragment){
        currentFragment = fragment;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.containerView, fragment);
        ft.commit();
    }


    /**
     * Must run before onResume, which writes into avatarImage, signinText and userNameText.
     * onCreate calls it as its last step.
     */
    public void bindViews(){
        drawerButton=findViewById(R.id.toolbar_ivDrawer);
        avatarImage=findViewById(R.id.nav_ivAvtar);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerButton.setOnClickListener(this);
        profileNavLayout=findViewById(R.id.profile_navi);
        pjpNavLayout=findViewById(R.id.pjp_navi);
        dvrNavLayout=findViewById(R.id.dvr_navi);
        leaveNavLayout=findViewById(R.id.leave_navi);
        sendExpenseNavLayout = findViewById(R.id.sendexpense_navi);
        signinText=findViewById(R.id.nav_txtBtnSignin);
        userNameText=findViewById(R.id.nav_txtUserName);
        contactNavLayout= findViewById(R.id.contact_navi);
        mailNavLayout = findViewById(R.id.mail_navi);
        logoutNavLayout = findViewById(R.id.logout_navi);

        profileNavLayout.setOnClickListener(this);
        pjpNavLayout.setOnClickListener(this);
        dvrNavLayout.setOnClickListener(this);
        leaveNavLayout.setOnClickListener(this);
        sendExpenseNavLayout.setOnClickListener(this);
        contactNavLayout.setOnClickListener(this);
        mailNavLayout.setOnClickListener(this);
        logoutNavLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The bundle carries the "value" key that the next screen's onCreate reads.
        Bundle bundle=new Bundle();
        switch (v.getId()){
            case R.id.toolbar_ivDrawer:
                // Toggles the drawer on the start edge.
                if(drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.closeDrawer(Gravity.START);
                else
                    drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.profile_navi:
                launchActivity(ProfileActivity.class,false);
                break;
            case R.id.pjp_navi:
                bundle.putString("value","PJP");
                // Starts a new MasterActivity whose onCreate maps "PJP" to PjpSummaryFragment2.
                launchActivity(MasterActivity.class,bundle,false);
                break;
            case R.id.dvr_navi:
                bundle.putString("value","DVR");
                // DVR goes to a separate activity, although onCreate here also maps "DVR" to
                // DvrSummaryFragment.
                launchActivity(DVRSectionActivity.class,bundle,false);
                break;
            case R.id.leave_navi:
                bundle.putString("value","LEAVE");
                launchActivity(MasterActivity.class,bundle,false);
                break;
            case R.id.sendexpense_navi:
                Log.e("check","button click");
                bundle.putString("value","EXPENSES");
                // onCreate maps "EXPENSES" to PjpSummaryFragment.
                launchActivity(MasterActivity.class, bundle, false);
                break;
            case R.id.mail_navi:
                Log.e("check","button click");
                bundle.putString("value","mail");
                launchActivity(MasterActivity.class, bundle, false);
                break;
            case R.id.logout_navi:
                // Clears the login flag that SplashScreenActivity checks on the next start.
                AppController.getInstance().putBoolean("islogin", false);
                launchActivity(LoginActivity.class,false);
                // Closes this screen and the ones below it (home), so back on the login screen
                // does not return to them.
                finishAffinity();
                break;
            case R.id.contact_navi:

                Log.e("callintent", "call");

                // If CALL_PHONE isn't granted, this tap only asks for it, with request code 1234,
                // and places no call.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            1234);
                }else  {
                    // ACTION_CALL starts the call directly, without stopping in the dialer, which
                    // is why the CALL_PHONE permission is needed.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:18005550100"));
                    startActivity(callIntent);
                }


                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);

        // Reads "value" from the start intent. Matches ignore case, and a value that matches no
        // branch leaves the container empty.
        mode = getIntent().getExtras().getString("value");
        Log.e("value of ",mode);
        if(mode.equalsIgnoreCase("DVR")){
            // In a new instance currentFragment is still null, so each instanceof test is false
            // and the mapped fragment is always shown.
            if(!(currentFragment instanceof DvrSummaryFragment))
                showFragment(new DvrSummaryFragment());}
        else if(mode.equalsIgnoreCase("PJP")){
            if(!(currentFragment instanceof PjpSummaryFragment2))
                showFragment(new PjpSummaryFragment2());}
        else if(mode.equalsIgnoreCase("EXPENSES")){
            if(!(currentFragment instanceof PjpSummaryFragment))
                showFragment(new PjpSummaryFragment());}
        else if(mode.equalsIgnoreCase("LEAVE")){
            if(!(currentFragment instanceof LeaveRequestSummaryFragment))
                showFragment(new LeaveRequestSummaryFragment());}
        else if(mode.equalsIgnoreCase("mail")){
            if(!(currentFragment instanceof SendEmailFragment))
                showFragment(new SendEmailFragment());}
        else if(mode.equalsIgnoreCase("TARGET")){
            if(!(currentFragment instanceof PlaceholderFragment))
                showFragment(new PlaceholderFragment());}
        else if(mode.equalsIgnoreCase("LEAVEFORM")){
            if(!(currentFragment instanceof LeaveRequestFragment))
                showFragment(new LeaveRequestFragment());}
        else if(mode.equalsIgnoreCase("PJPFORM")){
            if(!(currentFragment instanceof PreJourneyPlanFragment))
                showFragment(new PreJourneyPlanFragment());}
        else if(mode.equalsIgnoreCase("EXPENSESFORM")){
            if(!(currentFragment instanceof ExpenseFormFragment))
                showFragment(new ExpenseFormFragment());}

        // Views are bound after the fragment is chosen, but before onResume needs them.
        bindViews();
    }

    @Override
    public void onResume(){
        // The avatar address is the server base path plus the stored "pic" value.
        // DiskCacheStrategy.ALL keeps both the source image and the cropped result on disk.
        String avatarUrl="http://backend.example/sales-app/"+ AppController.getInstance().getString("pic");
        Glide.with(getApplication())
                .load(avatarUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(avatarImage);

        // signinText shows the stored "username", and userNameText shows the stored "empid".
        signinText.setText(AppController.getInstance().getString("username"));
        userNameText.setText(AppController.getInstance().getString("empid"));
        super.onResume();
    }
}
