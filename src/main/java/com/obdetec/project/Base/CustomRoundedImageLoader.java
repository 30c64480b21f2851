/*
 * Banner image loader: createImageView supplies a RoundAngleImageView, and displayImage has Glide
 * load the given path into the view it is handed. The singleimage mipmap is shown until loading
 * completes.
 */
package com.obdetec.project.Base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obdetec.project.R;
import com.xw.banner.loader.ImageLoaderInterface;
import com.xw.banner.view.RoundAngleImageView;

/**
 * 显示圆角图片
 */
public class CustomRoundedImageLoader implements ImageLoaderInterface {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // path goes to Glide unchanged, so it can be any model Glide accepts, and the cast assumes
        // the view came from createImageView.
        Glide.with(context).load(path)
                .placeholder(R.mipmap.singleimage)
                .into((ImageView) imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        RoundAngleImageView roundedImageView = new RoundAngleImageView(context);
        return roundedImageView;
    }

}
