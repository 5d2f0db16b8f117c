/*
 * Callback that receives the paths of the finished pictures.
 */
package com.lanvitor.takephoto;

import java.util.List;

/** Told the files of the pictures taken (and edited) when the camera screen is done. */
public interface OperaterCompleteInf {
    void operateSucess(List<String> pathList);
}
