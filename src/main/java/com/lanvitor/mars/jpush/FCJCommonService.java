/*
 * Subclasses the push SDK's JCommonService with no additions, so all behaviour comes from the
 * parent.
 */
package com.lanvitor.mars.jpush;

import cn.jpush.android.service.JCommonService;

public class FCJCommonService extends JCommonService{
}
