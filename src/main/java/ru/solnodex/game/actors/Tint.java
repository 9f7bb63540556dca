/*
 * A scene2d actor that draws one region from the shared tint atlas, stretched to the actor's
 * bounds. The constructor fills an index table from named atlas regions and starts on slot 0.
 * setTexture swaps the drawn sprite to another slot, and draw applies the actor's color, position,
 * origin, scale and rotation to it.
 */
package ru.solnodex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.utility.LoadTexture;

public class Tint extends Actor {

    /**
     * Lookup table for setTexture. Slots 0 to 22 are filled by region name. The array is sized to
     * the atlas region count plus 50, so every slot past 22 stays null.
     */
    TextureRegion[] textureRegions;
	Sprite sprite;
	
	/**
	 * Tests the point against the actor's local rectangle, with the lower edges inclusive and the
	 * upper edges exclusive. When the caller asks for touchable actors only and this one is not
	 * enabled, it returns null so the stage looks at the actors beneath.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && this.getTouchable() != Touchable.enabled) return null;
		return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
	}
	
	public Tint() {

		textureRegions = new TextureRegion[LoadTexture.tint.getRegions().size+50];

		textureRegions[0] = LoadTexture.tint.findRegion("tint_setting");
		textureRegions[1] = LoadTexture.tint.findRegion("tint_common_grey");
		textureRegions[2] = LoadTexture.tint.findRegion("tint_novicok_on");
		textureRegions[3] = LoadTexture.tint.findRegion("tint_novicok_off");
		textureRegions[4] = LoadTexture.tint.findRegion("tint_igrok_on");
		textureRegions[5] = LoadTexture.tint.findRegion("tint_igrok_off");
		textureRegions[6] = LoadTexture.tint.findRegion("tint_spec_on");
		textureRegions[7] = LoadTexture.tint.findRegion("tint_spec_off");
		textureRegions[8] = LoadTexture.tint.findRegion("tint_profi_on");
		textureRegions[9] = LoadTexture.tint.findRegion("tint_profi_off");
		textureRegions[10] = LoadTexture.tint.findRegion("tint_master_on");
		textureRegions[11] = LoadTexture.tint.findRegion("tint_master_off");
        textureRegions[12] = LoadTexture.tint.findRegion("tint_rating");
        textureRegions[13] = LoadTexture.tint.findRegion("tint_bet");
        textureRegions[14] = LoadTexture.tint.findRegion("tint_green_empty");
        textureRegions[15] = LoadTexture.tint.findRegion("tint_statistic");
        textureRegions[16] = LoadTexture.tint.findRegion("tint_black_opponent");
        textureRegions[17] = LoadTexture.tint.findRegion("tint_win");
        textureRegions[18] = LoadTexture.tint.findRegion("tint_gamer");
        textureRegions[19] = LoadTexture.tint.findRegion("tint_rate_us");
        textureRegions[20] = LoadTexture.tint.findRegion("tint_bonus_on");
        textureRegions[21] = LoadTexture.tint.findRegion("tint_bonus_off");
        textureRegions[22] = LoadTexture.tint.findRegion("tint_bonus_vip");

		// Starts on slot 0 so draw has a sprite even if setTexture is never called.
		sprite = new Sprite(textureRegions[0]);
	}

	public Sprite getSprite() {
		return sprite;
	}

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

	/**
	 * Builds a fresh Sprite from the chosen slot. This replaces any sprite given earlier through
	 * setSprite.
	 */
	public void setTexture(int i) {
	    sprite = new Sprite(textureRegions[i]);
    }
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Multiplies the actor's alpha by the parent alpha, so fading a parent group fades this
		// actor too. The Sprite is passed as a TextureRegion, so only its region is used; its own
		// color, position and scale play no part.
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());	
	}

}
