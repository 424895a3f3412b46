/*
 * Turns a tween script into a scene2d Action on an actor. The script is parsed into a TweenConfig
 * tree, built with a map of variables, and attached with addAction. One parser is shared by all
 * calls, so parse returns the same object each time, reset to the new script, and its tween must
 * be read before the next parse.
 */
package gfx.display.tween;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.HashMap;
import java.util.Map;

public class Tween {
    private static TweenParser _parser;

    public static TweenParser parse(String input) {
        if (_parser == null) {
            TweenLexer lexer = new TweenLexer(input);
            _parser = new TweenParser(lexer);
            return _parser;
        } else {
            _parser.reset(input);
            return _parser;
        }
    }

    /**
     * initCX and initCY are the actor's centre: at (10, 20) with size 100 by 50 they are 60 and
     * 45.
     */
    public static Action play(Actor actor, String script) {
        Map<String, Object> tweenVars = new HashMap<String, Object>();
        tweenVars.put("initX", actor.getX());
        tweenVars.put("initY", actor.getY());
        tweenVars.put("initCX", (actor.getX() + actor.getWidth() / 2));
        tweenVars.put("initCY", (actor.getY() + actor.getHeight() / 2));

        TweenConfig cfg = parse(script).tween();
        Action action = cfg.getAction(actor, tweenVars);
        actor.addAction(action);
        return action;
    }

    /**
     * Extra arguments become vars $0, $1 and so on, which the lexer reads as names. Numeric ones
     * must be Float to pass TweenConfig's casts, e.g. playTween(a, "x($0,0.5)", 100f) moves 100
     * units.
     */
    public static Action playTween(Actor actor, String script, Object... vars) {
        Map<String, Object> tweenVars = new HashMap<String, Object>();
        for (int i = 0; i < vars.length; i++) {
            tweenVars.put("$" + i, vars[i]);
        }
        tweenVars.put("initX", actor.getX());
        tweenVars.put("initY", actor.getY());
        tweenVars.put("initCX", (actor.getX() + actor.getWidth() / 2));
        tweenVars.put("initCY", (actor.getY() + actor.getHeight() / 2));

        System.out.println(script);
        TweenConfig cfg = parse(script).tween();
        Action action = cfg.getAction(actor, tweenVars);
        actor.addAction(action);
        return action;
    }

    /**
     * Plays the same script twice, so the second call goes through reset on the shared parser.
     */
    public static void main(String[] args) {
        Tween.play(new Actor(), "[1,2,3,{show(),hide()}]");
        Tween.play(new Actor(), "[1,2,3,{show(),hide()}]");
    }
}
