package app.video.support;

/**
 * One row of the video list. The second constructor value is not used by the list.
 */
public class VideoItem {
    public String name;
    public String videoId;

    public VideoItem(String name, String description, String videoId) {
        this.name = name;
        this.videoId = videoId;
    }
}
