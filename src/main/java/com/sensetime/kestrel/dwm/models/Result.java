package com.sensetime.kestrel.dwm.models;

import androidx.annotation.NonNull;

import app.common.util.text.LogFormatter;

public class Result<T> {

    public Status status;
    public T data;

    /**
     * constructor
     *
     * @param code code
     * @param data data
     */
    public Result(int code, T data) {
        // Codes not declared in Status become Unknown, and the original number is not kept.
        status = Status.parseFromCode(code);
        this.data = data;
    }

    /**
     * constructor
     *
     * @param status status
     * @param data   data
     */
    public Result(Status status, T data) {
        this.status = status;
        this.data = data;
    }

    /**
     * constructor
     *
     * @param status status
     */
    public Result(Status status) {
        // Used when there is no payload, so getData() then returns null.
        this.status = status;
        this.data = null;
    }

    /**
     * get data
     *
     * @return T data
     */
    public T getData() {
        return data;
    }

    /**
     * get result status
     *
     * @return status status
     */
    public Status getStatus() {
        return status;
    }

    /**
     * get this result string info
     *
     * @return string info
     */
    @NonNull
    @Override
    public String toString() {
        // Only the status code is printed, and both data and the status message are left out.
        return LogFormatter.begin("code: ")
                .append(status.getCode())
                .toString();
    }
}
