/*
 * Declares an empty public class in the game package, with no fields or methods.
 */
package com.belmevia.bubbledragon.game;

public class BallSurroundIterator {

}
