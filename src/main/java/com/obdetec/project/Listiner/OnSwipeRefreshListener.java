package com.obdetec.project.Listiner;

/**
 * Lets a screen with a SwipeRefreshLayout show and hide its spinner.
 */
public interface OnSwipeRefreshListener {

    void onRefreshing();

    void onRefreshFinish();
}
