/*
 * Gathers sign-up input through setters across several screens and travels between them as a
 * Parcelable. At the end it becomes two JSON bodies: the full sign-up body, and a sign-in body
 * built from the same email and password. Nothing is checked here, and every field stays null
 * until its setter is called.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alrorex.parent.support.helper.JsonCreator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the sign-up screens collect, handed from the invitation-code screen on: the invitation
 * code, then the parent's name, email (or phone number with its captcha), password and
 * relationship to the child.
 */
public class SignUpBean implements Parcelable {
    private String invitation_token;
    private String first_name;
    private String last_name;
    private String email;
    private String password;
    private String relationship;
    private String captcha;

    /**
     * Leaves every field null, so a screen can fill only the values it collects.
     */
    public SignUpBean() {
    }

    public void setInvitation_token(String invitation_token) {
        this.invitation_token = invitation_token;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    /**
     * The sign-up body; unset values are left out.
     */
    public JSONObject createParentPostJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key rather than storing JSON null; that
            // is how a field whose setter was never called is left out.
            json.put("invitation_token", invitation_token);
            json.put("first_name", first_name);
            json.put("last_name", last_name);
            json.put("email", email);
            json.put("password", password);
            json.put("relationship", relationship);
            json.put("captcha", captcha);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even if a put fails, holding whatever keys were set before the failure.
        return json;
    }

    /**
     * The sign-in body for the account just made.
     */
    public JSONObject createSigninRequestJson() {
        // Sends only email and password; the name, relationship, invitation code and captcha play
        // no part in signing in.
        return JsonCreator.createSigninRequestJson(email, password);
    }

    /**
     * Reads the seven Strings in exactly the order writeToParcel writes them. They are all
     * Strings, so a mismatch fails silently and shifts values, for example putting the password
     * into email.
     */
    protected SignUpBean(Parcel in) {
        invitation_token = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        email = in.readString();
        password = in.readString();
        relationship = in.readString();
        captcha = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitation_token);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(relationship);
        dest.writeString(captcha);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SignUpBean> CREATOR = new Creator<SignUpBean>() {
        @Override
        public SignUpBean createFromParcel(Parcel in) {
            return new SignUpBean(in);
        }

        @Override
        public SignUpBean[] newArray(int size) {
            return new SignUpBean[size];
        }
    };
}
