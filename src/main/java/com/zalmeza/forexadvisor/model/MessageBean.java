/*
 * Holds one message record as public, mutable string fields, with no constructor or logic.
 */
package com.zalmeza.forexadvisor.model;

public class MessageBean {
	public String id,sender_id,receiver_id,msg,app_id,created_date;
}
