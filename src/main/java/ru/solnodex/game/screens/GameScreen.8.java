package ru.solnodex.game.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.ButtonUser;
import ru.solnodex.game.actors.Card;
import ru.solnodex.game.actors.CommonActor;
import ru.solnodex.game.actors.Suit;
import ru.solnodex.game.actors.Tint;
import ru.solnodex.game.utility.LoadTexture;
import ru.solnodex.game.utility.MyPreferense;
import ru.solnodex.game.utility.Rectangle;

public class GameScreen implements Screen {

    final MyGame game;

    float sceneWidth;

    private Stage stageBackground;
    private Stage stage;

    Tint tintGoldUser;
    Rectangle blackPlaska;

    CommonActor hint;
    ButtonUser buttonUser;
    ArrayList<Card> arrayKartyKoloda = new ArrayList<>();
    ArrayList<Card> arrayKartyPlayer = new ArrayList<>();
    ArrayList<Card> arrayKartyOpponent1 = new ArrayList<>();
    ArrayList<Card> arrayKartyOpponent2;
    ArrayList<Card> arrayKartyOpponent3;
    ArrayList<Card> arrayKartyStol = new ArrayList<>();
    ArrayList<Card> finalArrayKartyKtoBiet = null;

    // Текущая визуал.позиция карт на столе
    float positionX;
    float positionY;

    Suit suit;

    Card cardHodToTable; // карта которой ходит User

    int hodUser;
    int hodSopernik;
    int chejHod;

    /**
     * vzal and bitoUser are the two values compared against switchUserCondition.
     */
    int vzal = 1;
    int bitoUser = 2;
    int switchUserCondition;

    int lastKartRang;
    int lastKartMast;

    int beforeLastKartRang;
    int beforeLastKartMast;

    // Кто ходит
    enum KtoHodit { DRAW, OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, THE_END } KtoHodit ktoHodit;

    //Определение кто кого забрал
    enum KtoVzal { OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY } KtoVzal ktoVzal;

    //Определение кто кому бьет
    enum KtoBiet { OPPONENT1, OPPONENT2, OPPONENT3, PLAYER } KtoBiet ktoBiet;

    // Кто подкидывает карты
    enum KtoPodkidivaet { OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY, NOT_EMPTY, NOBODY } KtoPodkidivaet ktoPodkidivaet1;

    int switchPointTable;

    // первый кон: подкидывать можно не больше 5 карт
    boolean firstCon;

    boolean konecIgri;

    boolean playerCanMove = false;

    boolean perevel;


