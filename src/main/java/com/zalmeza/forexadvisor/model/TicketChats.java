package com.zalmeza.forexadvisor.model;

/**
 * One message of a support ticket as the API sends it.
 */
public class TicketChats {
    String sender_id, msg, created_date;

    public String getSender_id() {
        return sender_id;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreated_date() {
        return created_date;
    }
}
