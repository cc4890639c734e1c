/*
 * Serializable result of a service call, holding a success flag, response content, an error
 * message and a cart item counter kept as a string.
 */
package com.talrelix.socialmedia.achivements;

import java.io.Serializable;

public class Responcebean implements Serializable {
    String errorMessage = null;
    String responceContent = null;
    /**
     * False until set, so a result counts as unsuccessful unless setIsServiceSuccess(true) is
     * called.
     */
    boolean isServiceSuccess = false;
    /**
     * Kept as a string that starts at "0" rather than null, so readers get a value before any
     * setter call.
     */
    String cartItemCounter = "0";

    public boolean isServiceSuccess() {
        return isServiceSuccess;
    }

    public void setIsServiceSuccess(boolean isServiceSuccess) {
        this.isServiceSuccess = isServiceSuccess;
    }

    public String getResponceContent() {
        return responceContent;
    }

    public void setResponceContent(String responceContent) {
        this.responceContent = responceContent;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Stored as given, so it may stay null when the call succeeds.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getCartItemCounter() {
        return cartItemCounter;
    }

    public void setCartItemCounter(String cartItemCounter) {
        this.cartItemCounter = cartItemCounter;
    }
}
