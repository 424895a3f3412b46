/*
 * One node of a parsed tween script, and the builder that turns it into a scene2d Action. A node
 * is either a sequence or a parallel whose children sit in subTweens, or a named step whose
 * arguments sit in params. getAction walks the tree depth-first, passes the same actor and vars
 * map down, and maps each step name to a libgdx Actions factory. Arguments may be literals or
 * names looked up in vars at build time, while run-style steps such as setText, stamp, particle
 * and playSound do their work only when the action executes.
 */
package gfx.display.tween;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;

import gfx.display.GfxParticles;
import gfx.display.ui.GfxBitmapFont;
import gfx.sound.SoundManager;
import gfx.util.Strings;

import java.util.HashMap;
import java.util.Map;

public class TweenConfig {
    /**
     * Static and optional; playSound steps do nothing while it is null.
     */
    public static SoundManager soundManager;
    /**
     * Either "sequence", "parallel" or a step name such as x or fadeIn; getAction chooses its
     * branch from it.
     */
    public String type;
    /**
     * Step arguments in script order. getFloat accepts a Float or a String, and forever expects a
     * TweenConfig at index 0.
     */
    public Array<Object> params = new Array<Object>();
    public Array<TweenConfig> subTweens = new Array<TweenConfig>();

    public void addParameter(Object param) {
        this.params.add(param);
    }

    /**
     * Prints the node back in script form: sequences through the Array's own toString, parallels
     * in braces, and steps as name(args) joined with commas.
     */
    public String toString() {
        return type.equals("sequence") ? subTweens.toString() :
                (type.equals("parallel") ? "{"+Strings.join(subTweens, ",")+"}" :
                        type+"("+Strings.join(this.params, ",")+")");
    }

    /**
     * A Float is used as it is. A String is first looked up in vars, where its value must be a
     * Float, and is otherwise parsed as a number. With vars {delay_time: 1.1f}, "delay_time"
     * yields 1.1 and "0.3" yields 0.3. A name missing from vars that is not numeric throws
     * NumberFormatException, and an Integer var fails the cast.
     */
    private float getFloat(int index) {
        Object param = this.params.get(index);
        float floatValue;
        if (param instanceof Float)
            floatValue = (Float) param;
        else {
            String key = (String) this.params.get(index);
            floatValue = vars.containsKey(key) ? (Float) vars.get(param) : Float.parseFloat(key);
        }
        return floatValue;
    }

    /**
     * Returns the var's value when the argument names one, and otherwise the argument itself, so
     * "fade" stays "fade" unless vars has that key.
     */
    private String getString(int index) {
        String param = (String) this.params.get(index);
        return vars.containsKey(param) ? (String) vars.get(param) : param;
    }

    /**
     * The argument must name a Runnable in vars. A literal cannot be run, so a missing key raises
     * an Error.
     */
    private Runnable getRunnable(int index) {
        String param = (String) this.params.get(index);
        if (vars.containsKey(param)) {
            return (Runnable) vars.get(param);
        } else throw new Error("nothing to run");
    }

    /**
     * Set on each getAction call. Every step looks up its vars while it is built, so a step reads
     * the vars of its own build.
     */
    private Actor actor;
    /**
     * Set together with actor, and read only while getAction builds this node's steps. Every node
     * in the tree is handed the same map.
     */
    private Map<String, Object> vars;

