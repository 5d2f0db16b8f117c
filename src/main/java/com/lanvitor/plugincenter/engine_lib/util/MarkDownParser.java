package com.lanvitor.plugincenter.engine_lib.util;

import android.text.TextUtils;

import com.lanvitor.plugincenter.engine_lib.entity.MarkDownEditBean;

import java.util.List;

public class MarkDownParser {

    /**
     * covert Markdown data to Markdown text
     *
     * @param markdownEditBeans markdown data
     * @return markdown text
     */
    public static String parse(List<MarkDownEditBean> markdownEditBeans) {

        if (markdownEditBeans == null || markdownEditBeans.isEmpty()) {
            return "";
        }

        StringBuilder mdBuilder = new StringBuilder();
        for (MarkDownEditBean bean : markdownEditBeans) {
            String title = bean.getTitle();
            Object data = bean.getData();
            // An entry with null data is dropped together with its title.
            if (data == null) {
                continue;
            }
            if (!TextUtils.isEmpty(title)) {
                if (mdBuilder.length() > 0 && mdBuilder.charAt(mdBuilder.length() - 1) != '\n') {
                    mdBuilder.append("\n");
                }
                // The value follows the heading on the same line. With empty string data no
                // newline is written here; a following heading starts on a new line.
                mdBuilder.append("#### ").append(title).append(":");
            }
            if (data instanceof String) {
                String value = (String) data;
                if (!TextUtils.isEmpty(value)) {
                    mdBuilder.append(value).append("\n");
                }
            }
            if (data instanceof List) {
                List list = (List) data;
                for (Object o : list) {
                    if (!(o instanceof String)) {
                        continue;
                    }
                    // Each string element becomes an image line. Example: title "Note", data
                    // ["a.png"] gives "#### Note:\n![](a.png)". Non-string elements are skipped.
                    mdBuilder.append("\n").append("![](").append((String) o).append(")");
                }
            }
        }

        return mdBuilder.toString();
    }

}
