/*
 * A playing-card actor that holds a suit and value, can show its face, back or hint image, and
 * sorts against other cards. The constructor picks one of two atlases by shirt and loads 38
 * regions into a table. It leaves sprite null, so setTexture, rubaska, rubaskaSopernik or
 * karta_podskazka must run before the first draw. compareTo orders cards by suit or by value,
 * depending on this card's sortMast flag.
 */
package ru.solnodex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import ru.solnodex.game.utility.LoadTexture;

public class Card extends Actor implements  Comparable<Card>{

    public  Sprite sprite;
    TextureRegion[] textureRegions;
    public int suit, value;
    public  String name;
    public boolean trump=false;
    public  boolean kartaKotorojPosli=false;
    public  boolean sortMast;
    public  boolean bitajaKarta=false;
    public  boolean vibral;
    public  int arrayId;
    TextureAtlas textureAtlas;
    public Card(int suit, int value, int shirt) {

        // Shirt 0 selects LoadTexture.card0, and any other value selects card1.
        if (shirt==0){
            textureAtlas=LoadTexture.card0;
        }else{
            textureAtlas=LoadTexture.card1;
        }

        this.suit = suit;
        this.value = value;

        // The array holds the atlas region count plus 10. Indices 36 and 37 are written below, so
        // the atlas needs at least 28 regions.
        textureRegions=new TextureRegion[textureAtlas.getRegions().size+10];
        // Slot f holds the region named "card" plus f. For example, setTexture(5) shows region
        // "card5".
        for (int f=0;f<36;f++){
            textureRegions[f]=textureAtlas.findRegion("card"+f);
        }
        textureRegions[36]=textureAtlas.findRegion("card_back");   // рубаска карты
        textureRegions[37]=textureAtlas.findRegion("karta_podskazka");

    }
    private int getSuit() {
        return suit;
    }

    private int getValue() {
        return value;
    }
    public void setTexture(Integer i){
        sprite=new Sprite(textureRegions[i]);
    }
    public  void karta_podskazka(){
        sprite=new Sprite(textureRegions[37]);
    }
    /**
     * This takes any slot index, exactly as setTexture does: 0 to 35 for faces, 36 for the back
     * and 37 for the hint.
     */
    public void rubaskaSopernik(int n){
        sprite=new Sprite(textureRegions[n]);
    }
    public void rubaska(){
        sprite=new Sprite(textureRegions[36]);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.getTouchable() != Touchable.enabled) return null;
        // Unlike the buttons, both bounds are strict here, so a touch exactly on the left or
        // bottom edge misses the card.
        return x > 0 && x < getWidth() && y >  0 && y < getHeight() ? this : null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(sprite, getX(), getY(),  getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public int compareTo(Card o) {
        // Only the receiving card's sortMast flag is read. If a list mixes flags, the order it
        // produces is inconsistent. For example, suits 2 and 1 compare as 1 when sorting by suit.
        if (sortMast) {
            return Integer.compare(this.getSuit(), o.getSuit());
        }else{
            return  Integer.compare(this.getValue(), o.getValue());
        }
    }
}
