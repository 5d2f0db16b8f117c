/*
 * Asks a screen for the dictionary entries of one type, returned as a list.
 */
package com.lanvitor.fengche.lib.base.dataaction;

import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;

import java.util.List;

/**
 * A screen that gives its dictionaries by type.
 */
public interface IViewDictAction {
    List<DictModel> getDict(DictType dictType);
}
