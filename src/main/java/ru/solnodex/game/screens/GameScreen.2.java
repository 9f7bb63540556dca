package ru.solnodex.game.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collections;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.ButtonUser;
import ru.solnodex.game.actors.Card;
import ru.solnodex.game.actors.CommonActor;
import ru.solnodex.game.utility.LoadTexture;
import ru.solnodex.game.utility.MyPreferense;

/**
 * Screen for one card game: it holds the deck, the table, the player's hand and up to three
 * opponent hands, and lays out their cards on a single Stage.
 */
public class GameScreen implements Screen {

    final   MyGame                  game;
	ButtonUser                      buttonUser;
    ButtonUser                      knopkaPerevestiUser;
    ButtonUser                      knopkaOtbitUser;
    KtoPodkidivaet                  ktoPodkidivaet1;
    KtoBiet                         ktoBiet;
    KtoHodit                        ktoHodit;
    enum                            KtoPodkidivaet {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY, NOT_EMPTY, NOBODY}
    enum                            KtoBiet {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER}
    enum                            KtoHodit {DRAW, OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, THE_END}
    Card                            rubaska;
    private Stage                   stage;
    boolean                         playerCanMove = false;
    Card                            cardHodToTable;
    int                             switchUserCondition;
	
    int       bietUser;
    /**
     * Marker value. switchUserCondition is compared with it to tell a take from a beaten-off
     * round.
     */
    int       vzal        = 1;
    float     sceneWidth;
    float     startDragKartaX, startDragKartaY;
    CommonActor                     hint;
    float                           sopernik1X = 0f, sopernik1Y = 0f, sopernik2X = 0f, sopernik2Y = 0f, sopernik3X = 0f, sopernik3Y = 0f;
    int rotateKart;
    boolean uzeKonec;

