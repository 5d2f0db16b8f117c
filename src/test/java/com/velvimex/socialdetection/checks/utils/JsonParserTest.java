/*
 * Pins the two JSON readers. Dictation output joins the first candidate word of each ws segment
 * and gives an empty string for unparsable input. Translation output returns the requested field
 * of trans_result, and returns null when errcode is not 0.
 */
package com.velvimex.socialdetection.checks.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void dictationJoinsTheFirstCandidateOfEachSegment() {
        // The first segment offers two candidates and only 左前 is kept; 门 is then appended from the
        // second segment.
        assertEquals("左前门", JsonParser.parseIatResult(
                "{\"ws\":[{\"cw\":[{\"w\":\"左前\"},{\"w\":\"做钱\"}]},{\"cw\":[{\"w\":\"门\"}]}]}"));
        assertEquals("", JsonParser.parseIatResult("not json"));
    }

    @Test
    public void translationGivesTheFieldUnlessTheAnswerFailed() {
        String ok = "{\"errcode\":\"0\",\"trans_result\":{\"src\":\"门\",\"dst\":\"door\"}}";
        assertEquals("door", JsonParser.parseTransResult(ok, "dst"));
        assertEquals("门", JsonParser.parseTransResult(ok, "src"));
        // A failed answer with no trans_result gives null rather than an empty string.
        assertNull(JsonParser.parseTransResult("{\"errcode\":\"10114\"}", "dst"));
    }
}
