/*
 * Builds a scene2d Skin whose drawables come from the common atlas, so LoadTexture.loadMenuCard
 * must have run first.
 */
package ru.solnodex.game.utility;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Skin over the common atlas; the bet slider takes its "myKnob" and "myProgressBar" from it.
 */
public class MySkin extends Skin {
	public MySkin() {
		super(LoadTexture.common);
	}
}
