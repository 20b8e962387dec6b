package com.xqhy.gamesdk.network.bean;

/**
 * The account server's reply: a business code (200 is success), a message and the data.
 */
public class ResponseBean<T> {
    /**
     * 0 when the reply has no code, which is not the success value 200.
     */
    private int code;
    private String msg;
    /**
     * Null when the reply has no data.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
