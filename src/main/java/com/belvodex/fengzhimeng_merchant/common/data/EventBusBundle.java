package com.belvodex.fengzhimeng_merchant.common.data;

import android.os.Bundle;

/**
 * The one EventBus event type: a key that says what happened, with a string or a Bundle.
 */
public class EventBusBundle {
    private String key;
    private String values;
    private Bundle bundle;

    public EventBusBundle(String key) {
        this.key = key;
    }

    public EventBusBundle(String key, String values) {
        this.key = key;
        this.values = values;
    }

    public EventBusBundle(String key, Bundle bundle) {
        this.key = key;
        this.bundle = bundle;
    }

    public String getKey() {
        return key;
    }

    public String getValues() {
        return values;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
