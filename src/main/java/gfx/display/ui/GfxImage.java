/*
 * An actor that draws one texture region loaded through Assets by name and sizes itself to the
 * region's pixel size. setX and setY drop the fraction, so translateX and translateY and other
 * callers of these setters land on whole coordinates. The Pool.Poolable reset only clears
 * rotation.
 */
package gfx.display.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

import gfx.data.Assets;

/**
 * 与操作图片文件以及资源相关的控件.
 */
public class GfxImage extends Actor implements Pool.Poolable {
    protected TextureRegion texture;
    private String name;
    private float brightness = 0.0f;

    public GfxImage(String name) {
        this.name = name;
        texture = Assets.loadTextureRegion(name);
        setBounds(0, 0, texture.getRegionWidth(), texture.getRegionHeight());
    }

    public GfxImage(String atlasName, String name) {
        this.name = name;
        texture = Assets.loadTextureRegion(atlasName, name);
        setBounds(0, 0, texture.getRegionWidth(), texture.getRegionHeight());
    }

    /**
     * 在父节点中居中.
     */
    public GfxImage centralize() {
        // The parent must be set. Example: a parent 100 wide and an image 40 wide give x = 30.
        setX(getParent().getWidth() / 2 - getWidth() / 2);
        setY(getParent().getHeight() / 2 - getHeight() / 2);
        return this;
    }

    /**
     * 替换此控件的原图.
     *
     * @param txName 新的图片路径.
     */
    public void setTexture(String txName) {
        if (txName == null) {
            // A null name clears the texture, so draw skips this actor while its bounds stay as
            // they were.
            texture = null;
            name = "";
            return;
        }
        // The same name skips reloading and keeps the current bounds.
        if (name.equals(txName))
            return;
        name = txName;
        texture = Assets.loadTextureRegion(name);
        setBounds(0, 0, texture.getRegionWidth(), texture.getRegionHeight());
    }

    @Override
    public void setX(float x) {
        // The cast truncates toward zero: 3.7 becomes 3 and -2.5 becomes -2.
        super.setX((int) x);
    }

    @Override
    public void setY(float y) {
        super.setY((int) y);
    }

    public void setBrightness(float value) {
        this.brightness = value;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (texture == null) {
            return;
        }
        // The batch color is copied and restored after drawing, so this actor's tint does not
        // carry into later draws.
        Color oldColor = batch.getColor().cpy();
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
                getScaleY(), getRotation());
        batch.setColor(oldColor);
    }

    public GfxImage translateX(int x) {
        setX(getX() + x);
        return this;
    }

    public GfxImage translateY(int y) {
        setY(getY() + y);
        return this;
    }

    /**
     * 设置控件透明度
     *
     * @param alpha 设置控件的透明度
     */
    public void setAlpha(float alpha) {
        Color c = getColor();
        c.a = alpha;
        setColor(c);
    }

    /**
     * 取得当前控件透明度数值0~1
     *
     * @return
     */
    public float getAlpha() {
        return getColor().a;
    }

    @Override
    public void reset() {
        setRotation(0);
    }

}
