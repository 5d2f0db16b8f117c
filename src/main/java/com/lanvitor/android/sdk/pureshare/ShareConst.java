/*
 * Constants for building share links and labelling a share. Title and Channel hold query-parameter
 * prefixes, and Channel also holds complete "sharechannel=value" pairs that can be appended to a
 * URL as they are. SyncChannel holds the same kind of pairs under the "syncChannel=" key.
 * ShareType holds the integer share-type codes, and Bury holds plain key strings.
 */
package com.lanvitor.android.sdk.pureshare;

public interface ShareConst {
    interface ShareTitle {
        String PRE = "sharetitle=";
    }

    interface Channel {
        /**
         * Prefix used only as a marker: getUrlWithChannel returns the url unchanged once it
         * already contains this text.
         */
        String PRE = "sharechannel=";
        String PY = "sharechannel=wxpy";
        String PYQ = "sharechannel=pyq";
        String QQ = "sharechannel=qq";
        String QQKJ = "sharechannel=qqkj";
        String DT = "sharechannel=dt";
        String DD = "sharechannel=dd";
        String MT = "sharechannel=mt";
        String FZLJ = "sharechannel=fzlj";
        String WHATSAPP = "sharechannel=whatsapp";
        // 企业微信
        String WWTP = "sharechannel=WWTP";
    }

    /**
     * Pairs in the form setSyncShareUrl expects, since it appends its argument to the url without
     * changes.
     */
    interface SyncChannel {
        String PRE = "syncChannel=";
        String PY = "syncChannel=wxpy";
        String PYQ = "syncChannel=pyq";
        String QQ = "syncChannel=qq";
        String QQKJ = "syncChannel=qqkj";
        String DT = "syncChannel=dt";
        String DD = "syncChannel=dd";
        String MT = "syncChannel=mt";
        String FZLJ = "syncChannel=fzlj";
    }

    /**
     * The same codes that Builder.setShareType documents: 0 image and text, 1 single image, 2
     * multiple images.
     */
    interface ShareType {
        int IMG_TEXT = 0;
        int SINGLE_IMG = 1;
        int MULTI_IMG = 2;
    }

    interface Bury {
        String FXZJ_HYH = "FXZJ_HYH";
        String FXZJ_ICON = "FXZJ_ICON";
        String FXZJ_QX = "FXZJ_QX";
        String FXZJ_ZDY = "FXZJ_ZDY";
    }
}
