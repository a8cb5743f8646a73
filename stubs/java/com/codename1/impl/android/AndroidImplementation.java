/*
 * Stand-in for Codename One's Android port. The registry serves that port
 * (com.codenameone:codenameone-android 7.0.220) only as sources, which need Google's support
 * libraries and Play services, and those can't be had here. startContext runs
 * Codename One's Display on the activity with an implementation that draws nothing: images and
 * fonts have sizes only, and drawing calls do nothing. Storage and files are the activity's files
 * directory, connections go through java.net, and settings are Java system properties, as in the
 * JavaSE port. The static members are the ones CIPCStub calls.
 */
package com.codename1.impl.android;

import android.app.Activity;

import com.codename1.impl.CodenameOneImplementation;
import com.codename1.impl.ImplementationFactory;
import com.codename1.l10n.L10NManager;
import com.codename1.push.PushActionsProvider;
import com.codename1.push.PushCallback;
import com.codename1.ui.Component;
import com.codename1.ui.Display;
import com.codename1.ui.Font;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.Channels;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Codename One's Android port draws into Android bitmaps and measures text with Android's font
 * metrics. Here each image keeps only its size, each graphics context keeps only its state, and
 * text widths come from the font height alone.
 */
public class AndroidImplementation extends CodenameOneImplementation {
    private static Activity activity;

    /**
     * Starts Codename One's Display on the activity, or hands a running Display the new activity.
     */
    public static void startContext(Activity a) {
        activity = a;
        if (!Display.isInitialized()) {
            ImplementationFactory.setInstance(new ImplementationFactory() {
                @Override
                public Object createImplementation() {
                    return new AndroidImplementation();
                }
            });
            Display.init(a);
        }
    }

    /**
     * The Display runs on until an activity starts the context again, with the sizes and files
     * of the last one.
     */
    public static void stopContext(Activity a) {
    }

    /**
     * There is no background push service here to read service properties.
     */
    public static void writeServiceProperties(Activity a) {
    }

    /**
     * No notification shows here, so there are no action buttons to install.
     */
    public static void installNotificationActionCategories(PushActionsProvider provider) throws IOException {
    }

    /**
     * No push reaches this host, so none is pending.
     */
    public static void firePendingPushes(PushCallback callback, Activity a) {
    }

    /** A graphics context: its clip, colour, alpha and font. */
    static final class Gfx {
        int clipX, clipY, clipW, clipH, color, alpha = 255;
        Object font;

        Gfx(int w, int h) {
            clipW = w;
            clipH = h;
        }
    }

    /** An image of the given size, blank, with its own graphics. */
    static final class Img {
        final int w, h;
        final Gfx g;

        Img(int w, int h) {
            this.w = w;
            this.h = h;
            g = new Gfx(w, h);
        }
    }

    /** A font: a line height, each character half as wide. */
    static final class Fnt {
        final int height;

        Fnt(int height) {
            this.height = height;
        }
    }

    private Gfx screen;

    public void init(Object m) {
        screen = new Gfx(getDisplayWidth(), getDisplayHeight());
    }

    public int getDisplayWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public int getDisplayHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public String getProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    public String getPlatformName() {
        return "and";
    }

    public boolean isTouchDevice() {
        return true;
    }

    public L10NManager getLocalizationManager() {
        return new L10NManager(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry()) {
        };
    }

    /** There is no keyboard here to edit with. */
    public void editString(Component cmp, int maxSize, int constraint, String text, int initiatingKeycode) {
    }

    public void flushGraphics(int x, int y, int width, int height) {
    }

    public void flushGraphics() {
    }

    public int getSoftkeyCount() {
        return 0;
    }

    public int[] getSoftkeyCode(int index) {
        return new int[0];
    }

    public int getClearKeyCode() {
        return android.view.KeyEvent.KEYCODE_CLEAR;
    }

    public int getBackspaceKeyCode() {
        return android.view.KeyEvent.KEYCODE_DEL;
    }

    public int getBackKeyCode() {
        return android.view.KeyEvent.KEYCODE_BACK;
    }

    public int getGameAction(int keyCode) {
        return 0;
    }

    public int getKeyCode(int gameAction) {
        return 0;
    }

    // Images

    public void getRGB(Object nativeImage, int[] arr, int offset, int x, int y, int width, int height) {
        // The Android port copies the image's real pixels. Here the requested span of width ×
        // height entries from offset is set to 0, so every pixel reads as fully transparent black.
        Arrays.fill(arr, offset, offset + width * height, 0);
    }

    public Object createImage(int[] rgb, int width, int height) {
        // The pixel array is ignored, unlike the Android port, which builds a bitmap from it. The
        // image is blank.
        return new Img(width, height);
    }

    public Object createImage(String path) throws IOException {
        return createImage(getResourceAsStream(getClass(), path));
    }

