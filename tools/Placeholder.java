import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * A placeholder picture: one solid shape of a colour, with a word on it for a button that has none.
 *   java tools/Placeholder.java OUT.png COLOUR [WORD]     e.g. ... res/mipmap/base_ic_back.png #3A7BD5 Back
 * Without a word: a 24x24 square. With one: a 28 px high bar that fits the word, in white or black,
 * whichever reads better on the colour.
 */
public class Placeholder {
    public static void main(String[] a) throws Exception {
        Color fill = Color.decode(a[1]);
        String word = a.length > 2 ? a[2] : null;
        Font font = new Font(Font.SANS_SERIF, Font.BOLD, 12);
        int w = 24, h = 24;
        if (word != null) {
            Graphics2D probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
            w = probe.getFontMetrics(font).stringWidth(word) + 12;
            h = 28;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(fill);
        g.fillRect(0, 0, w, h);
        if (word != null) {
            double luma = 0.299 * fill.getRed() + 0.587 * fill.getGreen() + 0.114 * fill.getBlue();
            g.setColor(luma > 150 ? Color.BLACK : Color.WHITE);
            g.setFont(font);
            FontMetrics m = g.getFontMetrics();
            g.drawString(word, 6, (h - m.getHeight()) / 2 + m.getAscent());
        }
        ImageIO.write(img, "png", new File(a[0]));
    }
}
