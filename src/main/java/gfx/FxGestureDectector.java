/*
 * Acts as the single input processor: raw touch, mouse, scroll and key events go first to each
 * registered scene's stage, then to each standalone stage, then to GestureDetector itself.
 * GestureDetector's recognition then calls the listener built in the constructor, which passes
 * each recognised gesture to every scene. The scene and stage lists are static, so all instances
 * share them. For boolean events every receiver is called without short-circuit, and the result is
 * true only if each one returned true, or when none are registered. The back key, and backspace on
 * desktop, run backKeyCallback instead of being forwarded.
 */
package gfx;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import gfx.display.ui.GfxScene;
import gfx.display.ui.GfxStage;

public class FxGestureDectector extends GestureDetector {
    /**
     * addScene does not check for duplicates, so a scene added twice receives each event twice;
     * addStage does check.
     */
    private static Array<GfxScene> scenes = new Array<GfxScene>();
    private static Array<GfxStage> stages = new Array<GfxStage>();

    /**
     * Must be set before a back key press, since keyDown runs it without a null check.
     */
    public Runnable backKeyCallback;

    public FxGestureDectector() {
        super(new GestureListener() {

            @Override
            public boolean zoom(float initialDistance, float distance) {
                // Example: with two scenes where only one returns false, both still get the event
                // and the result is false.
                boolean rs = true;
                for (GfxScene scene : scenes) {
                    boolean b = scene.zoom(initialDistance, distance);
                    if (!b) {
                        rs = b;
                    }
                }

                return rs;
            }

            @Override
            public boolean touchDown(float x, float y, int pointer, int button) {
                boolean rs = true;
                for (GfxScene scene : scenes) {
                    boolean b = scene.touchDown(x, y, pointer, button);
                    if (!b) {
                        rs = b;
                    }
                }

                return rs;
            }

            @Override
            public boolean tap(float x, float y, int count, int button) {
                boolean rs = true;
                for (GfxScene scene : scenes) {
                    boolean b = scene.tap(x, y, count, button);
                    if (!b) {
                        rs = b;
                    }
                }

                return rs;
            }

            @Override
            public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
                boolean rs = true;
                for (GfxScene scene : scenes) {
                    boolean b = scene.pinch(initialPointer1, initialPointer2, pointer1, pointer2);
                    if (!b) {
                        rs = b;
                    }
                }

                return rs;
            }

            @Override
            public boolean panStop(float x, float y, int pointer, int button) {
                boolean rs = true;
                for (GfxScene scene : scenes) {
                    boolean b = scene.panStop(x, y, pointer, button);
                    if (!b) {
                        rs = b;
                    }
                }

                return rs;
            }

            @Override
            public boolean pan(float x, float y, float deltaX, float deltaY) {
                boolean rs = true;
                for (GfxScene scene : scenes) {
                    boolean b = scene.pan(x, y, deltaX, deltaY);
                    if (!b) {
                        rs = b;
                    }
                }

                return rs;
            }

            @Override
            public boolean longPress(float x, float y) {
                boolean rs = true;
                for (GfxScene scene : scenes) {
                    boolean b = scene.longPress(x, y);
                    if (!b) {
                        rs = b;
                    }
                }

                return rs;
            }

            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                boolean rs = true;
                for (GfxScene scene : scenes) {
                    boolean b = scene.fling(velocityX, velocityY, button);
                    if (!b) {
                        rs = b;
                    }
                }

                return rs;
            }

            @Override
            public void pinchStop() {
            }

        });
    }

    public void addScene(GfxScene scene) {
        scenes.add(scene);
    }

    public void removeScene(GfxScene scene) {
        scenes.removeValue(scene, true);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back goes only to the callback; no stage and no gesture recognition sees it.
        if (keycode == Keys.BACK) {
            this.backKeyCallback.run();
        } else if (!(Gdx.app.getType() == Application.ApplicationType.Desktop && keycode == Keys.DEL)) {
            for (GfxScene scene : scenes) {
                scene.stage.keyDown(keycode);
            }
            for (GfxStage stage : stages) {
                stage.keyDown(keycode);
            }
            // Called after the stages so gesture handling sees keys after stage actors; key
            // handlers always return false.
            super.keyDown(keycode);
        } else {
            // On desktop the backspace key acts as the back key
            this.backKeyCallback.run();
        }
        return false;
    }
    @Override
    public boolean keyUp(int keycode) {
        for (GfxScene scene : scenes) {
            scene.stage.keyUp(keycode);
        }
        for (GfxStage stage : stages) {
            stage.keyUp(keycode);
        }
        super.keyUp(keycode);
        return false;
    }
    @Override
    public boolean keyTyped(char character) {
        for (GfxScene scene : scenes) {
            scene.stage.keyTyped(character);
        }
        for (GfxStage stage : stages) {
            stage.keyTyped(character);
        }
        super.keyTyped(character);
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        boolean rs = true;
        for (GfxScene scene : scenes) {
            boolean b = scene.stage.touchDown(screenX, screenY, pointer, button);
            if (!b) {
                rs = b;
            }
        }
        for (GfxStage stage : stages) {
            boolean b = stage.touchDown(screenX, screenY, pointer, button);
            if (!b) {
                rs = b;
            }
        }
        // The detector's own result is ignored; it is called for gesture recognition, which in
        // turn reaches the scenes through the listener.
        super.touchDown(screenX, screenY, pointer, button);
        return rs;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean rs = true;
        for (GfxScene scene : scenes) {
            boolean b = scene.stage.touchUp(screenX, screenY, pointer, button);
            if (!b) {
                rs = b;
            }
        }
        for (GfxStage stage : stages) {
            boolean b = stage.touchUp(screenX, screenY, pointer, button);
            if (!b) {
                rs = b;
            }
        }
        super.touchUp(screenX, screenY, pointer, button);
        return rs;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        boolean rs = true;
        for (GfxScene scene : scenes) {
            boolean b = scene.stage.touchDragged(screenX, screenY, pointer);
            if (!b) {
                rs = b;
            }
        }
        for (GfxStage stage : stages) {
            boolean b = stage.touchDragged(screenX, screenY, pointer);
            if (!b) {
                rs = b;
            }
        }
        super.touchDragged(screenX, screenY, pointer);
        return rs;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        boolean rs = true;
        for (GfxScene scene : scenes) {
            boolean b = scene.stage.mouseMoved(screenX, screenY);
            if (!b) {
                rs = b;
            }
        }
        for (GfxStage stage : stages) {
            boolean b = stage.mouseMoved(screenX, screenY);
            if (!b) {
                rs = b;
            }
        }
        super.mouseMoved(screenX, screenY);
        return rs;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        boolean rs = true;
        for (GfxScene scene : scenes) {
            boolean b = scene.stage.scrolled(amountX, amountY);
            if (!b) {
                rs = b;
            }
        }
        for (GfxStage stage : stages) {
            boolean b = stage.scrolled(amountX, amountY);
            if (!b) {
                rs = b;
            }
        }
        super.scrolled(amountX, amountY);
        return rs;
    }

    public void addStage(GfxStage stage) {
        // Identity check keeps a stage from being registered twice.
        if (!stages.contains(stage, true)) {
            stages.add(stage);
        }
    }

    public void removeStage(GfxStage stage) {
        stages.removeValue(stage, true);
    }
}
