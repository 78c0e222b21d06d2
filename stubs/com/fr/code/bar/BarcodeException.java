package com.fr.code.bar;

/**
 * Stand-in for the maker's barcode error.
 */
public class BarcodeException extends Exception {

    public BarcodeException(String message) {
        super(message);
    }
}
