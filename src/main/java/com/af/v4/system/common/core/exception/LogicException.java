package com.af.v4.system.common.core.exception;

// Business failure that carries its own stack text.
public class LogicException extends RuntimeException {

    private final String stack;

    public LogicException(String message, String stack) {
        super(message);
        this.stack = stack;
    }

    public String getStack() {
        return stack;
    }
}
