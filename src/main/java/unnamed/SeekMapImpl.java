/*
 * Maps a seek time to a byte position by interpolating linearly between the stream's start and end
 * positions, using the granule count from the sample rate. BigInteger keeps the product of granule
 * and byte span from overflowing a long.
 */
package unnamed;

import java.math.BigInteger;

public final class SeekMapImpl implements SeekMapping {
    public final SeekerState owner;

    public SeekMapImpl(SeekerState seekerState) {
        this.owner = seekerState;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        SeekerState seeker = this.owner;
        long granule = seeker.streamReader.sampleRate * timeUs / 1000000L;
        long startOffset = seeker.startPosition;
        BigInteger granuleValue = BigInteger.valueOf(granule);
        long endOffset = seeker.endPosition;
        // For example, a sampleRate of 48000 and a time of 1,000,000 us give granule 48000. With
        // 96000 total granules over bytes 0 to 1,000,000 that is 500,000; minus 30000 gives
        // 470,000, constrained between start and end minus 1.
        long position = MediaUtil.constrainValue(granuleValue.multiply(BigInteger.valueOf(endOffset - startOffset)).divide(BigInteger.valueOf(seeker.totalGranules)).longValue() + startOffset
                - 30000L, seeker.startPosition, endOffset - 1L);
        SeekPosition point = new SeekPosition(timeUs, position);
        return new SeekPointPair(point, point);
    }

    @Override
    public final long getDurationUs() {
        SeekerState seeker = this.owner;
        StreamReader reader = seeker.streamReader;
        // For example, 96000 granules at 48000 per second give 2,000,000 us.
        return seeker.totalGranules * 1000000L / reader.sampleRate;
    }
}
