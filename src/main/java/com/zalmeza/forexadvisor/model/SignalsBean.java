/*
 * Carries one trading signal as fifteen string fields, from identifiers and price levels to status
 * and result, with a getter and setter for each. Nothing is parsed or checked. Numbers, times and
 * flags stay as the text they were built from, so a caller that needs arithmetic or comparisons
 * must convert them itself. The class implements Serializable, so a whole instance can be written
 * out through Java serialization.
 */
package com.zalmeza.forexadvisor.model;

import java.io.Serializable;

public class SignalsBean implements Serializable {
    /**
     * These fields are package-private, so code outside this package reaches them only through the
     * accessors below. The constructor sets pair_id and pair independently, so nothing keeps the
     * two consistent.
     */
    String id, pair_id, take_profit, investment, stop_loss, position, type, result, created_on, is_deleted, app_id, close_time, status, pair, pips;

    /**
     * All fifteen parameters are strings, so arguments passed in the wrong order still compile and
     * silently land in the wrong fields. The call order must match this signature exactly. Null is
     * accepted for any of them.
     */
    public SignalsBean(String id, String pair_id, String take_profit, String investment, String stop_loss, String position, String type, String result, String created_on, String is_deleted, String app_id, String close_time, String status, String pair, String pips) {
        this.id = id;
        this.pair_id = pair_id;
        this.take_profit = take_profit;
        this.investment = investment;
        this.stop_loss = stop_loss;
        this.position = position;
        this.type = type;
        this.result = result;
        this.created_on = created_on;
        this.is_deleted = is_deleted;
        this.app_id = app_id;
        this.close_time = close_time;
        this.status = status;
        this.pair = pair;
        this.pips = pips;
    }

    /**
     * Each accessor below reads or replaces one field with no validation, so setters can leave the
     * bean in any combination of values, null included.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPair_id() {
        return pair_id;
    }

    public void setPair_id(String pair_id) {
        this.pair_id = pair_id;
    }

    public String getTake_profit() {
        return take_profit;
    }

    public void setTake_profit(String take_profit) {
        this.take_profit = take_profit;
    }

    public String getInvestment() {
        return investment;
    }

    public void setInvestment(String investment) {
        this.investment = investment;
    }

    public String getStop_loss() {
        return stop_loss;
    }

    public void setStop_loss(String stop_loss) {
        this.stop_loss = stop_loss;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPair() {
        return pair;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public String getPips() {
        return pips;
    }

    public void setPips(String pips) {
        this.pips = pips;
    }
}
