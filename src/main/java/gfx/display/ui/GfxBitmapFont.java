/*
 * Shows text as a row of GfxImage children, each found through addImage by the name prefix +
 * token. Numeric tokens give one image per character, and each other space-separated token gives
 * one image. setText rebuilds the images only when the text differs from strCache, then layout
 * places them left to right with span units between them. Once setDefaultText has fixed
 * defaultWidth, layout also shifts them by the chosen alignment. setAlign clears strCache to force
 * that rebuild.
 */
package gfx.display.ui;

import com.badlogic.gdx.utils.Array;

public class GfxBitmapFont extends GfxWidget {
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    private Array<GfxImage> chars = new Array<GfxImage>();
    private int align;
    private String strCache;
    /**
     * Only setText(int) sets this; setText(String) leaves it unchanged.
     */
    private int num;
    private String prefix = "";
    private float defaultWidth;
    private int span;

    public GfxBitmapFont(String path, int span) {
        this.path = path;
        this.span = span;
    }

    public void setText(int value) {
        this.num = value;
        this.setText("" + value);
    }

    public int getInt() {
        return num;
    }

    public void setText(String str) {
        if (str == null)
            str = "";
        // Null counts as "", and text equal to the cached string returns before any image is
        // touched.
        if (!str.equals(strCache)) {
            strCache = str;
        } else {
            return;
        }

        // Example: "12 coin" gives tokens "12" and "coin", then entries "1", "2", "coin". "-5"
        // also parses as an integer, so it yields "-" and "5".
        String[] tokens = str.split(" ");
        Array<String> chs = new Array<String>();
        int i;
        for (i = 0; i < tokens.length; i++) {
            String token = tokens[i];
            if (isNumber(token)) {
                for (int j = 0; j < token.length(); j++) {
                    chs.add(token.charAt(j) + "");
                }
            } else {
                chs.add(token);
            }

        }
        for (i = 0; i < chars.size; i++) {
            GfxImage ch = chars.get(i);
            ch.remove();
        }
        chars.clear();
        chars = new Array<GfxImage>();
        for (i = 0; i < chs.size; i++) {
            String img = prefix + chs.get(i);
            // Empty tokens come from repeated or edge spaces and are skipped only when the prefix
            // is empty too.
            if (img.equals(""))
                continue;
            try {
                // An image that fails to load is printed and left out, and the remaining ones are
                // still laid out.
                chars.add(addImage(img, 0, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        layout(chars, span);
    }

    private boolean isNumber(String token) {
        boolean found = false;
        try {
            Integer.parseInt(token);
            found = true;
        } catch (Exception e) {

        }
        return found;
    }

    private void layout(Array<GfxImage> imgs, int span) {
        float w = 0;
        float h = 0;

        int i;
        for (i = 0; i < imgs.size; i++) {
            GfxImage img = imgs.get(i);
            // The x position is span times the index plus the widths before it. Example: widths 10
            // and 12 with span 2 put them at 0 and 12, so w ends at 22 + 2 = 24.
            img.setPosition(span * i + w, 0);
            w += img.getWidth();
            if (img.getHeight() > h) {
                h = img.getHeight();
            }
        }
        w += Math.max(0, imgs.size - 1) * span;
        // A zero defaultWidth lets the widget width follow the content. Otherwise the width stays
        // fixed and only the images move.
        if (defaultWidth == 0) {
            this.setWidth(w);
        } else {
            float offsetx = 0;
            if (align == ALIGN_LEFT) {
                offsetx = 0;
            } else if (align == ALIGN_CENTER) {
                // Example: defaultWidth 40 and w 24 give an offset of 8 on each side.
                offsetx = (defaultWidth - w) / 2;
            } else if (align == ALIGN_RIGHT) {
                offsetx = defaultWidth - w;
            }
            for (i = 0; i < imgs.size; i++) {
                GfxImage img = imgs.get(i);
                img.setX(img.getX() + offsetx);
            }
        }
        this.setHeight(h);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setDefaultText(String defaultText) {
        this.setText(defaultText);
        // The reference width is whatever the default text measured when laid out.
        this.defaultWidth = this.getWidth();
    }

    public void setAlign(int align) {
        this.align = align;
        // 清空缓存, 使当前文本按新的对齐方式重新布局
        String text = strCache;
        strCache = null;
        setText(text);
    }

    /**
     * Strings other than "left", "center" and "right" leave the alignment unchanged.
     */
    public void setAlign(String align) {
        if ("left".equals(align)) {
            setAlign(ALIGN_LEFT);
        } else if ("center".equals(align)) {
            setAlign(ALIGN_CENTER);
        } else if ("right".equals(align)) {
            setAlign(ALIGN_RIGHT);
        }
    }

}