    public Object createImage(InputStream i) throws IOException {
        if (i == null) {
            throw new IOException("no image");
        }
        try {
            BufferedImage b = ImageIO.read(i);
            if (b == null) {
                throw new IOException("not an image");
            }
            // Only the decoded width and height are kept; the Android port keeps the decoded
            // bitmap itself.
            return new Img(b.getWidth(), b.getHeight());
        } finally {
            i.close();
        }
    }

    public Object createMutableImage(int width, int height, int fillColor) {
        // The fill colour is ignored; the Android port fills the new image with it.
        return new Img(width, height);
    }

    public Object createImage(byte[] bytes, int offset, int len) {
        try {
            return createImage(new ByteArrayInputStream(bytes, offset, len));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public int getImageWidth(Object i) {
        return ((Img) i).w;
    }

    public int getImageHeight(Object i) {
        return ((Img) i).h;
    }

    public Object scale(Object nativeImage, int width, int height) {
        // The result is a blank image of the new size, not a scaled copy of the source pixels as
        // in the Android port.
        return new Img(width, height);
    }

    // Graphics: state is kept, nothing is drawn

    public Object getNativeGraphics() {
        return screen;
    }

    public Object getNativeGraphics(Object image) {
        return ((Img) image).g;
    }

    public int getColor(Object graphics) {
        return ((Gfx) graphics).color;
    }

    public void setColor(Object graphics, int rgb) {
        ((Gfx) graphics).color = rgb;
    }

    public void setAlpha(Object graphics, int alpha) {
        ((Gfx) graphics).alpha = alpha;
    }

    public int getAlpha(Object graphics) {
        return ((Gfx) graphics).alpha;
    }

    public void setNativeFont(Object graphics, Object font) {
        ((Gfx) graphics).font = font;
    }

    public int getClipX(Object graphics) {
        return ((Gfx) graphics).clipX;
    }

    public int getClipY(Object graphics) {
        return ((Gfx) graphics).clipY;
    }

    public int getClipWidth(Object graphics) {
        return ((Gfx) graphics).clipW;
    }

    public int getClipHeight(Object graphics) {
        return ((Gfx) graphics).clipH;
    }

    public void setClip(Object graphics, int x, int y, int width, int height) {
        Gfx g = (Gfx) graphics;
        g.clipX = x;
        g.clipY = y;
        g.clipW = width;
        g.clipH = height;
    }

    public void clipRect(Object graphics, int x, int y, int width, int height) {
        Gfx g = (Gfx) graphics;
        int x2 = Math.min(g.clipX + g.clipW, x + width);
        int y2 = Math.min(g.clipY + g.clipH, y + height);
        g.clipX = Math.max(g.clipX, x);
        g.clipY = Math.max(g.clipY, y);
        g.clipW = Math.max(0, x2 - g.clipX);
        g.clipH = Math.max(0, y2 - g.clipY);
    }

    public void drawLine(Object graphics, int x1, int y1, int x2, int y2) {
    }

    public void fillRect(Object graphics, int x, int y, int width, int height) {
    }

    public void drawRect(Object graphics, int x, int y, int width, int height) {
    }

    public void drawRoundRect(Object graphics, int x, int y, int w, int h, int arcW, int arcH) {
    }

    public void fillRoundRect(Object graphics, int x, int y, int w, int h, int arcW, int arcH) {
    }

    public void fillArc(Object graphics, int x, int y, int width, int height, int startAngle, int arcAngle) {
    }

    public void drawArc(Object graphics, int x, int y, int width, int height, int startAngle, int arcAngle) {
    }

    public void drawString(Object graphics, String str, int x, int y) {
    }

    public void drawImage(Object graphics, Object img, int x, int y) {
    }

    public void drawRGB(Object graphics, int[] rgb, int offset, int x, int y, int w, int h, boolean alpha) {
    }

    // Fonts

    public Object getDefaultFont() {
        return createFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    }

    public Object createFont(int face, int style, int size) {
        // Face and style are ignored, and the heights are fixed: small 12, large 20, anything else
        // 16. The Android port instead derives font sizes from the device's display.
        return new Fnt(size == Font.SIZE_SMALL ? 12 : size == Font.SIZE_LARGE ? 20 : 16);
    }

    public boolean isTrueTypeSupported() {
        return true;
    }

    public boolean isNativeFontSchemeSupported() {
        return true;
    }

    public Object loadTrueTypeFont(String fontName, String fileName) {
        // The font file is never read: every TrueType font is the default 16-pixel font. The
        // Android port loads the typeface from the app's assets.
        return getDefaultFont();
    }

    public Object deriveTrueTypeFont(Object font, float size, int weight) {
        // The weight is ignored; only the rounded size, at least 1, sets the height.
        return new Fnt(Math.max(1, Math.round(size)));
    }

    public int charsWidth(Object nativeFont, char[] ch, int offset, int length) {
        return length * charWidth(nativeFont, ' ');
    }

    public int stringWidth(Object nativeFont, String str) {
        return str.length() * charWidth(nativeFont, ' ');
    }

    public int charWidth(Object nativeFont, char ch) {
        // The width of every character is half the line height, whatever the character. For
        // example, a 16-pixel font gives 8 per character, so stringWidth of "Hello" is 40. The
        // Android port measures actual glyphs.
        return getHeight(nativeFont) / 2;
    }

    public int getHeight(Object nativeFont) {
        return ((Fnt) (nativeFont == null ? getDefaultFont() : nativeFont)).height;
    }

    // Connections, and files opened by path

    public Object connect(String url, boolean read, boolean write) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoInput(read);
        c.setDoOutput(write);
        return c;
    }

    public void setHeader(Object connection, String key, String val) {
        ((HttpURLConnection) connection).setRequestProperty(key, val);
    }

    public void setHttpMethod(Object connection, String method) throws IOException {
        ((HttpURLConnection) connection).setRequestMethod(method);
    }

    public void setPostRequest(Object connection, boolean p) {
        try {
            setHttpMethod(connection, p ? "POST" : "GET");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getContentLength(Object connection) {
        return ((HttpURLConnection) connection).getContentLength();
    }

    public OutputStream openOutputStream(Object connection) throws IOException {
        if (connection instanceof String) {
            return new FileOutputStream(file((String) connection));
        }
        return ((HttpURLConnection) connection).getOutputStream();
    }

    public OutputStream openOutputStream(Object connection, int offset) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file((String) connection), "rw");
        f.seek(offset);
        return Channels.newOutputStream(f.getChannel());
    }

    public InputStream openInputStream(Object connection) throws IOException {
        if (connection instanceof String) {
            return new FileInputStream(file((String) connection));
        }
        HttpURLConnection c = (HttpURLConnection) connection;
        return c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
    }

    public int getResponseCode(Object connection) throws IOException {
        return ((HttpURLConnection) connection).getResponseCode();
    }

    public String getResponseMessage(Object connection) throws IOException {
        return ((HttpURLConnection) connection).getResponseMessage();
    }

    public String getHeaderField(String name, Object connection) throws IOException {
        return ((HttpURLConnection) connection).getHeaderField(name);
    }

    public String[] getHeaderFieldNames(Object connection) throws IOException {
        return ((HttpURLConnection) connection).getHeaderFields().keySet().stream()
                .filter(k -> k != null).toArray(String[]::new);
    }

    public String[] getHeaderFields(String name, Object connection) throws IOException {
        List<String> values = ((HttpURLConnection) connection).getHeaderFields().get(name);
        return values == null ? null : values.toArray(new String[0]);
    }

    // Storage: the activity's files directory

    private File storage(String name) {
        File dir = new File(activity.getFilesDir(), "CN1Storage");
        dir.mkdirs();
        return name == null ? dir : new File(dir, name);
    }

    public void deleteStorageFile(String name) {
        storage(name).delete();
    }

    public OutputStream createStorageOutputStream(String name) throws IOException {
        return new FileOutputStream(storage(name));
    }

    public InputStream createStorageInputStream(String name) throws IOException {
        return new FileInputStream(storage(name));
    }

    public boolean storageFileExists(String name) {
        return storage(name).exists();
    }

    public String[] listStorageEntries() {
        return storage(null).list();
    }

    // File system: plain files; a "file://" prefix is dropped

    private static File file(String path) {
        return new File(path.startsWith("file://") ? path.substring(7) : path);
    }

    public String[] listFilesystemRoots() {
        return new String[] {activity.getFilesDir().getAbsolutePath() + "/"};
    }

    public String[] listFiles(String directory) throws IOException {
        return file(directory).list();
    }

    public long getRootSizeBytes(String root) {
        return file(root).getTotalSpace();
    }

    public long getRootAvailableSpace(String root) {
        return file(root).getUsableSpace();
    }

    public void mkdir(String directory) {
        file(directory).mkdir();
    }

    public void deleteFile(String path) {
        file(path).delete();
    }

    public boolean isHidden(String path) {
        return file(path).getName().startsWith(".");
    }

    /** Hidden files are those whose names start with a dot: there is no flag to set. */
    public void setHidden(String path, boolean h) {
    }

    public long getFileLength(String path) {
        return file(path).length();
    }

    public boolean isDirectory(String path) {
        return file(path).isDirectory();
    }

    public boolean exists(String path) {
        return file(path).exists();
    }

    public void rename(String path, String newName) {
        File f = file(path);
        f.renameTo(new File(f.getParentFile(), newName));
    }

    public char getFileSystemSeparator() {
        return '/';
    }
}
