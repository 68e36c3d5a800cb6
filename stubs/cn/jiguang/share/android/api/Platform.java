// Stand-in for JShare's Platform (cn.jiguang.share.android.api): the share target handed to the PlatActionListener.
package cn.jiguang.share.android.api;

public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
