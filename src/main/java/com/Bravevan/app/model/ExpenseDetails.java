/*
 * Plain data holder for one expense record: twenty-three String fields, each with a getter and
 * setter pair and no other logic. Every value, including amounts, days, date and time, is kept as
 * text, so any parsing or arithmetic falls to the caller. No constructor is declared, so the
 * default one leaves every field null until it is set.
 */
package com.Bravevan.app.model;

public class ExpenseDetails
{
    /**
     * Fields are package-private, so classes in the same package can read or write them without
     * the accessors.
     */
    String id;

    String userId;

    String type;

    /**
     * The currency is a separate field, and nothing here ties it to this amount.
     */
    String amount;

    String currency;

    String status;

    String title;

    String days;

    String mobile;

    String food;

    String hotel;

    String other;

    /**
     * Date and time are separate strings, with no format enforced here.
     */
    String date;

    String time;

    String remarks;

    String attachment;

    String reference;

    String category;

    String vendor;

    String note;

    String code;

    /**
     * Under Gson's default field naming, JSON keys would have to match these names exactly, such
     * as fromPlace and userId.
     */
    String fromPlace;

    String toPlace;

    /**
     * Each setter stores its argument as given, null included, and each getter returns the stored
     * reference.
     */
    public String getFromPlace ()
    {
        return fromPlace;
    }

    public void setFromPlace (String fromPlace)
    {
        this.fromPlace = fromPlace;
    }

    public String getToPlace ()
    {
        return toPlace;
    }

    public void setToPlace (String toPlace)
    {
        this.toPlace = toPlace;
    }

    public String getDays ()
    {
        return days;
    }

    public void setDays (String days)
    {
        this.days = days;
    }

    public String getMobile ()
    {
        return mobile;
    }

    public void setMobile (String mobile)
    {
        this.mobile = mobile;
    }

    public String getFood ()
    {
        return food;
    }

    public void setFood (String food)
    {
        this.food = food;
    }

    public String getHotel ()
    {
        return hotel;
    }

    public void setHotel (String hotel)
    {
        this.hotel = hotel;
    }

    public String getOther ()
    {
        return other;
    }

    public void setOther (String other)
    {
        this.other = other;
    }

    public String getDate ()
    {
        return date;
    }

    public void setDate (String date)
    {
        this.date = date;
    }

    public String getTime ()
    {
        return time;
    }

    public void setTime (String time)
    {
        this.time = time;
    }

    public String getRemarks ()
    {
        return remarks;
    }

    public void setRemarks (String remarks)
    {
        this.remarks = remarks;
    }

    public String getAttachment ()
    {
        return attachment;
    }

    public void setAttachment (String attachment)
    {
        this.attachment = attachment;
    }

    public String getReference ()
    {
        return reference;
    }

    public void setReference (String reference)
    {
        this.reference = reference;
    }

    public String getCategory ()
    {
        return category;
    }

    public void setCategory (String category)
    {
        this.category = category;
    }

    public String getVendor ()
    {
        return vendor;
    }

    public void setVendor (String vendor)
    {
        this.vendor = vendor;
    }

    public String getNote ()
    {
        return note;
    }

    public void setNote (String note)
    {
        this.note = note;
    }

    public String getCode ()
    {
        return code;
    }

    public void setCode (String code)
    {
        this.code = code;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getUserId ()
    {
        return userId;
    }

    public void setUserId (String userId)
    {
        this.userId = userId;
    }

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    /**
     * Returns the text exactly as set: "250.50" comes back as that string, and an empty or null
     * amount comes back unchanged.
     */
    public String getAmount ()
    {
        return amount;
    }

    public void setAmount (String amount)
    {
        this.amount = amount;
    }

    public String getCurrency ()
    {
        return currency;
    }

    public void setCurrency (String currency)
    {
        this.currency = currency;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

}
