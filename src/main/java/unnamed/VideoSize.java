/*
 * A video's width and height in pixels; UNKNOWN is 0 by 0.
 */
package unnamed;

/**
 * Stateless and immutable, so one shared UNKNOWN instance serves every caller.
 */
public final class VideoSize {
    /**
     * UNKNOWN is matched by value through equals, so any 0 by 0 size counts as unknown, which
     * VideoRenderer.updateOutputFormatForTime relies on.
     */
    public static final VideoSize UNKNOWN = new VideoSize(0, 0);

    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VideoSize && ((VideoSize) obj).width == width && ((VideoSize) obj).height == height;
    }

    @Override
    public int hashCode() {
        // Equal sizes hash alike; for example, 1920 by 1080 gives 31 * 1920 + 1080 = 60600.
        return 31 * width + height;
    }
}
