package com.lanvitor.android.sdk.niupicker.tag;

import java.util.List;

/**
 * Callbacks from the tagging screen; the fragment reports every error with code -1.
 */
public interface TagImageListener {

  /**
   * 标记完成,返回图片本地地址以及标签
   * 如果图片标记返回类型为base64,filePath为Null
   * @param filePath 图片本地地址
   * @param base64 图片base64数据
   * @param tags 标签
   */
  void onTagImageCompleteListener(String filePath,String base64, List<String> tags);

  /**
   * 标记被重置
   */
  void onTagImageRestListener();

  /**
   * 标记发生错误
   * @param errorCode 错误码
   * @param errorMsg 错误消息
   */
  void onTagImageErrorListener(int errorCode,String errorMsg);

}