    @SuppressWarnings("unchecked")
    public Action getAction(final Actor actor, Map<String, Object> vars) {
        this.actor = actor;
        this.vars = vars;
        Action action;
        if (type.equals("sequence")) {
            action = new SequenceAction();
            for (int i = 0; i < subTweens.size; i++) {
                ((SequenceAction) action).addAction(subTweens.get(i).getAction(actor, vars));
            }
        } else if (type.equals("parallel")) {
            action = new ParallelAction();
            for (int i = 0; i < subTweens.size; i++) {
                ((ParallelAction) action).addAction(subTweens.get(i).getAction(actor, vars));
            }
        } else if (type.equals("delay")) {
            // Waits getFloat(0) seconds without touching the actor.
            DelayAction delay = new DelayAction();
            delay.setDuration(getFloat(0));
            action = delay;
        } else if (type.equals("x")) {
            float amountX = getFloat(0);
            float duration = getFloat(1);
            // A third argument names an easing curve for getInterpolation. For example, params 50,
            // 0.5 and bounceOut move the actor 50 units right over 0.5 seconds on that curve, and
            // an unknown name gives a null interpolation.
            if (this.params.size == 3) {
                action = Actions.moveBy(amountX, 0, duration, getInterpolation(getString(2)));
            } else {
                action = Actions.moveBy(amountX, 0, duration);
            }
        } else if (type.equals("y")) {
            // Unlike x, takes no easing argument.
            float amountY = getFloat(0);
            float duration = getFloat(1);
            action = Actions.moveBy(0, amountY, duration);
        } else if (type.equals("moveBy")) {
            float amountX = getFloat(0);
            float amountY = getFloat(1);
            float duration = getFloat(2);
            action = Actions.moveBy(amountX, amountY, duration);
        } else if (type.equals("moveTo")) {
            // Absolute target. With Tween.play, the vars initX and initY can send the actor back
            // to where it stood when the tween was built.
            float x = getFloat(0);
            float y = getFloat(1);
            float duration = getFloat(2);
            action = Actions.moveTo(x, y, duration);
        } else if (type.equals("moveBy")) {
            float x = getFloat(0);
            float y = getFloat(1);
            float duration = getFloat(2);
            action = Actions.moveBy(x, y, duration);
        } else if (type.equals("fadeIn")) {
            // Fades from whatever alpha the actor has when the step starts, to 1 here and to 0 for
            // fadeOut.
            float duration = getFloat(0);
            action = Actions.fadeIn(duration);
        } else if (type.equals("fadeOut")) {
            float duration = getFloat(0);
            action = Actions.fadeOut(duration);
        } else if (type.equals("alpha")) {
            // Sets alpha at once, since there is no duration argument.
            float a = getFloat(0);
            action = Actions.alpha(a);
        } else if (type.equals("scaleTo")) {
            // Absolute scale, not relative to the current scale.
            float scaleX = getFloat(0);
            float scaleY = getFloat(1);
            float duration = getFloat(2);
            action = Actions.scaleTo(scaleX, scaleY, duration);
        } else if (type.equals("run")) {
            // Runs the Runnable stored in vars under the argument name, e.g. run(on_finish) with
            // vars holding on_finish.
            action = Actions.run(getRunnable(0));
        } else if (type.equals("show")) {
            // show and hide change visibility at once and take no arguments.
            action = Actions.show();
        } else if (type.equals("hide")) {
            action = Actions.hide();
        } else if (type.equals("setText")) {
            // The actor must be a GfxBitmapFont, but the cast only happens when this step runs. The
            // text is looked up now, in the vars of this build.
            final String text = getString(0);
            action = Actions.run(new Runnable() {
                public void run() {
                    ((GfxBitmapFont) actor).setText(text);
                }
            });
        } else if (type.equals("stamp")) {
            // The start position is read when the step runs, not when it is built. An actor at
            // (100, 50), 40 by 20, with stamp(2, 0.1) jumps to (80, 40) at scale 2, then scales
            // back to 1 and moves back to (100, 50) over 0.1 seconds. That return runs as a
            // separate action, so the stamp step itself ends at once.
            final float scale = getFloat(0);
            final float duration = getFloat(1);
            action = Actions.run(new Runnable() {
                public void run() {
                    float initX = actor.getX();
                    float initY = actor.getY();
                    actor.setPosition(initX - actor.getWidth() / 2, initY - actor.getHeight() / 2);
                    actor.setScale(scale);
                    actor.addAction(Actions.parallel(Actions.scaleTo(1, 1, duration),
                            Actions.moveTo(initX, initY, duration)));
                }
            });
        } else if (type.equals("particle")) {
            // The particle name is used as written, without a vars lookup; x and y may be vars and
            // are looked up now, in the vars of this build.
            final float x = getFloat(1);
            final float y = getFloat(2);
            action = Actions.run(new Runnable() {
                public void run() {
                    String particleName = (String) params.get(0);
                    System.out.println("x:" + x + " y:" + y);
                    GfxParticles p = new GfxParticles(particleName);
                    p.setPosition(x, y);
                    // Inserted just before the actor in its parent, so the particles draw beneath
                    // it; the actor needs a parent when this runs.
                    actor.getParent().addActorBefore(actor, p);
                }
            });
        } else if (type.equals("forever")) {
            // The child TweenConfig is built once with the same vars, and the resulting action
            // repeats it until it is removed.
            action = Actions.forever(((TweenConfig) this.params.get(0)).getAction(actor, vars));
        } else if (type.equals("playSound")) {
            action = Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (soundManager != null) {
                        soundManager.playSound((String) params.get(0));
                    }
                }
            });
        } else if (type.equals("rotateBy")) {
            float rotationAmount = getFloat(0);
            float duration = getFloat(1);
            // Always eased with the sine curve. The amount is in degrees, as usual for scene2d
            // rotation.
            action = Actions.rotateBy(rotationAmount, duration, Interpolation.sine);
        } else throw new Error("no such tween: " + type.toString());
        return action;
    }

    ;

    /**
     * Maps an easing name to the libgdx Interpolation field of the same name, e.g. "pow2Out" to
     * Interpolation.pow2Out. Any other name, including a different letter case, gives null.
     */
    public static Interpolation getInterpolation(String name) {
        return name.equals("linear") ? Interpolation.linear :
                (name.equals("fade") ? Interpolation.fade :
                        (name.equals("pow2") ? Interpolation.pow2 :
                                (name.equals("pow2In") ? Interpolation.pow2In :
                                        (name.equals("pow2Out") ? Interpolation.pow2Out :
                                                (name.equals("pow3") ? Interpolation.pow3 :
                                                        (name.equals("pow3In") ? Interpolation.pow3In :
                                                                (name.equals("pow3Out") ? Interpolation.pow3Out :
                                                                        (name.equals("pow4") ? Interpolation.pow4 :
                                                                                (name.equals("pow4In") ? Interpolation.pow4In :
                                                                                        (name.equals("pow4Out") ? Interpolation.pow4Out :
                                                                                                (name.equals("pow5") ? Interpolation.pow5 :
                                                                                                        (name.equals("pow5In") ? Interpolation.pow5In :
                                                                                                                (name.equals("pow5Out") ? Interpolation.pow5Out :
                                                                                                                        (name.equals("sine") ? Interpolation.sine :
                                                                                                                                (name.equals("sineIn") ? Interpolation.sineIn :
                                                                                                                                        (name.equals("sineOut") ? Interpolation.sineOut :
                                                                                                                                                (name.equals("exp10") ? Interpolation.exp10 :
                                                                                                                                                        (name.equals("exp10In") ? Interpolation.exp10In :
                                                                                                                                                                (name.equals("exp10Out") ? Interpolation.exp10Out :
                                                                                                                                                                        (name.equals("exp5") ? Interpolation.exp5 :
                                                                                                                                                                                (name.equals("exp5In") ? Interpolation.exp5In :
                                                                                                                                                                                        (name.equals("exp5Out") ? Interpolation.exp5Out :
                                                                                                                                                                                                (name.equals("circle") ? Interpolation.circle :
                                                                                                                                                                                                        (name.equals("circleIn") ? Interpolation.circleIn :
                                                                                                                                                                                                                (name.equals("circleOut") ? Interpolation.circleOut :
                                                                                                                                                                                                                        (name.equals("elastic") ? Interpolation.elastic :
                                                                                                                                                                                                                                (name.equals("elasticIn") ? Interpolation.elasticIn :
                                                                                                                                                                                                                                        (name.equals("elasticOut") ? Interpolation.elasticOut :
                                                                                                                                                                                                                                                (name.equals("swing") ? Interpolation.swing :
                                                                                                                                                                                                                                                        (name.equals("swingIn") ? Interpolation.swingIn :
                                                                                                                                                                                                                                                                (name.equals("swingOut") ? Interpolation.swingOut :
                                                                                                                                                                                                                                                                        (name.equals("bounce") ? Interpolation.bounce :
                                                                                                                                                                                                                                                                                (name.equals("bounceIn") ? Interpolation.bounceIn :
                                                                                                                                                                                                                                                                                        (name.equals("bounceOut") ? Interpolation.bounceOut :
                                                                                                                                                                                                                                                                                                null))))))))))))))))))))))))))))))))));
    }

    ;

    /**
     * Builds two sample scripts on bare actors. Nothing calls act, so the actions are attached but
     * no step runs.
     */
    public static void main(String[] args) {
        test1();
        test2();
    }

    private static void test2() {
        Actor actor = new Actor();
        Map<String, Object> tweenVars = new HashMap<String, Object>();
        tweenVars.put("delay_time", 1.1f);
        tweenVars.put("on_stamp_finish", new Runnable() {
            public void run() {

            }
        });

        // A sequence that ends in a parallel of moveBy and fadeOut.
        TweenLexer lexer = new TweenLexer("[1, alpha(0), fadeIn(1), 1, { moveBy(0,200,0.3), fadeOut(0.3) }]");
        TweenParser parser = new TweenParser(lexer);
        TweenConfig cfg = parser.tween();
        Action action = cfg.getAction(actor, tweenVars);
        actor.addAction(action);
    }

    private static void test1() {
        Actor actor = new Actor();
        Map<String, Object> tweenVars = new HashMap<String, Object>();
        tweenVars.put("delay_time", 1.1f);
        tweenVars.put("on_finish", new Runnable() {
            public void run() {

            }
        });

        // setText on a plain Actor builds without error, because the cast to GfxBitmapFont happens
        // only when the step runs.
        TweenLexer lexer = new TweenLexer("forever([setText(\"_\"), 0.5, setText(\"_ _\"), 0.5, setText(\"\"), 0.5])");
        TweenParser parser = new TweenParser(lexer);
        TweenConfig cfg = parser.tween();
        Action action = cfg.getAction(actor, tweenVars);
        actor.addAction(action);
    }
}
