// Stand-in for the banner library's com.xw.banner.loader.ImageLoaderInterface, which is not
// served here: makes the view of one banner page and loads an image into it.
package com.xw.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
