package app.video.support;

/**
 * One row of the video list.
 */
public class VideoItem {
    public String name;
    public String description;
    public String videoId;

    public VideoItem(String name, String description, String videoId) {
        this.name = name;
        this.description = description;
        this.videoId = videoId;
    }
}
