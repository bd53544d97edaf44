/*
 * Base for the status-bearing feedback models. It holds the derived status text and the table of
 * six status names that subclasses index with statusId minus 1.
 */
package com.wellenor.model.feedback;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class FeedbackStatusModel implements Serializable {

    protected String status;

    /**
     * Not a JSON field; each instance holds its own copy of this array.
     */
    protected final String[] statusNames = {"Новое", "Закрыто", "На рассмотрении", "К доработке",
            "Рассмотрено", "Просмотрено"};

    public String getStatus() {
        return status;
    }
}
