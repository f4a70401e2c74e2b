package com.mileren.jdbc.exceptions;

/**
 * Unchecked, so that a fragment's constructor can report a table that the space does not hold.
 */
public class TypeNotFoundException extends RuntimeException {

    public TypeNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
