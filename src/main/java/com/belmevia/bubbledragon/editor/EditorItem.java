/*
 * Empty placeholder type with only a no-argument constructor.
 */
package com.belmevia.bubbledragon.editor;

public class EditorItem {

	public EditorItem() {
	}
}
