/*
 * Holds one lesson from a diary reply and turns its loosely typed JSON into values for display.
 * The lesson and marks fields are positional lists, and the accessors pick fixed indexes out of
 * them. homework may be text or a list; resolveHomework splits it into homeworkText or
 * homeworkList after parsing, and the homework accessors read those. The attendance and mark
 * accessors turn missing or malformed data into "" or an empty list instead of throwing.
 */
package com.wellenor.model.diary;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bluelinelabs.logansquare.annotation.OnJsonParseComplete;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.util.CollectionUtils;

@JsonObject
public class DiaryLesson implements Serializable {
    @JsonField
    List<String> attendance;

    @JsonField
    String comment;

    @JsonField
    String date;

    @JsonField
    String discipline;

    @JsonField (name = "homework")
    Object homework;

    @JsonField (name = "individualhomework")
    List<List<String>> individualHomework;

    @JsonField
    List<Object> lesson;

    @JsonField
    List<List<Object>> marks;

    @JsonField
    String remark;

    @JsonField
    String room;

    @JsonField
    String subject;

    @JsonField
    String teacher;
    
    
    /**
     * Not a JSON field: it is set only through setAttachments and never written by the mapper.
     */
    private List<Attachment> attachments;
    private List<String> homeworkList;
    private String homeworkText;

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public List<String> getAttendance() {
        return attendance;
    }

    public String getAttendanceSecond() {
        try {
            return attendance.get(1);
        } catch (Exception e) {
            return "";
        }
    }

    public String getAttendanceFirst() {
        try {
            return attendance.get(0);
        } catch (Exception e) {
            return "";
        }
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getDiscipline() {
        return discipline;
    }

    public List<Attachment> getHomeworkAttachments() {
        // Needs exactly two items. ["Read ch. 3", "hw/ch3.pdf"] gives one Attachment named "Read
        // ch. 3" with file "hw/ch3.pdf"; any other size gives null, not an empty list.
        if (homeworkList != null && homeworkList.size() == 2) {
            List<Attachment> list = new ArrayList<>();
            list.add(new Attachment(homeworkList));
            return list;
        }

        return null;
    }

    public String getHomework() {
        if (homeworkText != null) {
            return homeworkText;
        }

        // Text wins over the list. With the list above this returns "Read ch. 3", and with neither
        // it returns "".
        return !CollectionUtils.isEmpty(homeworkList) ? homeworkList.get(0) : "";
    }

    public List<Attachment> getIndividualHomeworkAttachments() {
        List<Attachment> attachments = new ArrayList<>();

        if (individualHomework == null) {
            return attachments;
        }

        for (List<String> itemList : individualHomework) {
            try {
                // Rows that are null or shorter than two items throw in the constructor and are
                // left out, so the result can hold fewer entries than individualHomework.
                attachments.add(new Attachment(itemList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return attachments;
    }

    public String getLessonType() {
        // Requires lesson to be non-null with at least four entries. The same holds for the index
        // 0 to 2 accessors below, which also throw when the value has another type.
        return (String) lesson.get(3);
    }

    public long getLessonId() {
        return (Long) lesson.get(0);
    }

    public String getLessonTime() {
        return (String) lesson.get(1);
    }

    public String getLessonDate() {
        return (String) lesson.get(2);
    }

    public List<String> getMarkNotes(int pos) {
        try {
            // Each mark row is positional: 0 title, 1 value, 2 weights, 3 notes. A missing row, a
            // short row or a value of another type falls back to an empty list.
            return (List<String>) marks.get(pos).get(3);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public String getMarkValue(int pos) {
        try {
            return (String) marks.get(pos).get(1);
        } catch (Exception e) {
            return "";
        }
    }

    public String getMarkTitle(int pos) {
        try {
            return (String) marks.get(pos).get(0);
        } catch (Exception e) {
            return "";
        }
    }

    public List<String> getMarkWeights(int pos) {
        try {
            return (List<String>) marks.get(pos).get(2);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public int getMarkCount() {
        // A null marks list counts as 0, so callers can loop pos from 0 to getMarkCount() - 1 over
        // the mark accessors.
        return CollectionUtils.isEmpty(marks) ? 0 : marks.size();
    }

    public String getRemark() {
        return remark;
    }

    public String getRoom() {
        return room;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    // The homework field holds either plain text or a list of strings.
    @OnJsonParseComplete
    void resolveHomework() {
        try {
            if (homework instanceof String) {
                homeworkText = (String) homework;
            } else {
                // Any non-string value, null included, goes to homeworkList. A value that isn't a
                // List fails the cast, the exception is swallowed, and both derived fields stay
                // null.
                homeworkList = (List<String>) homework;
            }
        } catch (Exception ignored) {}
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }
}
