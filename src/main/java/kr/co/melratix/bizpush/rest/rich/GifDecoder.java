/*
 * Wraps Glide's GIF decoder: read decodes every frame once into a list this class owns, after
 * which frame bitmaps come from that list while frame count, loop count and delays still come from
 * the Glide decoder.
 */
package kr.co.melratix.bizpush.rest.rich;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF 디코더. 디코딩은 Glide 의 GIF 디코더가 하고, 모든 프레임을 읽을 때 풀어 둔다.
 */
public class GifDecoder {

    /**
     * Allocates a fresh bitmap for each request and recycles any bitmap the decoder releases.
     */
    private final com.bumptech.glide.gifdecoder.GifDecoder decoder =
            new com.bumptech.glide.gifdecoder.GifDecoder(new com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider() {
                @Override
                public Bitmap obtain(int width, int height, Bitmap.Config config) {
                    return Bitmap.createBitmap(width, height, config);
                }

                @Override
                public void release(Bitmap bitmap) {
                    bitmap.recycle();
                }
            });

    private final List<Bitmap> frames = new ArrayList<Bitmap>();

    /**
     * @return Glide 디코더의 상태 값 (0 이면 성공)
     */
    public int read(InputStream is) {
        int status = decoder.read(is, 0);
        // Drops the frames of an earlier read so that list indices match the new image.
        frames.clear();
        decoder.resetFrameIndex();
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // advance must come before getNextFrame; the copy gives the list its own immutable
            // ARGB_8888 bitmap, and a null frame stays null so later positions stay aligned.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            frames.add(frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false));
        }
        // Frames are collected even when the status is nonzero; only this returned value tells
        // whether decoding succeeded.
        return status;
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    public int getLoopCount() {
        return decoder.getLoopCount();
    }

    public int getDelay(int n) {
        return decoder.getDelay(n);
    }

    public Bitmap getFrame(int n) {
        return frames.get(n);
    }
}
