// Stand-in for the app's API server (stubs/server): draws the image captcha as a PNG.
package stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;
import javax.imageio.ImageIO;

/**
 * Draws digits with a built-in 5x7 dot font (no system fonts needed, so it works headless on a bare
 * JDK), each cell a square of pixels, jittered, over noise dots and lines.
 */
final class CaptchaImage {
    private static final String[] GLYPHS = {
        "01110100011001110101110011000101110", // 0
        "00100011000010000100001000010001110", // 1
        "01110100010000100010001000100011111", // 2
        "11111000100010000010000011000101110", // 3
        "00010001100101010010111110001000010", // 4
        "11111100001111000001000011000101110", // 5
        "00110010001000011110100011000101110", // 6
        "11111000010001000100010000100001000", // 7
        "01110100011000101110100011000101110", // 8
        "01110100011000101111000010001001100", // 9
    };
    private static final int WIDTH = 160;
    private static final int HEIGHT = 60;
    private static final int CELL = 5;

    private CaptchaImage() {
    }

    static byte[] png(String digits, Random random) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        fill(image, 0, 0, WIDTH, HEIGHT, 0xF2F4F7);
        for (int i = 0; i < 300; i++) {
            image.setRGB(random.nextInt(WIDTH), random.nextInt(HEIGHT), 0x9AA4B2);
        }
        int x = 12;
        for (char c : digits.toCharArray()) {
            String glyph = GLYPHS[c - '0'];
            int y = 6 + random.nextInt(HEIGHT - 7 * CELL - 10);
            int colour = 0x1F3A93 + random.nextInt(0x40) * 0x10000;
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if (glyph.charAt(row * 5 + col) == '1') {
                        fill(image, x + col * CELL, y + row * CELL, CELL, CELL, colour);
                    }
                }
            }
            x += 5 * CELL + 8 + random.nextInt(4);
        }
        for (int i = 0; i < 3; i++) {
            int y0 = random.nextInt(HEIGHT);
            int y1 = random.nextInt(HEIGHT);
            for (int px = 0; px < WIDTH; px++) {
                int py = y0 + (y1 - y0) * px / WIDTH;
                image.setRGB(px, py, 0x6B7A90);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void fill(BufferedImage image, int x, int y, int w, int h, int rgb) {
        for (int py = Math.max(y, 0); py < Math.min(y + h, HEIGHT); py++) {
            for (int px = Math.max(x, 0); px < Math.min(x + w, WIDTH); px++) {
                image.setRGB(px, py, rgb);
            }
        }
    }
}
