/*
 * Holds one package record, where every value, amount and deletion flag included, is a public
 * string that the constructor sets in declared order.
 */
package com.zalmeza.forexadvisor.model;

public class PackagesBean {
	public String id, amount, duration, benefit, app_id, created_on, is_deleted;

	public PackagesBean(String id, String amount, String duration, String benefit, String app_id, String created_on,
			String is_deleted) {
		super();
		this.id = id;
		this.amount = amount;
		this.duration = duration;
		this.benefit = benefit;
		this.app_id = app_id;
		this.created_on = created_on;
		this.is_deleted = is_deleted;
	}

}
