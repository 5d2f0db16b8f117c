package com.lanvitor.fengche.fcnetwork.adapter.gson;

/**
 * Reads a JSON null into a String field as "".
 */
public class NullStringToEmptyAdapterFactory extends com.lanvitor.fengche.fcmnetwork.adapter.gson.NullStringToEmptyAdapterFactory {
}
