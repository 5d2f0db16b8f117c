/*
 * Orders ProviceInfoBean items by sort letter, placing "@" first, "#" last and everything else in
 * String order.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import java.util.Comparator;

/**************************************************************** 
 * 功能：比较两个汉字首字拼音顺序 
 ****************************************************************/  
public class PinyinComparator2 implements Comparator<ProviceInfoBean> {

	public int compare(ProviceInfoBean o1, ProviceInfoBean o2) {

		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")  ||  o2.getSortLetters().equals("#") ) {
			return -1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
