package com.Bravevan.app.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.ac;
import android.util.AttributeSet;

/**
 * All three constructors apply the font, so XML inflation and views built in code look the same.
 */
public class MyTextView extends ac {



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

    /**
     * In the layout editor preview no font file is loaded. Each instance loads the asset again,
     * and a missing file makes creation fail.
     */
    private void applyFont() {
        if (!isInEditMode())
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Lato-Regular.ttf"));
    }

}
