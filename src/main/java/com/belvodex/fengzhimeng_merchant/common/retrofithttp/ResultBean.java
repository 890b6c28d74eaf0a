package com.belvodex.fengzhimeng_merchant.common.retrofithttp;

/**
 * The server's reply envelope. An object or array under "data" arrives here as its JSON text.
 */
public class ResultBean {
    private int code;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
