/*
 * Pairs one NoloSiteHours with a tag saying which hours they are: today's normal hours,
 * yesterday's normal hours or today's special hours. It can also carry a special event id. Every
 * time and closed-state query is forwarded to the wrapped hours, so callers read times and the
 * chosen case from one object.
 */
package com.norsarel.ao.core.model.time;

import com.norsarel.engage.api.nolo.model.site.NoloSiteHours;

import java.util.Calendar;

public class CurrentSiteHours {

  /**
   * Values meant for siteHourType; the constructors store whatever int they are given without
   * checking it against these three.
   */
  public static final int TYPE_TODAY_NORMAL_HOURS = 1;
  public static final int TYPE_YESTERDAY_NORMAL_HOURS = 2;
  public static final int TYPE_TODAY_SPECIAL_HOURS = 3;

  private NoloSiteHours siteHours;
  private int siteHourType;
  private int specialEventId;

  /**
   * Used when no special event applies, in which case the event id is stored as -1.
   */
  public CurrentSiteHours(NoloSiteHours siteHours, int siteHourType) {
    this(siteHours, siteHourType, -1);
  }

  public CurrentSiteHours(NoloSiteHours siteHours, int siteHourType, int specialEventId) {
    this.siteHours = siteHours;
    this.siteHourType = siteHourType;
    this.specialEventId = specialEventId;
  }

  public Calendar getClosingTime() {
    return siteHours.getClosingTime();
  }

  public Calendar getDelivery1End() {
    return siteHours.getDelivery1End();
  }

  public Calendar getDelivery1Start() {
    return siteHours.getDelivery1Start();
  }

  public Calendar getDelivery2End() {
    return siteHours.getDelivery2End();
  }

  public Calendar getDelivery2Start() {
    return siteHours.getDelivery2Start();
  }

  public Calendar getOpeningTime() {
    return siteHours.getOpeningTime();
  }

  public int getSiteHourType() {
    return siteHourType;
  }

  public NoloSiteHours getSiteHours() {
    return siteHours;
  }

  public int getSpecialEventId() {
    return specialEventId;
  }

  public boolean isClosed() {
    return siteHours.isClosed();
  }

  public boolean isClosedForDelivery() {
    return siteHours.isClosedForDelivery();
  }

}
