/*
 * Read-only holder of a ticket's id, title, description and status; being Serializable, it can be
 * put into an Intent or Bundle extra.
 */
package com.zalmeza.forexadvisor.model;

import java.io.Serializable;

/**
 * Support ticket as the API sends it.
 */
public class TicketsBean implements Serializable {
    String id, title, description, status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }
}
