// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView 2.x), which is not served
// here: hands on to the served uk.co.senab.photoview.PhotoView (PhotoView 1.2.4), a zoomable
// ImageView.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
