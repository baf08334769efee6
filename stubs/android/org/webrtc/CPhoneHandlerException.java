/*
 * Stand-in for the error hook of the app's WebRTC build (org.webrtc, native, not on the JVM host):
 * whoever wants to hear of WebRTC errors sets sWebrtcException to a handler; the default handler
 * logs the error.
 */
package org.webrtc;

public class CPhoneHandlerException {
    public static CPhoneHandlerException sWebrtcException;

    public void jniCallJavaException(Exception e, String message) {
        android.util.Log.e("CPhoneHandlerException", String.valueOf(message), e);
    }
}
