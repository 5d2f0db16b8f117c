/*
 * Hands out the dictionary entries of one type; dataInstanceDestroy ends the use of the instance.
 */
package com.lanvitor.fengche.lib.base.dataaction;

import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;

import java.util.List;

/**
 * Where the screens get their dictionaries from.
 */
public interface IFCDataAction {
    List<DictModel> getDictDataByType(DictType type);

    void dataInstanceDestroy();
}
