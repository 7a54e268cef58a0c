/*
 * Holds one ad position's fixed id, code and string settings, plus a status string that agents
 * overwrite through the setStatus methods. openSuccess is another way to reach OpenSuccess, and
 * onClicked only writes a log line.
 */
package com.norneVio;

import android.util.Log;

import java.util.Map;

/** One ad position handed to an agent: its settings, and the status that the agent sets. */
public class ADParam {
    private final int id;
    private final String code;
    private final Map<String, String> values;
    /**
     * Null until an agent sets it; each setter replaces the last value, so only the latest outcome
     * is kept.
     */
    private String status;

    public ADParam(int id, String code, Map<String, String> values) {
        this.id = id;
        this.code = code;
        this.values = values;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    /**
     * A missing key gives the empty string rather than null, so callers can compare with ""; a key
     * present with a null value still gives null.
     */
    public String getValue(String key) {
        return values.containsKey(key) ? values.get(key) : "";
    }

    public String getStatus() {
        return status;
    }

    public void setStatusLoadSuccess() {
        status = "LoadSuccess";
    }

    public void setStatusLoadFail() {
        status = "LoadFail";
    }

    public void setStatusOpenSuccess() {
        status = "OpenSuccess";
    }

    public void setStatusOpenFail() {
        status = "OpenFail";
    }

    public void setStatusClosed() {
        status = "Closed";
    }

    public void openSuccess() {
        setStatusOpenSuccess();
    }

    public void onClicked() {
        Log.i("ADParam", "clicked id=" + id + " code=" + code);
    }
}
