/*
 * TextView whose three constructors all set the Lato Regular typeface from the app assets, except
 * in the layout editor's edit mode.
 */
package com.Bravevan.app.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {



    public MyTextView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public MyTextView (Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public MyTextView (Context context) {
        super(context);
        applyFont();
    }

    private void applyFont() {
        // createFromAsset runs once per view, so each label builds its own Typeface object.
        if (!isInEditMode())
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Lato-Regular.ttf"));
    }

}
