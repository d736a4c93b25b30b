/*
 * Changes a view's existing layout params in place: width becomes mWidth/sWidth of
 * PhoneSize.width, and height is derived from that width by mHeight/sHeight.
 */
package com.Normevik.done.uitils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SetSize {
    public static void ifRelativeLayout(View view, int mWidth, int sWidth, int mHeight, int sHeight){
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)view.getLayoutParams();
        lp.width=PhoneSize.width*mWidth/sWidth;
        // With width 1080, ratio 1/2 and 9/16: 540 wide, 4860/16 truncates to 303 high.
        lp.height=lp.width*mHeight/sHeight;
    }

    public static void ifLinearLayout(View view, int mWidth, int sWidth, int mHeight, int sHeight){
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)view.getLayoutParams();
        lp.width=PhoneSize.width*mWidth/sWidth;
        lp.height=lp.width*mHeight/sHeight;
    }
}
