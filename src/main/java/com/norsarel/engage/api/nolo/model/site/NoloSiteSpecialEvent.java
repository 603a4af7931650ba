/*
 * Gson-mapped record of one special event at a site: its date range, opening and closing times,
 * two delivery windows, and separate closed flags for the site and for delivery. Each value is
 * read and written through plain getters and setters, although some fields are public and can also
 * be reached directly.
 */
package com.norsarel.engage.api.nolo.model.site;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class NoloSiteSpecialEvent {

	@SerializedName("ClosingTime")
	public Calendar closingTime;

    /**
     * The first delivery window, given as a start and an end calendar; nothing here checks that
     * the start comes before the end.
     */
    @SerializedName("Delivery1End")
	private Calendar delivery1End;

    @SerializedName("Delivery1Start")
	private Calendar delivery1Start;

	/**
	 * The second delivery window, held the same way as the first and also unchecked.
	 */
	@SerializedName("Delivery2End")
	private Calendar delivery2End;

	@SerializedName("Delivery2Start")
	private Calendar delivery2Start;

	@SerializedName("SpecialEventEndDate")
	public Calendar endDate;

	/**
	 * A primitive int, so it stays 0 when the JSON has no SpecialEventId.
	 */
	@SerializedName("SpecialEventId")
	private int id;

	/**
	 * The field and its getter share the name isClosed, and setClosed writes this field.
	 */
	@SerializedName("IsClosed")
	public boolean isClosed;

	/**
	 * Independent of isClosed: setting one of the two flags never changes the other.
	 */
	@SerializedName("IsClosedDelivery")
	private boolean isDeliveryClosed;

	@SerializedName("OpeningTime")
	public Calendar openingTime;

	@SerializedName("SpecialEventStartDate")
	public Calendar startDate;

	public Calendar getClosingTime() {
		return closingTime;
	}

	public Calendar getDelivery1End() {
		return delivery1End;
	}

	public Calendar getDelivery1Start() {
		return delivery1Start;
	}

	public Calendar getDelivery2End() {
		return delivery2End;
	}

	public Calendar getDelivery2Start() {
		return delivery2Start;
	}

	public Calendar getEndDate() {
		return endDate;
	}

	public int getId() {
		return id;
	}

	public Calendar getOpeningTime() {
		return openingTime;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public boolean isClosed() {
		return isClosed;
	}

	public boolean isDeliveryClosed() {
		return isDeliveryClosed;
	}

	/**
	 * Only the site-wide flag changes here; the delivery flag is set through setDeliveryClosed.
	 */
	public void setClosed(boolean closed) {
		isClosed = closed;
	}

	public void setClosingTime(Calendar closingTime) {
		this.closingTime = closingTime;
	}

	public void setDelivery1End(Calendar delivery1End) {
		this.delivery1End = delivery1End;
	}

	public void setDelivery1Start(Calendar delivery1Start) {
		this.delivery1Start = delivery1Start;
	}

	public void setDelivery2End(Calendar delivery2End) {
		this.delivery2End = delivery2End;
	}

	public void setDelivery2Start(Calendar delivery2Start) {
		this.delivery2Start = delivery2Start;
	}

	public void setDeliveryClosed(boolean deliveryClosed) {
		isDeliveryClosed = deliveryClosed;
	}

	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOpeningTime(Calendar openingTime) {
		this.openingTime = openingTime;
	}

	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}
}
