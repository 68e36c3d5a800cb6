// Makes the placeholder art of the image-only buttons: one solid shape each with a short word on it, as PNGs under
// the resource names the code and layouts already use (pressed, selected and playing twins keep a colour of their own).
// The word is set in WenQuanYi Micro Hei from Debian's package fonts-wqy-microhei (apt-get install fonts-wqy-microhei).
// Run from the project root:
//   java -Djava.awt.headless=true scripts/MakeButtonArt.java
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class MakeButtonArt {
    /**
     * Read once at startup. If the file is absent, createFonts throws and no image is written.
     */
    static final String FONT = "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc";
    /**
     * Resolved against the working directory, so the script must be run from the project root.
     */
    static final String RES = "src/main/res/drawable/";
    // resource, shape (oval / rect), colour, word, width, height
    static final Object[][] ART = {
            // 应用 tab tiles and their pressed twins
            {"get_up_clock_image_logo", "rect", 0x4DB6AC, "起床", 144, 48},
            {"get_up_clock_image_logo_press", "rect", 0x26806F, "起床", 144, 48},
            {"drink_clock_image_logo", "rect", 0x4FC3F7, "喝水", 144, 48},
            {"drink_clock_image_logo_press", "rect", 0x0288D1, "喝水", 144, 48},
            {"appointment_clock_image_logo", "rect", 0xF06292, "约会", 144, 48},
            {"appointment_clock_image_logo_press", "rect", 0xC2185B, "约会", 144, 48},
            {"anniversary_clock_image_logo", "rect", 0xE57373, "纪念日", 144, 48},
            {"anniversary_clock_image_logo_press", "rect", 0xC62828, "纪念日", 144, 48},
            {"call_clock_image_logo", "rect", 0x9575CD, "来电", 144, 48},
            {"call_clock_image_logo_press", "rect", 0x5E35B1, "来电", 144, 48},
            {"sms_clock_image_logo", "rect", 0xFFB74D, "短信", 144, 48},
            {"sms_clock_image_logo_press", "rect", 0xEF6C00, "短信", 144, 48},
            // recorders: record / recording / done, play / stop while playing, and the reward recorder's re-record (a delete elsewhere)
            {"ellipse_recording_logo", "oval", 0xF8C35B, "录音", 144, 144},
            {"elipse_recording_press_logo", "oval", 0xE04A3A, "录音中", 144, 144},
            {"recording_success_logo", "oval", 0x4CAF50, "完成", 144, 144},
            {"start_recording_logo", "oval", 0x2F80ED, "播放", 96, 96},
            {"in_play_recording_logo", "oval", 0x1B3A6B, "停止", 96, 96},
            {"tasks_delete", "rect", 0xE04A3A, "删除", 96, 96},
            {"again_recording_logo", "oval", 0x616161, "重录", 96, 96},
            // mixer and background picker: shown stopped (tap to play) / shown playing (tap to pause)
            {"voice_stopping_logo", "oval", 0x7FB3D5, "播放", 96, 96},
            {"timeout_btn_logo", "oval", 0xE57373, "暂停", 96, 96},
            // list play buttons and their animation frames (frame 1 also shows when idle)
            {"home_play_logo", "oval", 0xFFFFFF, "播放", 120, 120},
            {"mine_play", "oval", 0x3A9A5B, "播放", 96, 96},
            {"mine_play_frame1", "rect", 0xCFE8D6, "播放", 128, 32},
            {"mine_play_frame2", "rect", 0x3A9A5B, "播放中", 128, 32},
            {"tasks_play", "oval", 0x2F80ED, "播放", 96, 96},
            {"tasks_play_frame1", "oval", 0xF8C35B, "播放", 96, 96},
            {"tasks_play_frame2", "oval", 0xC8843C, "播放中", 96, 96},
            {"buy_play_button", "oval", 0x43A047, "播放", 96, 96},
            {"buy_play_frame1", "oval", 0xF8C35B, "播放", 96, 96},
            {"buy_play_frame2", "oval", 0xE65100, "播放中", 96, 96},
            // delete, add photo, publish a task, add an alarm
            {"mine_delete", "rect", 0xD64541, "删除", 96, 96},
            {"tasks_add_photo", "rect", 0xCCCCCC, "添加图片", 144, 144},
            {"tasks_release", "oval", 0xE07A1F, "发布", 120, 120},
            {"alarm_add_logo", "oval", 0x52B9A8, "加", 96, 96},
            {"tasks_search", "oval", 0x455A64, "搜索", 96, 96},
            // drink screen tabs and the bell list's apply button: their layouts put white text on them, so no word here
            {"drink_times_selector", "rect", 0x00796B, "", 48, 16},
            {"drink_times_selected", "rect", 0x607D8B, "", 48, 16},
            {"drink_songs_selector", "rect", 0x00796B, "", 48, 16},
            {"drink_songs_selected", "rect", 0x607D8B, "", 48, 16},
            {"song_item_use_select", "rect", 0x00796B, "", 32, 16},
            {"song_item_use_selected", "rect", 0x607D8B, "", 32, 16},
            // the login screen's sign-in circles
            {"shape_login_weixin", "oval", 0x4CAF50, "微信", 96, 96},
            {"shape_login_qq", "oval", 0x2196F3, "QQ", 96, 96},
            {"shape_login_weibo", "oval", 0xE53935, "微博", 96, 96},
    };

    public static void main(String[] args) throws Exception {
        // A .ttc file can hold several faces; the first is taken, and every size below is derived
        // from it.
        Font base = Font.createFonts(new File(FONT))[0];
        for (Object[] a : ART) {
            // Each row is read by position. A row with the wrong value types fails these casts
            // with a ClassCastException.
            int w = (Integer) a[4], h = (Integer) a[5];
            // new Color(int) reads the low 24 bits as RGB with full alpha, so the shape is opaque
            // while the corners outside an oval stay transparent in the ARGB image.
            Color fill = new Color((Integer) a[2]);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g.setColor(fill);
            boolean oval = a[1].equals("oval");
            // The corner arc is a fifth of the shorter side; for a 144×48 tile that is 9 px.
            if (oval) g.fillOval(0, 0, w, h);
            else g.fillRoundRect(0, 0, w, h, Math.min(w, h) / 5, Math.min(w, h) / 5);
            // the word: as large as fits the shape's inner box, in black or white, whichever stands out more
            String word = (String) a[3];
            // The word is measured at a 100 pt probe size. Glyph size scales linearly, so the
            // final size is 100 divided by how many times the probe overshoots the box.
            Font font = base.deriveFont(100f);
            FontMetrics fm = g.getFontMetrics(font);
            // tw and th are overshoot ratios. A 144×48 tile gives an inner box of 123.84 × 26.4
            // px; a 96 px oval gives 82.56 px each way.
            double tw = fm.stringWidth(word) / (w * 0.86), th = fm.getAscent() * 0.9 / (h * (oval ? 0.86 : 0.55));
            // a rectangle's word fits its inner box; an oval's word has its corners inside the oval's inner ring
            float size = (float) (100 / (oval ? Math.max(Math.hypot(tw, th), fm.getAscent() * 0.9 / (h * 0.5)) : Math.max(tw, th)));
            font = base.deriveFont(size);
            fm = g.getFontMetrics(font);
            g.setFont(font);
            // Ties go to white. A white fill has luminance 1 and contrast 1.0 against white, so
            // dark text is chosen.
            g.setColor(contrast(fill, Color.WHITE) >= contrast(fill, new Color(0x222222)) ? Color.WHITE : new Color(0x222222));
            // Micro Hei's ascent includes room above the glyphs: centre on 0.9 of it
            g.drawString(word, (w - fm.stringWidth(word)) / 2f, h / 2f + fm.getAscent() * 0.9f / 2f - fm.getDescent() * 0.25f);
            g.dispose();
            // Removes an XML drawable of the same name, if there is one, so only the PNG remains
            // under that resource name.
            new File(RES + a[0] + ".xml").delete();
            ImageIO.write(img, "png", new File(RES + a[0] + ".png"));
        }
    }

    /**
     * Lighter luminance over darker, each plus 0.05, giving values from 1 (same colour) to 21
     * (black against white).
     */
    static double contrast(Color a, Color b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    /**
     * Each channel is linearised: a straight division at or below 0.03928, the 2.4 power curve
     * above it. The channels are then weighted so green counts most. White gives 1, black gives 0.
     */
    static double luminance(Color c) {
        double[] v = {c.getRed() / 255.0, c.getGreen() / 255.0, c.getBlue() / 255.0};
        for (int i = 0; i < 3; i++) v[i] = v[i] <= 0.03928 ? v[i] / 12.92 : Math.pow((v[i] + 0.055) / 1.055, 2.4);
        return 0.2126 * v[0] + 0.7152 * v[1] + 0.0722 * v[2];
    }
}
