/*
 * Holds the check-in feature switches as plain fields: health check enabled, check-in enabled,
 * observation enabled, health form expired, plus the form expiry time as an unparsed string. It
 * has no logic, and booleans default to false until set.
 */
package com.alrorex.parent.bean.checkin;

public class CheckInSwitchBean {
    /**
     * This class never reads the key; it is only a shared string constant.
     */
    public static final String CHECK_IN_OPEN_BROADCAST = "checkInOpenBroadcast";

    //健康数据问卷表单
    private String formExpireTime;
    private boolean agencyOpenHealthCheck;
    private boolean observation;
    /**
     * This flag and formExpireTime are set independently; nothing here derives one from the other.
     */
    private boolean healthCheckFormExpire;
    private boolean agencyOpenCheck;

    public String getFormExpireTime() {
        return formExpireTime;
    }

    public void setFormExpireTime(String formExpireTime) {
        this.formExpireTime = formExpireTime;
    }

    public boolean isAgencyOpenHealthCheck() {
        return agencyOpenHealthCheck;
    }

    public void setAgencyOpenHealthCheck(boolean agencyOpenHealthCheck) {
        this.agencyOpenHealthCheck = agencyOpenHealthCheck;
    }

    public boolean isAgencyOpenCheck() {
        return agencyOpenCheck;
    }

    public void setAgencyOpenCheck(boolean agencyOpenCheck) {
        this.agencyOpenCheck = agencyOpenCheck;
    }

    public boolean isHealthCheckFormExpire() {
        return healthCheckFormExpire;
    }

    public void setHealthCheckFormExpire(boolean healthCheckFormExpire) {
        this.healthCheckFormExpire = healthCheckFormExpire;
    }

    public boolean isObservation() {
        return observation;
    }

    public void setObservation(boolean observation) {
        this.observation = observation;
    }
}
