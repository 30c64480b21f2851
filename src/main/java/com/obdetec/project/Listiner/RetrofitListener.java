package com.obdetec.project.Listiner;

/**
 * Receives the answer of a backend call made through Controller2: the parsed bean, an error
 * text, and a call at the end of every request so that a refresh spinner can be stopped.
 */
public interface RetrofitListener<T> {

    void onSuccess(T data);

    void onError(String error);

    void closeRefresh();
}
