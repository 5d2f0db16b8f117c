/*
 * Turns Chinese text into toneless pinyin, one syllable per character, joined by a separator.
 */
package com.lanvitor.android.sdk.wallet.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtils {

    /**
     * "北京" with separator "" gives "beijing"; characters that are not Chinese stay as they are.
     */
    public static String hanziToPinyinArrWithoutPhonetic(String hanzi, String separator) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // hanzi must not be null; each char is converted on its own.
        for (char c : hanzi.toCharArray()) {
            String[] pinyin = null;
            try {
                // A character with several readings gives several syllables; only the first one is
                // kept below.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            // The separator goes only between characters, never before the first one.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            // Null means the character has no pinyin, as with digits or Latin letters, so the
            // character itself is kept.
            sb.append(pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0]);
        }
        return sb.toString();
    }

    private PinyinUtils() {
    }
}
