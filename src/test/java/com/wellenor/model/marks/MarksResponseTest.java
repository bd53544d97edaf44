package com.wellenor.model.marks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MarksResponseTest {

    /** A key of no value, as parsing keeps it, is written as null and read back under its key. */
    @Test
    public void keysOfNoValueAreWrittenAndReadBack() throws Exception {
        AverageMark average = LoganSquare.parse("{\"total\":\"4.5\",\"data\":{\"1\":\"5\",\"2\":null}}", AverageMark.class);
        assertEquals(average.getData(), LoganSquare.parse(LoganSquare.serialize(average), AverageMark.class).getData());

        TotalMarksResponse total = LoganSquare.parse("{\"kind\":\"total\",\"subjects\":{\"Maths\":[\"5\",\"4\"],\"History\":null}}", TotalMarksResponse.class);
        assertEquals(total.getSubjects(), LoganSquare.parse(LoganSquare.serialize(total), TotalMarksResponse.class).getSubjects());

        EverydayMarksResponse everyday = LoganSquare.parse("{\"kind\":\"everyday\",\"data\":{\"1\":[{\"date\":\"2026-12-14\","
                + "\"marks\":{\"Maths\":[\"5\"],\"History\":null}}],\"2\":null}}", EverydayMarksResponse.class);
        EverydayMarksResponse back = LoganSquare.parse(LoganSquare.serialize(everyday), EverydayMarksResponse.class);
        assertEquals(2, back.getData().size());
        assertTrue(back.getData().containsKey("2") && back.getData().get("2") == null);
        List<EverydayMark> day = back.getData().get("1");
        assertEquals("2026-12-14", day.get(0).getDate());
        assertEquals(2, day.get(0).getMarks().size());
        assertEquals(Arrays.asList("5"), day.get(0).getMarks().get("Maths"));
        assertTrue(day.get(0).getMarks().containsKey("History") && day.get(0).getMarks().get("History") == null);
    }
}
