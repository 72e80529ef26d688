/*
 * A TextView subclass whose constructors only keep the context; its two methods load a bold or
 * regular font from the app's assets and apply it to whichever TextView is passed in, not
 * necessarily this view. Each call creates a new Typeface and a new SharedManager.
 */
package com.brarerel.mazandaransongs.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFont extends AppCompatTextView{


    Context context;
    SharedManager sharedManager;

    public CustomFont(Context context) {
        super(context);
        this.context = context;

    }

    public CustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public CustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;


    }
    /**
     * The font file must exist under assets/fonts, since createFromAsset fails when it is missing.
     */
    public void setTypeFaceBold(Context context,TextView textview) {
        sharedManager = new SharedManager(context);
        Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/IRANYekanMobileBold.ttf");
       textview.setTypeface(tf);
    }

    public void setTypeFaceRegular(Context context, TextView textview) {
        sharedManager = new SharedManager(context);
        Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/IRANYekanMobileRegular.ttf");
        textview.setTypeface(tf);
    }


}
