/*
 * Draws a solid rectangle of any colour by stretching one shared 1x1 white texture over the
 * actor's bounds and tinting it with the actor's colour times the parent alpha.
 */
package ru.solnodex.game.utility;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A filled rectangle in its own copy of the colour; callers change its alpha through getColor().
 */
public class Rectangle extends Actor {
	/**
	 * Shared by all instances and built by the first constructor call.
	 */
	static Texture white;

	public Rectangle(float x, float y, float width, float height, Color color) {
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			// managed: libGDX rebuilds it from the pixmap after the GL context is lost
			white = new Texture(new PixmapTextureData(pixmap, null, false, false, true));
		}
		setBounds(x, y, width, height);
		// Copies the colour, so changing this actor's alpha leaves the caller's Color and any
		// other rectangle built from it untouched.
		setColor(new Color(color));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(white, getX(), getY(), getWidth(), getHeight());
	}
}
