/*
 * Re-exposes MFCNetUtil inside this package; HeaderInterceptor calls parseDefaultHeaderValue
 * through it.
 */
package com.lanvitor.fengche.fcnetwork;

import com.lanvitor.fengche.fcmnetwork.MFCNetUtil;

class FCNetUtil extends MFCNetUtil {
}
