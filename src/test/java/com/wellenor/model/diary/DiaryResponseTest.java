package com.wellenor.model.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bluelinelabs.logansquare.LoganSquare;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DiaryResponseTest {

    @Test
    public void parsesTheDiaryOfADayWithItsLessonsMarksAndHomework() throws Exception {
        String json = "{\"kind\":\"diary\",\"lessons\":["
                + "{\"subject\":\"Maths\",\"teacher\":\"Ivanova\",\"room\":\"12\","
                + "\"lesson\":[101,\"08:30-09:15\",\"2026-12-14\",\"lesson\"],"
                + "\"marks\":[[\"Test\",\"5\",[\"2\"],[\"well done\"]]],"
                + "\"homework\":\"Exercise 4\",\"attendance\":[\"present\"]},"
                + "{\"subject\":\"History\",\"lesson\":[102,\"09:25-10:10\",\"2026-12-14\",\"lesson\"],"
                + "\"homework\":[\"Essay\",\"essay.pdf\"],"
                + "\"individualhomework\":[[\"Map\",\"map.png\"],[\"broken\"]]}]}";

        DiaryResponse response = LoganSquare.parse(json, DiaryResponse.class);

        assertEquals("diary", response.getKind());
        List<DiaryLesson> lessons = response.getLessons();
        assertEquals(2, lessons.size());

        DiaryLesson maths = lessons.get(0);
        assertEquals("Maths", maths.getSubject());
        assertEquals(101L, maths.getLessonId());
        assertEquals("08:30-09:15", maths.getLessonTime());
        assertEquals("2026-12-14", maths.getLessonDate());
        assertEquals(1, maths.getMarkCount());
        assertEquals("Test", maths.getMarkTitle(0));
        assertEquals("5", maths.getMarkValue(0));
        assertEquals(Arrays.asList("2"), maths.getMarkWeights(0));
        assertEquals(Arrays.asList("well done"), maths.getMarkNotes(0));
        assertEquals("", maths.getMarkValue(1));
        assertEquals("Exercise 4", maths.getHomework());
        assertNull(maths.getHomeworkAttachments());
        assertEquals("present", maths.getAttendanceFirst());
        assertEquals("", maths.getAttendanceSecond());

        DiaryLesson history = lessons.get(1);
        assertEquals(0, history.getMarkCount());
        assertEquals("Essay", history.getHomework());
        assertEquals(1, history.getHomeworkAttachments().size());
        assertEquals(1, history.getIndividualHomeworkAttachments().size());
    }

    @Test
    public void aLessonWithHomeworkIsWrittenAndReadBack() throws Exception {
        DiaryLesson lesson = LoganSquare.parse("{\"subject\":\"History\",\"homework\":[\"Essay\",\"essay.pdf\"]}", DiaryLesson.class);

        DiaryLesson back = LoganSquare.parse(LoganSquare.serialize(lesson), DiaryLesson.class);

        assertEquals("History", back.getSubject());
        assertEquals("Essay", back.getHomework());
        assertEquals(1, back.getHomeworkAttachments().size());
    }
}
