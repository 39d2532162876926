/*
 * Applies one of three font weights (regular, medium, black) from the app's assets folder to a
 * given TextView.
 */
package com.Bravevan.app.appUtility;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtility {

    public static void setRegularFont(Context context, TextView textView){
        // Builds a new Typeface on every call with no caching; createFromAsset throws a
        // RuntimeException if the file is missing.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HVD Fonts - BrandonText-Regular.otf");
        textView.setTypeface(typeface);
    }
    public static void setMediumFont(Context context, TextView textView){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HVD Fonts - BrandonText-Medium.otf");
        textView.setTypeface(typeface);
    }
    public static void setBlackFont(Context context, TextView textView){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HVD Fonts - BrandonText-Black.otf");
        textView.setTypeface(typeface);
    }

}