    /**
     * User пытается побить первую непобитую карту на столе, иначе ему предлагается забрать.
     */
    public void bietUserJaponskij() {

        int i = 0;
        Card cardNakrivat = null;

        // Finds the first table card that is not beaten yet. If every card is beaten, cardNakrivat
        // ends up null.
        while (i < arrayKartyStol.size()) {
            cardNakrivat = arrayKartyStol.get(i);
            if (!cardNakrivat.bitajaKarta) {
                break;
            } else {
                cardNakrivat = null;
            }
            i++;
        }

        if (cardNakrivat != null) {
            // A card with suit 4 is left out of both rules below. It beats nothing by the
            // same-suit rule or the trump rule, and a covered card of suit 4 falls into the else
            // branch.
            if (!cardNakrivat.trump && cardNakrivat.suit != 4) {
                if (cardHodToTable.suit != 4 && cardHodToTable.suit == cardNakrivat.suit && cardHodToTable.value > cardNakrivat.value
                        || (cardHodToTable.suit != 4 && cardHodToTable.trump)) {

                    chejHod = hodSopernik;

                    arrayKartyStol.add(cardHodToTable);
                    arrayKartyPlayer.remove(cardHodToTable);

                    // Both cards are marked beaten, so the next search skips this pair.
                    cardNakrivat.bitajaKarta = true;
                    cardHodToTable.bitajaKarta = true;

                    Gdx.app.log("igra", "bietUser()2");

                    moveToTableBietUser(cardHodToTable, cardNakrivat.getX(), cardNakrivat.getY());

                } else {

                    for (Card p : arrayKartyPlayer) {
                        p.setTouchable(Touchable.enabled);
                    }

                    poradokUser();

                    if (buttonUser != null) buttonUser.remove();

                    buttonUser.knopkaBeru();

                    stage.addActor(buttonUser);

                    playerCanMove = true;

                }

            } else {
                // A trump or suit-4 card on the table is beaten only by a higher card of its own
                // suit.
                if (cardHodToTable.suit == cardNakrivat.suit && cardHodToTable.value > cardNakrivat.value) {

                    chejHod = hodSopernik;

                    arrayKartyStol.add(cardHodToTable);
                    arrayKartyPlayer.remove(cardHodToTable);

                    cardNakrivat.bitajaKarta = true;
                    cardHodToTable.bitajaKarta = true;

                    Gdx.app.log("igra", "bietUser()1");

                    moveToTableBietUser(cardHodToTable, cardNakrivat.getX(), cardNakrivat.getY());

                } else {

                    poradokUser();

                    if (buttonUser != null) buttonUser.remove();

                    buttonUser.knopkaBeru();

                    stage.addActor(buttonUser);

                    playerCanMove = true;

                }
            }

            poradokUser();

            if (buttonUser != null) buttonUser.remove();

            buttonUser.knopkaBeru();

            stage.addActor(buttonUser);
            playerCanMove = true;

        } else {
            // With no unbeaten card on the table, the chosen card only goes back into the hand
            // layout.
            poradokUser();
        }
    }


    public void hodUserToTable() {

        setPodskazkaText("");
        perevel = false;

        boolean mogu = false; // прогнозируемый результат
        ktoVzal = KtoVzal.EMPTY;

        // finalArrayKartyKtoBiet starts null and must point to the defender's hand before this
        // runs. On an empty table the lead card goes down without the rank, limit or playerCanMove
        // checks.
        if (arrayKartyStol.size() == 0 && finalArrayKartyKtoBiet.size() > 0) {

            arrayKartyStol.add(cardHodToTable);
            arrayKartyPlayer.remove(cardHodToTable);
            moveToTableHodUser(cardHodToTable);
            poradokUser();
            return;
        }


        // Despite the name, this counts the table cards not yet beaten.
        int countIsBita = 0;

        for (Card ps : arrayKartyStol) {
            if (!ps.bitajaKarta) {
                countIsBita++;
            }
        }

        // Подкидывать можно, только если у отбивающегося хватает карт
        if (countIsBita < finalArrayKartyKtoBiet.size() && finalArrayKartyKtoBiet.size() > 0) {

            // Only cards flagged kartaKotorojPosli count toward the limit, and only the attacking
            // moves set that flag, so beating cards never count. In the first round the fifth
            // attack card still passes (c5 = 4 < 5), but a sixth is refused.
            int krat = 6;
            if (firstCon) krat = 5;

            int c5 = 0;

            for (Card p : arrayKartyStol) {
                if (p != null && p.kartaKotorojPosli) c5++;
            }

            if (c5 < krat) {
                mogu = true;
            } else {
                setPodskazkaText("Первый кон\n5 карт");
                mogu = false;
            }

        } else {
            setPodskazkaText("Мало карт\nу соперника");
            mogu = false;
        }

        boolean flag = false;

        if (countIsBita > 0) {
            // While unbeaten cards remain, the player may add a card only if switchUserCondition
            // equals vzal. Once everything is beaten, the count and limit check alone decide.
            int ktoBiet = switchUserCondition; // если флаги равны, то разрешить подбрасывать
            if (ktoBiet == vzal) {
                flag = mogu;
            }
        } else {
            flag = mogu;
        }

        // Any card that fails a check simply returns to the hand layout through poradokUser.
        if (proverkaKakojKartojHoditUser() && flag && playerCanMove) {
            final Card card = cardHodToTable;

            arrayKartyStol.add(card);
            arrayKartyPlayer.remove(card);
            moveToTableHodUser(card);

            poradokUser();

        } else {
            poradokUser();
        }
    }


