/*
 * Text view that applies the bundled Laban-Regular font through the shared TypefaceManager cache
 * in every constructor, whether it is built in code or inflated from XML.
 */
package com.cydevex.weatherforecast.navigation2021.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LabanTextView extends AppCompatTextView {


    public LabanTextView(Context context) {
        super(context);
        // If the font failed to load, this passes null.
        setTypeface(TypefaceManager.get(context, "Laban-Regular.ttf"));
    }



    public LabanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceManager.get(context, "Laban-Regular.ttf"));
    }

    public LabanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TypefaceManager.get(context, "Laban-Regular.ttf"));
    }


}