    public void sozdaemKnopkuUser() {
        knopkaPerevestiUser = new ButtonUser();
        knopkaPerevestiUser.setName("knopkaPerevestiUser");
        knopkaPerevestiUser.setSize(game.square18 * 6f, game.square18 * 2f);
        knopkaPerevestiUser.setPosition(sceneWidth / 2f + game.square18 * 1f,
                MyGame.screenHeight / 2f + getBannerHeight());
        knopkaPerevestiUser.knopka_perevesti();
        knopkaPerevestiUser.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (MyPreferense.getInstance().getPrefSound()) {
                    LoadTexture.button_sound.play();
                }
                // Both choice buttons are removed whichever one is pressed, so only one of the two
                // choices can be made.
                if (knopkaPerevestiUser != null) {
                    knopkaPerevestiUser.remove();
                }
                if (knopkaOtbitUser != null) {
                    knopkaOtbitUser.remove();
                }
                playerCanMove = true;
                // The card goes onto the table list and is removed from the hand before the hand
                // is laid out again, so it is not drawn twice.
                arrayKartyStol.add(cardHodToTable);
                arrayKartyPlayer.remove(cardHodToTable);
                moveToTableHodUser(cardHodToTable);
                poradokUser();
                return true;
            }
        });
        knopkaOtbitUser = new ButtonUser();
        knopkaOtbitUser.setName("knopkaOtbitUser");
        knopkaOtbitUser.setSize(game.square18 * 6f, game.square18 * 2f);
        knopkaOtbitUser.setPosition(sceneWidth / 2f - game.square18 * 7f,
                MyGame.screenHeight / 2f + getBannerHeight());
        knopkaOtbitUser.knopka_otbit();
        knopkaOtbitUser.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (MyPreferense.getInstance().getPrefSound()) {
                    LoadTexture.button_sound.play();
                }
                if (knopkaPerevestiUser != null) {
                    knopkaPerevestiUser.remove();
                }
                if (knopkaOtbitUser != null) {
                    knopkaOtbitUser.remove();
                }
                playerCanMove = true;
                bietUser();
                poradokUser();
                return true;
            }
        });


        buttonUser = new ButtonUser();
        buttonUser.setName("knopkaUser");
        buttonUser.setSize(game.square18 * 6f, game.square18 * 2f);
        buttonUser.setPosition(sceneWidth - game.square18 * 7f, game.square18 * 1f + getBannerHeight());

        buttonUser.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (MyPreferense.getInstance().getPrefSound()) {
                    LoadTexture.button_sound.play();
                }
                // The flag is cleared before any work is done, so repeated taps do nothing until
                // the next step sets it again.
                if (playerCanMove) {
                    playerCanMove = false;
                    if (buttonUser != null) {
                        buttonUser.remove();
                    }
                    // Here the player is neither moving nor tossing. With no toss yet, the take
                    // choice is stored in switchUserCondition before the toss phase; otherwise the
                    // player takes the cards at once.
                    if (ktoHodit != KtoHodit.PLAYER && ktoPodkidivaet1 != KtoPodkidivaet.PLAYER) {
                        if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                            switchUserCondition = vzal;
                            vzalBeforePodkidivaet();
                        } else {
                            vzal(arrayKartyPlayer);
                        }
                    } else if (switchUserCondition == vzal) {
                        if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                            if (ktoBiet == KtoBiet.OPPONENT1) {
                                vzalBeforePodkidivaet();
                            } else if (ktoBiet == KtoBiet.OPPONENT2) {
                                vzalBeforePodkidivaet();
                            } else if (ktoBiet == KtoBiet.OPPONENT3) {
                                vzalBeforePodkidivaet();
                            }
                        } else {
                            if (ktoBiet == KtoBiet.OPPONENT1) {
                                vzal(arrayKartyOpponent1);
                            } else if (ktoBiet == KtoBiet.OPPONENT2) {
                                vzal(arrayKartyOpponent2);
                            } else if (ktoBiet == KtoBiet.OPPONENT3) {
                                vzal(arrayKartyOpponent3);
                            }
                        }
                    } else if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                        bitoBeforePodkidivaet();
                    } else if (ktoPodkidivaet1 == KtoPodkidivaet.PLAYER
                            && switchUserCondition != vzal) {
                        bitoAfterPodkidivaet();
                    } else if (ktoPodkidivaet1 != KtoPodkidivaet.PLAYER
                            && switchUserCondition != vzal) {
                        bitoAfterPodkidivaet();
                    } else if (ktoBiet == KtoBiet.OPPONENT1) {
                        vzal(arrayKartyOpponent1);
                    } else if (ktoBiet == KtoBiet.OPPONENT2) {
                        vzal(arrayKartyOpponent2);
                    } else if (ktoBiet == KtoBiet.OPPONENT3) {
                        vzal(arrayKartyOpponent3);
                    }
                }
                return true;
            }
        });
    }

    ArrayList<Card> arrayKartyKoloda = new ArrayList<Card>();
    ArrayList<Card> arrayKartyPlayer = new ArrayList<Card>();
    ArrayList<Card> arrayKartyOpponent1 = new ArrayList<Card>();
    /**
     * Stay null until they are assigned; poradokSopernik skips a null list.
     */
    ArrayList<Card> arrayKartyOpponent2;
    ArrayList<Card> arrayKartyOpponent3;
    ArrayList<Card> arrayKartyStol = new ArrayList<Card>();

	
	/**
	 * Fans out an opponent's cards face down at that opponent's anchor; a list that matches none
	 * of the three opponents is laid out at (0, 0).
	 */
	public void poradokSopernik(final ArrayList<Card> arrayKartyWho) {
        float x = 0f, y = 0f;
        float rotate = 0f;
        if (arrayKartyWho != null) {
            if (arrayKartyWho == arrayKartyOpponent1) {
                x = sopernik1X;
                y = sopernik1Y;
            } else if (arrayKartyWho == arrayKartyOpponent2) {
                x = sopernik2X;
                y = sopernik2Y;
            } else if (arrayKartyWho == arrayKartyOpponent3) {
                x = sopernik3X;
                y = sopernik3Y;
            }
            if (arrayKartyWho.size() > 0) {
                // Rotation starts at -size and rises by 2 per card, so 3 cards get -2, 0 and 2
                // degrees, centring the fan on zero.
                rotate = -arrayKartyWho.size();
                for (int i = 0; i < arrayKartyWho.size(); i++) {
                    Card card = arrayKartyWho.get(i);
                    card.addAction(Actions.rotateTo(0));
                    rotate++;
                    card.rubaska();
                    card.setSize(game.square18 * 2.2f, game.square18 * 3f);
                    // The step is one card width divided by the card count, so the whole fan spans
                    // under one card width; with 4 cards each step is 0.55 * square18.
                    float xCards = card.getWidth() / arrayKartyWho.size() * i;
                    card.setOrigin(Align.center);
                    stage.addActor(card);
                    card.bitajaKarta = false;
                    card.setZIndex(i + 2);
                    // Subtracting the card width puts the right edge of the first card at the
                    // anchor x, so the fan extends from about one card width left of x up to x.
                    card.addAction(Actions.parallel(Actions.moveTo(x - card.getWidth() + xCards, y, 0.1f),
                            Actions.rotateTo(rotate),
                            Actions.scaleTo(1f, 1f)));
                    rotate++;
                }
            }
        }
    }

    /**
     * Re-sorts and re-lays out the player's hand along the bottom edge, then re-enables touch on
     * every card; it is also how a card dropped outside the table snaps back.
     */
    public void poradokUser() {
        // Moves the hint well off screen, one screen height to the left and below.
        hint.setPosition(-MyGame.screenHeight, -MyGame.screenHeight);
        if (arrayKartyPlayer != null) {
            if (arrayKartyPlayer.size() > 0) {
                // Card rotation starts at the hand size and drops by 2 per card, so 5 cards tilt
                // 5, 3, 1, -1 and -3 degrees.
                rotateKart = arrayKartyPlayer.size();
                sortUser();
                for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                    Card card = arrayKartyPlayer.get(i);
                    card.addAction(Actions.rotateTo(0));
                    float xCards = game.square18;
                    // Spacing shrinks as the hand grows: under 12 cards it is 1.5 * square18,
                    // 12-13 is 1.1, 14-16 is 1.0, and 17 or more is 0.8.
                    if (arrayKartyPlayer.size() < 12) {
                        xCards = game.square18 * 1.5f;
                    } else if (arrayKartyPlayer.size() < 14) {
                        xCards = game.square18 * 1.1f;
                    } else if (arrayKartyPlayer.size() < 17) {
                        xCards = game.square18 * 1.0f;
                    } else {
                        xCards = game.square18 * 0.8f;
                    }
                    float x = Gdx.graphics.getWidth() / 2, y = Gdx.graphics.getWidth() / 2;
                    float xGlobal = 0;
                    // The left edge moves further left as the hand grows, from 3.3 * square18 left
                    // of centre for up to 2 cards to 8 * square18 for 7 or more.
                    if (arrayKartyPlayer.size() <= 2) {
                        xGlobal = sceneWidth / 2f - game.square18 * 3.3f;
                    } else if (arrayKartyPlayer.size() <= 4) {
                        xGlobal = sceneWidth / 2f - game.square18 * 5f;
                    } else if (arrayKartyPlayer.size() < 7) {
                        xGlobal = sceneWidth / 2f - game.square18 * 6.6f;
                    } else {
                        xGlobal = sceneWidth / 2f - game.square18 * 8f;
                    }
                    if (MyPreferense.getInstance().getPrefPortrait()) {
                        card.setPosition(xGlobal + xCards * i, 0 - game.square18 * 1f + getBannerHeight());
                    } else {
                        card.setPosition(xGlobal + xCards * i, 0 - game.square18 * 2);
                    }
                    if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
                        if (MyGame.isMobile.equals("web")) {
                            card.setSize(game.square18 * 5.13f, game.square18 * 7f);
                        } else {
                            card.setSize(game.square18 * 6.6f, game.square18 * 9f);
                        }
                    } else {
                        card.setSize(game.square18 * 6.6f, game.square18 * 9f);
                    }
                    card.setOrigin(Align.center);
                    card.setScale(1);
                    // Z-index grows with the position in the hand, so each card is drawn above the
                    // one to its left.
                    card.setZIndex(i + 2);
                    card.addAction(Actions.rotateTo(rotateKart));
                    rotateKart -= 2;
                }
                for (Card k : arrayKartyPlayer) {
                    k.setTouchable(Touchable.enabled);
                    k.bitajaKarta = false;
                }
                setZindex();
            }
        }
    }

	
	public void sortUser() {
        Collections.sort(arrayKartyPlayer);
        ArrayList<Card> arrayTrump = new ArrayList<Card>();
        if (MyPreferense.getInstance().getPrefSortSuit()) {
            // Sorting is done a second time with sortMast set, and the flag is cleared afterwards
            // so other sorts of Card keep the default order.
            for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                arrayKartyPlayer.get(i).sortMast = true;
            }
            Collections.sort(arrayKartyPlayer);
            for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                arrayKartyPlayer.get(i).sortMast = false;
            }
        }
        // Walks backwards because removing at index i leaves the indices below it unchanged; the
        // trump cards are then sorted and appended, so they always end up rightmost.
        for (int i = arrayKartyPlayer.size() - 1; i >= 0; i--) {
            Card card = arrayKartyPlayer.get(i);
            if (card.trump) {
                arrayKartyPlayer.remove(card);
                arrayTrump.add(card);
            }
        }
        Collections.sort(arrayTrump);
        arrayKartyPlayer.addAll(arrayTrump);
    }


    public void viborKartyUserDrag(final Card card) {
        card.addListener(new DragListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                startDragKartaX = x;
                startDragKartaY = y;
                if (!uzeKonec && playerCanMove) {
                    addHintBietUser(card);
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A card counts as played only when it is released above square18 plus the banner
                // height; anything lower goes back into the hand.
                if (card.getY() > game.square18 + getBannerHeight() && !uzeKonec && playerCanMove) {
                    cardHodToTable = card;
                    // When the player defends and also moves or tosses, both branches below run
                    // for the same card.
                    if (ktoBiet == KtoBiet.PLAYER) {
                        if (MyPreferense.getInstance().getPrefGame() == 1) {
                            perevoditUser();
                        } else {
                            bietUser();
                        }
                    }
                    if (ktoHodit == KtoHodit.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {
                        hodUserToTable();
                    }
                } else {
                    poradokUser();
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Raising the z-index puts the dragged card above every other actor.
                card.setZIndex(1000);
                // x and y are local to the card, so moving it by the offset from the touch-down
                // point keeps that same point of the card under the finger.
                card.moveBy(x - startDragKartaX, y - startDragKartaY);
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
            }


            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
            }

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
            }
        });
    }

    /**
     * Deals from the end of the deck until the given hand has 2 cards, or until the deck runs out;
     * the player cannot move while this happens.
     */
    public void beretKartySkolodyDebug(final ArrayList arrayKarty, final float x, final float y) {
        playerCanMove = false;
        if (arrayKarty != null) {
            for (int n = arrayKarty.size(); n < 2; n++) {
                if (arrayKartyKoloda.size() > 0) {
                    Card card = arrayKartyKoloda.get(arrayKartyKoloda.size() - 1);
                    card.addAction(Actions.rotateTo(0));
                    arrayKarty.add(card);
                    arrayKartyKoloda.remove(card);
                    card.setSize(game.square18 * 3f, game.square18 * 4.5f);
                    card.setPosition(0 - game.square18 * 8f, MyGame.screenHeight / 2f - game.square18 * 8f);
                    stage.addActor(card);
                    // Cards cannot be touched while they fly; poradokUser turns touch back on for
                    // the player's hand.
                    card.setTouchable(Touchable.disabled);
                    card.setZIndex(1000);
                    final int finalN = n;
                    // A delay of n * 0.03 s staggers the cards so they leave the deck one after
                    // another.
                    card.addAction(Actions.sequence(Actions.delay(n * 0.03f),
                            Actions.moveTo(x, y, 0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalN == 5 || arrayKartyKoloda.size() == 0) {
                                        if (arrayKarty == arrayKartyPlayer) {
                                            poradokUser();
                                        } else {
                                            poradokSopernik(arrayKarty);
                                        }
                                    }
                                }
                            })));
                }
            }
        }
        // With game mode 3 the deck-back image is removed when 2 or fewer cards remain; in every
        // other mode it is removed at 1 or fewer.
        if (MyPreferense.getInstance().getPrefGame() == 3) {
            if (arrayKartyKoloda.size() <= 2) {
                if (rubaska != null) {
                    rubaska.remove();
                }
            }
        } else if (arrayKartyKoloda.size() <= 1) {
            if (rubaska != null) {
                rubaska.remove();
            }
        }
        // The deck counter shows nothing when the deck is empty, not "0".
        if (arrayKartyKoloda.size() <= 0) {
            setKolodaCountText("");
        } else {
            setKolodaCountText("" + arrayKartyKoloda.size());
        }
        // The hand is laid out immediately, while the dealt cards are still flying to the target
        // point.
        if (arrayKarty == arrayKartyPlayer) {
            poradokUser();
        } else {
            poradokSopernik(arrayKarty);
        }
    }
	
}
