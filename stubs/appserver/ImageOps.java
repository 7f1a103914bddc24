// Part of the app's server stand-in (AppServer): the image operations of its image calls.
package appserver;

import java.awt.image.BufferedImage;
import java.util.Arrays;

final class ImageOps {
    private ImageOps() {
    }

    private static int r(int p) {
        return (p >> 16) & 0xff;
    }

    private static int g(int p) {
        return (p >> 8) & 0xff;
    }

    private static int b(int p) {
        return p & 0xff;
    }

    private static int rgb(double r, double g, double b) {
        return (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }

    private static BufferedImage blank(BufferedImage src) {
        return new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
    }

    /** Stretches each channel so that its darkest value becomes 0 and its brightest 255. */
    static BufferedImage stretchContrast(BufferedImage src) {
        int[] min = {255, 255, 255};
        int[] max = {0, 0, 0};
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int p = src.getRGB(x, y);
                int[] c = {r(p), g(p), b(p)};
                for (int i = 0; i < 3; i++) {
                    min[i] = Math.min(min[i], c[i]);
                    max[i] = Math.max(max[i], c[i]);
                }
            }
        }
        BufferedImage out = blank(src);
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int p = src.getRGB(x, y);
                int[] c = {r(p), g(p), b(p)};
                double[] s = new double[3];
                for (int i = 0; i < 3; i++) {
                    s[i] = max[i] == min[i] ? c[i] : (c[i] - min[i]) * 255.0 / (max[i] - min[i]);
                }
                out.setRGB(x, y, rgb(s[0], s[1], s[2]));
            }
        }
        return out;
    }

    /** Enlarges by the factor with bilinear interpolation. */
    static BufferedImage enlarge(BufferedImage src, int factor) {
        int w = src.getWidth() * factor;
        int h = src.getHeight() * factor;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            double sy = Math.min(src.getHeight() - 1, Math.max(0, (y + 0.5) / factor - 0.5));
            int y0 = (int) sy;
            int y1 = Math.min(y0 + 1, src.getHeight() - 1);
            double fy = sy - y0;
            for (int x = 0; x < w; x++) {
                double sx = Math.min(src.getWidth() - 1, Math.max(0, (x + 0.5) / factor - 0.5));
                int x0 = (int) sx;
                int x1 = Math.min(x0 + 1, src.getWidth() - 1);
                double fx = sx - x0;
                int p00 = src.getRGB(x0, y0), p10 = src.getRGB(x1, y0), p01 = src.getRGB(x0, y1), p11 = src.getRGB(x1, y1);
                out.setRGB(x, y, rgb(
                        lerp(r(p00), r(p10), r(p01), r(p11), fx, fy),
                        lerp(g(p00), g(p10), g(p01), g(p11), fx, fy),
                        lerp(b(p00), b(p10), b(p01), b(p11), fx, fy)));
            }
        }
        return out;
    }

    private static double lerp(int a, int b, int c, int d, double fx, double fy) {
        return (a * (1 - fx) + b * fx) * (1 - fy) + (c * (1 - fx) + d * fx) * fy;
    }

    /**
     * Dark channel prior: the haze's light is taken from the haziest pixels, the transmission from
     * the darkest channel around each pixel, and the scene is recovered as (I - A) / t + A.
     */
    static BufferedImage dehaze(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight(), radius = 3;
        int[] minChannel = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = src.getRGB(x, y);
                minChannel[y * w + x] = Math.min(r(p), Math.min(g(p), b(p)));
            }
        }
        int[] dark = minFilter(minChannel, w, h, radius);
        Integer[] idx = new Integer[w * h];
        for (int i = 0; i < idx.length; i++) idx[i] = i;
        Arrays.sort(idx, (a, b) -> dark[b] - dark[a]);
        int top = Math.max(1, idx.length / 1000);
        double[] air = new double[3];
        for (int i = 0; i < top; i++) {
            int p = src.getRGB(idx[i] % w, idx[i] / w);
            air[0] += r(p);
            air[1] += g(p);
            air[2] += b(p);
        }
        for (int i = 0; i < 3; i++) air[i] = Math.max(1, air[i] / top);
        double airMin = Math.min(air[0], Math.min(air[1], air[2]));
        BufferedImage out = blank(src);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double t = Math.max(0.1, 1 - 0.95 * dark[y * w + x] / airMin);
                int p = src.getRGB(x, y);
                out.setRGB(x, y, rgb((r(p) - air[0]) / t + air[0], (g(p) - air[1]) / t + air[1], (b(p) - air[2]) / t + air[2]));
            }
        }
        return out;
    }

    private static int[] minFilter(int[] v, int w, int h, int radius) {
        int[] rows = new int[v.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int m = 255;
                for (int k = Math.max(0, x - radius); k <= Math.min(w - 1, x + radius); k++) m = Math.min(m, v[y * w + k]);
                rows[y * w + x] = m;
            }
        }
        int[] out = new int[v.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int m = 255;
                for (int k = Math.max(0, y - radius); k <= Math.min(h - 1, y + radius); k++) m = Math.min(m, rows[k * w + x]);
                out[y * w + x] = m;
            }
        }
        return out;
    }

    /** Few colour levels per channel (a drawn look). */
    static BufferedImage posterize(BufferedImage src, int levels) {
        BufferedImage out = blank(src);
        double step = 255.0 / (levels - 1);
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int p = src.getRGB(x, y);
                out.setRGB(x, y, rgb(Math.round(r(p) / step) * step, Math.round(g(p) / step) * step, Math.round(b(p) / step) * step));
            }
        }
        return out;
    }

    /** Warm brown tones from the brightness. */
    static BufferedImage sepia(BufferedImage src) {
        BufferedImage out = blank(src);
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int p = src.getRGB(x, y);
                double l = 0.299 * r(p) + 0.587 * g(p) + 0.114 * b(p);
                out.setRGB(x, y, rgb(l * 1.07 + 20, l * 0.95 + 8, l * 0.75));
            }
        }
        return out;
    }

    /** 3x3 median per channel (removes specks and thin scratches). */
    static BufferedImage median(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage out = blank(src);
        int[][] c = new int[3][9];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int p = src.getRGB(Math.min(w - 1, Math.max(0, x + dx)), Math.min(h - 1, Math.max(0, y + dy)));
                        c[0][n] = r(p);
                        c[1][n] = g(p);
                        c[2][n] = b(p);
                        n++;
                    }
                }
                for (int[] ch : c) Arrays.sort(ch);
                out.setRGB(x, y, rgb(c[0][4], c[1][4], c[2][4]));
            }
        }
        return out;
    }
}
