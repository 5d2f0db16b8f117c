/*
 * Checks that after App.delayInitLast the share converter turns the app's puzzle and video-share
 * operation types into the panel's "more" operations. They keep the order given, and each carries
 * this app's string or drawable resource.
 */
package com.lanvitor.mars.utils;

import static org.junit.Assert.assertEquals;

import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.converter.OperationsConverter;
import com.lanvitor.mars.App;
import com.lanvitor.mars.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareExtraActionsTest {

    @Test
    public void theSharePanelOffersThePuzzleAndTheVideoShareThatTheAppRegisters() {
        App.getInstance().delayInitLast();
        ShareConstructorParam.Builder builder = new ShareConstructorParam.Builder();
        OperationsConverter.convert(builder, Arrays.asList(TangramUtils.OPERATION_TYPE_TANGRAM, VideoShareOption.OPERATION_TYPE_VIDEO_SHARE), "CAR1");
        List<ShareOperationType> more = builder.build().getMoreOperationTypes();
        // Exactly two, so no other extra operation is added.
        assertEquals(2, more.size());
        assertEquals(R.string.operation_share_tangram, more.get(0).getName());
        assertEquals(R.drawable.icon_operation_share_video, more.get(1).getImg());
    }
}
