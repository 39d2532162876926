/*
 * Application subclass that publishes itself as a static singleton and wraps one private
 * SharedPreferences file, named after the package, for string and boolean settings. onCreate
 * stores the instance and the application context, then logs a Base64 SHA digest of each signing
 * certificate. getInstance and the put/get methods depend on fields that are only set once
 * onCreate has run.
 */
package com.Bravevan.app.appUtility;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.multidex.MultiDex;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppController extends Application {
    /* log tag*/
    public static final String TAG = AppController.class.getSimpleName();

    /*single instance of the AppController class*/
    private static AppController instance;

    /* private variable for get context*/
    private Context context;

    private int timeoutMillis = 30000;

    /**
     * Synchronized, but it only reads the field, which stays null until onCreate assigns it.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    /* overridden onCreate method*/
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any start-up code that calls getInstance.
        instance = this;
        this.context = this.getApplicationContext();
        com.c.j.a(getApplicationContext());
        try {
            // Each signing certificate is hashed with SHA, Base64-encoded, and printed to both
            // Logcat and standard output; if the package lookup or the digest algorithm fails,
            // nothing further is logged.
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("YourKeyHash :", keyHash);
                System.out.println("YourKeyHash: " + keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch
                (NoSuchAlgorithmException e) {
        }
    }

    /*removes a key from the shared preferences*/

    public void removeSharedPreference(Context context, String key) {

        // Uses the supplied context but the same package-named file as the other accessors; a null
        // context makes the call do nothing.
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                sharedPreferences.edit().remove(key).commit();
            }
        }
    }
    /*sets the shared error handler*/

    public void setErrorHandler(ErrorHandling.Handler handler) {
        // The handler is stored in a static field, so one handler is shared across the whole
        // process.
        ErrorHandling.handler = handler;
    }

    /*stores a string in the shared preferences*/
    public void putString(String key, String value) {

        // commit writes synchronously, and its success flag is not checked.
        context.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .commit();
    }

    /*stores a boolean in the shared preferences*/
    public void putBoolean(String key, boolean value) {

        SharedPreferences.Editor editor = context.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();

    }

    /*reads a boolean from the shared preferences*/
    public boolean getBoolean(String key) {
        // A missing key reads as false, so on a fresh install "islogin" is false.
        return context.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(key, false);

    }

    /*overridden attachBaseContext method*/
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, which runs before onCreate, so classes from secondary
        // dex files can load during start-up.
        MultiDex.install(this);
    }

    /*reads a string from the shared preferences*/
    public String getString(String key) {
        // A missing key returns null, as in WelcomeActivity's greeting.
        return context.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(key, null);
    }
}
