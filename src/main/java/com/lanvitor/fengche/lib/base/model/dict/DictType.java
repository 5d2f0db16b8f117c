package com.lanvitor.fengche.lib.base.model.dict;

/**
 * The kinds of dictionary; a DictModel row stores its kind's name in "type".
 */
public enum DictType {
}
