/*
 * Carries the arguments of an AdapterView item click, unchanged, to whatever handles folder
 * selection.
 */
package com.lanvitor.takephoto.imagepicker.imp;

import android.view.View;
import android.widget.AdapterView;

/** Told the folder picked in the folders list. */
public interface FolderSortSelectInf {
    void folderSelect(AdapterView<?> parent, View view, int position, long id);
}
