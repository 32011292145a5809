// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): off a device there is no
// push service, so this only issues the token the app uploads (one per app process); nothing is
// ever pushed.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = "fcm-" + UUID.randomUUID();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
