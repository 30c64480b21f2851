package com.obdetec.project.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates the layout the subclass names and hands the view to
 * the subclass to look up and set up its views.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getFgLayoutId(), container, false);
        initFgBaseView(view);
        return view;
    }

    public abstract int getFgLayoutId();

    protected abstract void initFgBaseView(View view);
}
