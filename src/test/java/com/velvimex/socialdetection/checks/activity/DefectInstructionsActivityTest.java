/*
 * Checks that DefectInstructionsActivity picks its page from the int extra
 * defect_instructions_index.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefectInstructionsActivityTest {
    @Test
    public void indexChoosesThePage() {
        // Index 2 selects the page whose toolbar title is the instructions for photographing other
        // defects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefectInstructionsActivity.class).putExtra("defect_instructions_index", 2);
        DefectInstructionsActivity page = Robolectric.buildActivity(DefectInstructionsActivity.class, intent).setup().get();
        assertEquals("其他缺陷照片拍摄说明", ((TextView) page.findViewById(R.id.toolbar_title_tv)).getText().toString());
    }
}
