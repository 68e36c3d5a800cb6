// Stand-in for JShare's ShareParams (cn.jiguang.share.android.api): what a share carries.
package cn.jiguang.share.android.api;

public class ShareParams {

    private String title;
    private String text;
    private String url;
    private String musicUrl;
    private String imagePath;
    private String imageUrl;
    private int shareType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    @Override
    public String toString() {
        return "ShareParams{type=" + shareType + ", title=" + title + ", text=" + text + ", url=" + url
                + ", musicUrl=" + musicUrl + ", imagePath=" + imagePath + ", imageUrl=" + imageUrl + "}";
    }
}
