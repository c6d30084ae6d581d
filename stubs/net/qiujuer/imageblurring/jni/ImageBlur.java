package net.qiujuer.imageblurring.jni;

/**
 * Stand-in for the native ImageBlur library, which no registry serves: a plain Java box blur.
 */
public class ImageBlur {
    /**
     * Blurs ARGB pixels in place: each channel becomes the mean over a square of side
     * 2 * radius + 1, clipped at the edges, taken as a row pass then a column pass.
     */
    public static void blurIntArray(int[] pixels, int width, int height, int radius) {
        int[] line = new int[Math.max(width, height)];
        for (int y = 0; y < height; y++) {
            boxBlur(pixels, y * width, 1, width, radius, line);
        }
        for (int x = 0; x < width; x++) {
            boxBlur(pixels, x, width, height, radius, line);
        }
    }

    /**
     * Blurs the count pixels that start at offset, step apart, with a running sum per channel.
     */
    private static void boxBlur(int[] pixels, int offset, int step, int count, int radius, int[] line) {
        for (int i = 0; i < count; i++) {
            line[i] = pixels[offset + i * step];
        }
        long[] sums = new long[4];
        int first = 0;
        int last = -1;
        for (int i = 0; i < count; i++) {
            while (last < Math.min(count - 1, i + radius)) {
                add(sums, line[++last], 1);
            }
            while (first < i - radius) {
                add(sums, line[first++], -1);
            }
            int n = last - first + 1;
            int pixel = 0;
            for (int c = 0; c < 4; c++) {
                pixel |= (int) (sums[c] / n) << (c * 8);
            }
            pixels[offset + i * step] = pixel;
        }
    }

    private static void add(long[] sums, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            sums[c] += sign * ((pixel >>> (c * 8)) & 0xFF);
        }
    }
}