    public void moveToTableHodSopernik(Card cardSopernik, final ArrayList<Card> arrayKoloda) {

        playerCanMove = false;
        cardSopernik.setOrigin(-1);
        cardSopernik.addAction(Actions.rotateTo(0));

        switchPointTable();

        // The sound is stopped before playing, so quick moves restart it instead of overlapping.
        // It plays only when the sound preference is on.
        LoadTexture.card_movement_sound.stop();
        if (MyPreferense.getInstance().getPrefSound()) {
            LoadTexture.card_movement_sound.play();
        }

        // Table cards get z-index 100 plus the table size, so later cards draw over earlier ones.
        cardSopernik.setZIndex(arrayKartyStol.size() + 100);

        // This flag makes the card count toward the attack limit checked in hodUserToTable.
        cardSopernik.kartaKotorojPosli = true;
        cardSopernik.setTexture(cardSopernik.arrayId);

        poradokSopernik(arrayKoloda);
        poradokSopernik(arrayKoloda);

        // The callback runs after the 0.3 s move and a 0.3 s pause. If perevel is set, attacker
        // and defender roles advance first. Then either the defender answers (the player gets the
        // take button, a bot beats after a delay) or, when switchUserCondition equals vzal, the
        // turn switches.
        cardSopernik.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(1.5f, 1.5f, 0.3f)), Actions.delay(0.3f), Actions.run(new Runnable() {
            public void run() {

                if (perevel) {

                    setKtoHoditNext();

                    setKtoBietNext();
                }


                if (switchUserCondition != vzal) {

                    if (ktoBiet == KtoBiet.PLAYER) {

                        if (buttonUser != null) buttonUser.remove();

                        // Повесить кнопку
                        buttonUser.knopkaBeru();

                        stage.addActor(buttonUser);

                        playerCanMove = true;

                    } else if (ktoBiet == KtoBiet.OPPONENT1) {
                        botBietSopernikDelay(arrayKartyOpponent1);
                    } else if (ktoBiet == KtoBiet.OPPONENT2) {
                        botBietSopernikDelay(arrayKartyOpponent2);
                    } else if (ktoBiet == KtoBiet.OPPONENT3) {
                        botBietSopernikDelay(arrayKartyOpponent3);
                    }

                } else {
                    switchHod();
                }
                poradokSopernik(arrayKartyOpponent1);
                poradokSopernik(arrayKartyOpponent2);
                poradokSopernik(arrayKartyOpponent3);
            }
        })));

    }


    /**
     * Опеределяет позицию карты стола. Таких позиций 6
     */
    public void switchPointTable() {

        // There are six slots, 0 to 5, arranged in three rows of left and right positions,
        // measured in square18 units from the centre and raised by the banner height. Slot 0 sits
        // at x = centre − 3.5 squares and slot 1 at centre + 0.5 squares. An index past 5 matches
        // no case and keeps the previous position.
        switch (switchPointTable) {
            case 0: {
                positionX = (sceneWidth / 2 - game.square18 * 3.5f);
                positionY = (MyGame.screenHeight / 2f + game.square18 * 0.5f + getBannerHeight());
                break;
            }

            case 1: {
                positionX = (sceneWidth / 2 + game.square18 * 0.5f);
                positionY = (MyGame.screenHeight / 2f + game.square18 * 0.5f + getBannerHeight());
                break;
            }

            case 2: {
                positionX = (sceneWidth / 2 - game.square18 * 7.5f);
                positionY = (MyGame.screenHeight / 2f - game.square18 * 0.5f + getBannerHeight());
                break;
            }

            case 3: {
                positionX = (sceneWidth / 2 + game.square18 * 4.5f);
                positionY = (MyGame.screenHeight / 2f - game.square18 * 0.5f + getBannerHeight());
                break;
            }

            case 4: {
                positionX = (sceneWidth / 2 - game.square18 * 7.5f);
                positionY = (MyGame.screenHeight / 2f + game.square18 * 4.5f + getBannerHeight());
                break;
            }

            case 5: {
                positionX = (sceneWidth / 2 + game.square18 * 4.5f);
                positionY = (MyGame.screenHeight / 2f + game.square18 * 4.5f + getBannerHeight());
                break;
            }

        }

        // The index moves forward on every call, so each played card takes the next slot.
        switchPointTable++;
    }

    /**
     * Используется когда user кладет карту на стол.
     *
     * @param card выбранная из руки user-а карта
     */
    public void moveToTableHodUser(final Card card) {

        playerCanMove = false;

        float kef = 0.5f;

        // Cards scale to 0.65 only on WebGL when isMobile is "web"; everywhere else they scale to
        // 0.5.
        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {

            if (MyGame.isMobile.equals("web")) {
                kef = 0.65f;
            } else {
                kef = 0.5f;
            }

        } else {
            kef = 0.5f;
        }

        card.setOrigin(-1);
        card.addAction(Actions.rotateTo(0));

        switchPointTable();

        if (buttonUser != null) buttonUser.remove();

        playerCanMove = false;

        if (hint != null) {
            // Parks the hint off screen at negative screen height on both axes.
            hint.setPosition(-MyGame.screenHeight, -MyGame.screenHeight);
        }

        LoadTexture.card_movement_sound.stop();
        if (MyPreferense.getInstance().getPrefSound()) {
            LoadTexture.card_movement_sound.play();
        }

        card.setZIndex(arrayKartyStol.size() + 100);

        card.vibral = false;
        card.setTouchable(Touchable.disabled);
        card.kartaKotorojPosli = true;

        lastKartRang = card.value;
        lastKartMast = card.suit;

        // The card has already left arrayKartyPlayer, so this records the move in which the deck
        // is empty and exactly one card stays in the hand.
        if (arrayKartyKoloda.size() <= 0 && arrayKartyPlayer.size() == 1) {
            beforeLastKartRang = card.value;
            beforeLastKartMast = card.suit;
        }

        // Nothing follows once konecIgri is set. Otherwise bot defenders are told to beat, and
        // while switchUserCondition equals vzal the player gets the pass button.
        card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(kef, kef, 0.3f)), Actions.delay(0.2f), Actions.run(new Runnable() {
            public void run() {

                if (!konecIgri) {

                    poradokUser();

                    if (perevel) {

                        setKtoHoditNext();

                        setKtoBietNext();
                    }

                    if (ktoBiet == KtoBiet.OPPONENT1) {
                        botBietSopernikDelay(arrayKartyOpponent1);
                    } else if (ktoBiet == KtoBiet.OPPONENT2) {
                        botBietSopernikDelay(arrayKartyOpponent2);
                    } else if (ktoBiet == KtoBiet.OPPONENT3) {
                        botBietSopernikDelay(arrayKartyOpponent3);
                    }

                    if (switchUserCondition == vzal) {

                        if (buttonUser != null) buttonUser.remove();

                        buttonUser.knopkaPas();
                        stage.addActor(buttonUser);

                        playerCanMove = true;


                    }

                }

            }
        })));
    }

    /**
     * Move user card onto the table card it beats.
     */
    public void moveToTableBietUser(final Card card, float x, float y) {

        float kef = 0.5f;

        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {

            if (MyGame.isMobile.equals("web")) {
                kef = 0.65f;
            } else {
                kef = 0.5f;
            }

        } else {
            kef = 0.5f;
        }


        if (buttonUser != null) buttonUser.remove();

        playerCanMove = false;

        if (hint != null) {
            hint.setPosition(-MyGame.screenHeight, -MyGame.screenHeight);
        }

        LoadTexture.card_movement_sound.stop();
        if (MyPreferense.getInstance().getPrefSound()) {
            LoadTexture.card_movement_sound.play();
        }

        // The beating card lands exactly on the covered card's coordinates.
        positionX = (x + game.square18 * 0);
        positionY = (y + game.square18 * 0);

        card.setOrigin(-1);
        card.addAction(Actions.rotateTo(-10));

        // 999 keeps the beating card above all table cards (100 plus size) and below the overlays,
        // which setZindex lifts to 1000.
        card.setZIndex(999);
        card.vibral = false;
        card.setTouchable(Touchable.disabled);

        lastKartRang = card.value;
        lastKartMast = card.suit;

        if (arrayKartyKoloda.size() <= 0 && arrayKartyPlayer.size() == 1) {
            beforeLastKartRang = card.value;
            beforeLastKartMast = card.suit;
        }

        poradokUser();

        // If every table card is beaten once this card arrives, the turn switches.
        card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(kef, kef, 0.3f)), Actions.run(new Runnable() {
            public void run() {

                int cikl = 1;

                for (Card p : arrayKartyStol) {
                    if (!p.bitajaKarta) {
                        cikl = 0;
                    }
                }

                if (cikl == 1) {
                    switchHod();
                }

                poradokUser();
            }
        })));
    }

    /**
     * Overlays go to 1000, above every table card and the 999 beating card.
     */
    private void setZindex() {
        if (blackPlaska != null) blackPlaska.setZIndex(1000);
        if (tintGoldUser != null) tintGoldUser.setZIndex(1000);
        if (buttonUser != null) buttonUser.setZIndex(1000);
    }

    public void moveToTableBietSopernik(Card card2, float destX, float destY, final ArrayList<Card> arrayKartyKtoBiet) {

        playerCanMove = false;

        LoadTexture.card_movement_sound.stop();
        if (MyPreferense.getInstance().getPrefSound()) {
            LoadTexture.card_movement_sound.play();
        }

        positionX = (destX + game.square18 * 0);
        positionY = (destY + game.square18 * 0);

        card2.setOrigin(-1);
        card2.addAction(Actions.rotateTo(-10));

        card2.setZIndex(arrayKartyStol.size() + 100);

        card2.setTexture(card2.arrayId);


        poradokSopernik(arrayKartyKtoBiet);

        card2.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(1.5f, 1.5f, 0.3f)), Actions.delay(0.1f), Actions.run(new Runnable() {
            public void run() {

                // While any unbeaten card remains, the same bot keeps beating.
                int cikl = 0;

                // есть ли не побитые еще карты ?
                for (int i = 0; i < arrayKartyStol.size(); i++) {
                    Card card = arrayKartyStol.get(i);
                    if (!card.bitajaKarta) {
                        cikl = 1;
                    }
                }

                if (cikl == 1) {

                    botBietSopernikDelay(arrayKartyKtoBiet);

                } else {

                    if (!konecIgri) {

                        // If nobody adds cards and the player is neither attacker nor adder, the
                        // turn switches. Otherwise the player gets the bito button to close the
                        // round.
                        if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {

                            if (ktoHodit != KtoHodit.PLAYER && ktoPodkidivaet1 != KtoPodkidivaet.PLAYER) {

                                switchHod();

                            } else {

                                if (buttonUser != null) buttonUser.remove();
                                buttonUser.knopkaBito();
                                stage.addActor(buttonUser);

                                playerCanMove = true;

                            }

                        } else {
                            switchHod();
                        }

                        // These are assigned after switchHod has already run with the previous
                        // values.
                        switchUserCondition = bitoUser;

                        chejHod = hodUser;

                    }

                }
            }
        })));
    }

    @Override
    public void resize(int width, int height) {

        // Both viewports get the new size with the camera centred.
        stageBackground.getViewport().update(width, height, true);
        stageBackground.getViewport().apply();

        stage.getViewport().update(width, height, true);
        stage.getViewport().apply();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The flag is cleared before the coins are added, so each reward is credited once.
        if (MyGame.rewarded) {
            System.out.println("REWARDED DONE");
            MyGame.rewarded = false;
            addRewardedCoins();
        }

        // The background stage is drawn first, so the main stage appears on top. Each viewport is
        // applied just before its own draw because both stages share the GL viewport.
        stageBackground.act();
        stageBackground.getViewport().apply();
        stageBackground.draw();

        stage.act();
        stage.getViewport().apply();
        stage.draw();
    }


}
