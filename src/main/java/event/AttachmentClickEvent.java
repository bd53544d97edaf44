/*
 * An immutable event carrying the tapped attachment and its row position, so a subscriber can tell
 * which row the tap came from.
 */
package event;

import com.wellenor.model.diary.Attachment;

/**
 * EventBus event: an attachment link in the diary row at the given position was tapped.
 */
public class AttachmentClickEvent {

    private final Attachment attachment;
    private final int position;

    public AttachmentClickEvent(Attachment attachment, int position) {
        this.attachment = attachment;
        this.position = position;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public int getPosition() {
        return position;
    }
}
