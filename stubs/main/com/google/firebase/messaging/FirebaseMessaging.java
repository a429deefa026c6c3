// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging),
// which is not available here. There is no messaging service behind it: it registers nothing
// and has no token.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The stand-in does nothing else: there is no token, so this returns null. */
    public Object getToken() {
        return null;
    }
}
