/*
 * Stand-in for ShareSDK's Platform (Mob ShareSDK, cn.sharesdk:*, is not served here): only the
 * members the app calls. There is no sharing service behind it, so share() shares nothing and tells
 * the listener that the platform is not available.
 */
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " is not available"));
        }
    }

    /** What is shared: the fields the app fills. */
    public static class ShareParams {
        public int shareType;
        public String title;
        public String titleUrl;
        public String text;
        public String imageUrl;
        public String url;
        public String site;
        public String comment;
        public String siteUrl;
    }
}
