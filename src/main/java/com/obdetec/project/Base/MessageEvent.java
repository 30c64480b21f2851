/*
 * An event object that carries one text: the constructor sets it, and setMessage can replace it
 * later.
 */
package com.obdetec.project.Base;

/**
 * An EventBus event carrying one text.
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
