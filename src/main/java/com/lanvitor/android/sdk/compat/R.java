package com.lanvitor.android.sdk.compat;

public final class R {

    private R(){}

}
