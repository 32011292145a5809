/*
 * Carries the instant-messaging connection settings: whether a custom server is used, its address,
 * port, API server and login values. It is Serializable, which is how AccountBean writes it into a
 * Parcel with writeSerializable.
 */
package com.alrorex.parent.bean;

import java.io.Serializable;

public class CommunicationInfo implements Serializable {

    /**
     * 是否使用自定义的IM 服务器
     *   true  使用自定义的IM 服务器，不使用默认的IM 服务器。
     *   false  不使用自定义IM 服务器，仍然使用默认的IM 服务器。
     */

    private boolean customImServer;

    /**
     * Package-private rather than private, so other classes in this package can read it directly
     * as well as through the getter.
     */
    String xmppService;

    /**
     * 通讯服务器的地址或者 IP
     */
    private String imServer;

    /**
     * 通讯服务器的 端口号
     */
    private int imServerPort;


    /**
     * 访问API 服务器的地址
     */
    private String apiServer;

    /**
     * 访问imServer 时的底层参数
     */
    private String password;

    /**
     * Paired with password as the login values for the IM server.
     */
    private String username;


    public boolean isCustomImServer() {
        return customImServer;
    }

    public void setCustomImServer(boolean customImServer) {
        this.customImServer = customImServer;
    }

    public String getXmppService() {
        return xmppService;
    }

    public void setXmppService(String xmppService) {
        this.xmppService = xmppService;
    }

    public String getImServer() {
        return imServer;
    }

    public void setImServer(String imServer) {
        this.imServer = imServer;
    }

    public int getImServerPort() {
        return imServerPort;
    }

    public void setImServerPort(int imServerPort) {
        this.imServerPort = imServerPort;
    }

    public String getApiServer() {
        return apiServer;
    }

    public void setApiServer(String apiServer) {
        this.apiServer = apiServer;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
