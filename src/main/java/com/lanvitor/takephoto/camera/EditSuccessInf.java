/*
 * Callback that receives the paths of edited pictures.
 */
package com.lanvitor.takephoto.camera;

import java.util.List;

/** Told the file of an edited picture (blurred, with stickers). */
public interface EditSuccessInf {
    void editSuccess(List<String> pathList);
}
