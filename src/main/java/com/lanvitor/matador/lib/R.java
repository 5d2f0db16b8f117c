package com.lanvitor.matador.lib;

public final class R {

    private R() {

    }
}
