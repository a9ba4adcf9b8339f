package com.minofen.insurance.base.transport.http;

import java.io.IOException;

/**
 * A failed transfer with its code (1 no network, 6 I/O, 13 cancelled, else the HTTP status).
 */
public class HttpException extends IOException {
    private final int code;
    private final String msg;

    public HttpException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
