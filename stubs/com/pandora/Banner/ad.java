// Stand-in for the Pandora ad SDK: the banner view that the layouts hold; it stays empty.
package com.pandora.Banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ad extends FrameLayout {

    public ad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
