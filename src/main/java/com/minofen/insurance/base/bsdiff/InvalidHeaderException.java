/*
 * Checked exception for a bad header field; the key/value constructor builds messages such as
 * "Invalid header field; len = -1".
 */
package com.minofen.insurance.base.bsdiff;

public class InvalidHeaderException extends Exception {
    public static final long serialVersionUID = -3712364093810940826L;

    public InvalidHeaderException() {
    }

    public InvalidHeaderException(String message) {
        super(message);
    }

    public InvalidHeaderException(String key, int value) {
        super("Invalid header field; " + key + " = " + value);
    }
}
