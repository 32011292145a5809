/*
 * Holds a school centre's basic settings and domain. It is built from explicit values or from a
 * Parcel, and createRequestJson turns it into a request body. The Parcel constructor reads the
 * same nine strings in the same order that writeToParcel writes them.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.utility.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterBasicBean implements Parcelable{

    private String id;
    private String name;
    private String timezone;
    private String logo_url;//中心logo的地址
    private String logo_id;
    private String user_id;
    private String send_report_time;
    private String center_domain_id;//enterprise id
    private String center_domain_name;

 /**
  * Takes send_report_time before logo_url, which differs from the field order, so positional
  * arguments must follow this signature.
  */
 public CenterBasicBean(String id, String name, String timezone, String send_report_time,
                             String logo_url, String logo_id, String user_id,String center_domain_id,String center_domain_name){
        this.id = id;
        this.name = name;
        this.timezone = timezone;
        this.send_report_time = send_report_time;
        this.logo_url = logo_url;
        this.logo_id = logo_id;
        this.user_id = user_id;
        this.center_domain_id = center_domain_id;
        this.center_domain_name = center_domain_name;
 }
    /**
     * Sends only name, timezone, logo_media_id and send_report_time from this object. A put with a
     * null value leaves that key out, so unset fields are dropped rather than sent as null.
     */
    public JSONObject createRequestJson(){
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("name", getName());
            json.put("timezone", getTimezone());
            json.put("logo_media_id", getLogo_id());
            json.put("send_report_time",getSend_report_time());
            // The user id comes from the application's current user, not from this bean's user_id
            // field.
            json.put("user_id", GlobalApplication.getInstance().getUserId_2());

            LogUtil.d(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(timezone);
        dest.writeString(send_report_time);
        dest.writeString(logo_url);
        dest.writeString(logo_id);
        dest.writeString(user_id);
        dest.writeString(center_domain_id);
        dest.writeString(center_domain_name);
    }

    public static Creator<CenterBasicBean> CREATOR = new Creator<CenterBasicBean>() {
        @Override
        public CenterBasicBean createFromParcel(Parcel in) {
            return new CenterBasicBean(in);
        }

        @Override
        public CenterBasicBean[] newArray(int size) {
            return new CenterBasicBean[size];
        }
    };

    /**
     * Reads in the exact order writeToParcel writes.
     */
    private CenterBasicBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        timezone = in.readString();
        send_report_time = in.readString();
        logo_url = in.readString();
        logo_id = in.readString();
        user_id = in.readString();
        center_domain_id = in.readString();
        center_domain_name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getSend_report_time() {
        return send_report_time;
    }

    public void setSend_report_time(String send_report_time) {
        this.send_report_time = send_report_time;
    }

    public String getCenter_domain_id() {
        return center_domain_id;
    }

    public void setCenter_domain_id(String center_domain_id) {
        this.center_domain_id = center_domain_id;
    }

    public String getCenter_domain_name() {
        return center_domain_name;
    }
    public void setCenter_domain_name(String center_domain_name) {
        this.center_domain_name = center_domain_name;
    }
    public String getLogo_url() {
        return logo_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
